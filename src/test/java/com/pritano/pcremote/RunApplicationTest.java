/*
 * Tests the application list on the screen opened from menu entry 11. Names are added through
 * ap_button1 and a text dialog, then edited or deleted through a long-press menu, and each row's
 * title and subtitle are read back from the adapter. setUp fills screen and list, and every helper
 * uses them. enter() acts on whichever alert dialog opened last, so it must come straight after
 * the click that opens one.
 */
package com.pritano.pcremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RunApplicationTest {
	private Activity screen;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		FakePc.useThisMachine();
		screen = FakePc.openFromMenu(11);
		list = (ListView) screen.findViewById(R.id.ap_list);
	}

	/** Types a name into the dialog that is showing and presses OK. */
	private void enter(String name) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(dialog).getView();
		input.setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the OK click posted to the main thread, so the list has refreshed before
		// the caller checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void add(String name) {
		screen.findViewById(R.id.ap_button1).performClick();
		enter(name);
	}

	private String row(int position, int view) {
		// Passing null as the recycled view makes the adapter build a fresh row, so this works for
		// rows that were never laid out.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(view)).getText().toString();
	}

	private void contextMenu(int position, int item) {
		// Idling first lets the list lay out its children; without it getChildAt returns null.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.getChildAt(position).performLongClick());
		// In the long-press menu, item 0 edits the row and item 1 deletes it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void addEditAndDeleteApplications() {
		// An empty name adds no row.
		add("");
		assertEquals(0, list.getAdapter().getCount());
		add("notepad");
		add("calc");
		assertEquals(2, list.getAdapter().getCount());
		// Rows keep the order they were added in, and the subtitle is "Run " followed by the name.
		assertEquals("calc", row(1, R.id.title));
		assertEquals("Run calc", row(1, R.id.subtitle));

		contextMenu(0, 0);
		assertEquals("notepad", ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView())
				.getText().toString());
		enter("mspaint");
		assertEquals("Run mspaint", row(0, R.id.subtitle));

		contextMenu(0, 1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Run calc", row(0, R.id.subtitle));
	}

	@Test
	public void tappingARowSendsItsPosition() throws Exception {
		add("notepad");
		add("calc");
		// try-with-resources closes the FakePc even when an assertion fails.
		try (FakePc pc = new FakePc(12560)) {
			list.performItemClick(null, 1, 1);
			assertEquals("CA_1", pc.command());
			contextMenu(0, 1);
			// Deleting row 0 moves calc up to position 0, so the command carries the row's current
			// position.
			list.performItemClick(null, 0, 0);
			assertEquals("CA_0", pc.command());
		}
	}
}
