/*
 * Robolectric tests for the connection screen, opened as menu row 0 after this machine is saved as
 * the PC. Helpers drive the add/edit dialog: add clicks the add button, and save fills name, IP
 * and MAC and presses Save. Other helpers read back a row's text or icon resource through the
 * adapter and open a row's context menu. Each test then checks what the validation, the list and
 * the Connections preferences show.
 */
package com.pritano.pcremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
	private connection screen;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		FakePc.useThisMachine();
		// The cast fails unless menu row 0 starts the connection activity.
		screen = (connection) FakePc.openFromMenu(0);
		list = (ListView) screen.findViewById(R.id.con_list);
	}

	/** Fills the PC dialog that is showing and presses Save; returns the dialog. */
	private Dialog save(String name, String ip, String mac) {
		// Works on whichever dialog is latest, so one helper serves the add dialog, a retry on a
		// dialog left open after an error, and the edit dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.prom_editText1)).setText(name);
		((EditText) dialog.findViewById(R.id.prom_editText2)).setText(ip);
		((EditText) dialog.findViewById(R.id.prom_editText3)).setText(mac);
		dialog.findViewById(R.id.prom_button2).performClick();
		return dialog;
	}

	private Dialog add(String name, String ip, String mac) {
		screen.findViewById(R.id.con_button1).performClick();
		return save(name, ip, mac);
	}

	private String row(int position, int view) {
		// Builds a fresh row view from the adapter instead of reading a child of the list, so it
		// works before layout and reflects the adapter's current data.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(view)).getText().toString();
	}

	private int icon(int position) {
		ImageView photo2 = (ImageView) list.getAdapter().getView(position, null, list).findViewById(R.id.photo2);
		// Compares the drawable's source resource id, so the check is against R.drawable values
		// rather than bitmaps.
		return shadowOf(photo2.getDrawable()).getCreatedFromResId();
	}

	private static CharSequence error(Dialog dialog, int field) {
		return ((EditText) dialog.findViewById(field)).getError();
	}

	/** Long-presses a row and picks an item of its context menu, as a user does. */
	private void contextMenu(int position, int item) {
		// Runs pending main-thread work so the list has laid out its children; without it
		// getChildAt has no row to long-press.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.getChildAt(position).performLongClick());
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(item);
	}

	@Test
	public void addPcChecksEachFieldThenListsIt() {
		// The error shows on the first failing field, in name, IP, MAC order. The dialog stays
		// open with nothing listed until all three fields pass.
		Dialog dialog = add("", "127.0.0.1", "AA-BB-CC-DD-EE-FF");
		assertEquals("A Unique PC Name Must Be Provided", error(dialog, R.id.prom_editText1));
		save("Office", "127.0.0", "AA-BB-CC-DD-EE-FF");
		assertEquals("IP Address Must Be In FORM OF 192.168.2.1", error(dialog, R.id.prom_editText2));
		save("Office", "127.0.0.1", "AA:BB:CC:DD:EE:FF");
		assertEquals("MAC Address Must Be In FORM OF AA-BB-CC-DD-EE-FF", error(dialog, R.id.prom_editText3));
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(dialog.isShowing());

		save("Office", "127.0.0.1", "AA-BB-CC-DD-EE-FF");
		assertFalse(dialog.isShowing());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Office (127.0.0.1)", row(0, R.id.title1));
		assertEquals("AA-BB-CC-DD-EE-FF", row(0, R.id.title2));
		// A newly added PC shows the banned icon until it is picked.
		assertEquals(R.drawable.banned, icon(0));
	}

	@Test
	public void anUpgradeRebuildsTheTables() {
		add("Office", "127.0.0.1", "AA-BB-CC-DD-EE-FF");
		Database_Create helper = new Database_Create(screen);
		// Calling onUpgrade directly from version 1 to 2 drops the saved PC, so after one more add
		// only Home is listed.
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		add("Home", "127.0.0.1", "AA-BB-CC-DD-EE-FF");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Home (127.0.0.1)", row(0, R.id.title1));
	}

	@Test
	public void ipAndMacPatterns() {
		// A part with a leading zero such as 09 passes. A value of 256, the wrong number of parts,
		// letters and a leading space all fail.
		for (String ip : new String[] { "192.168.2.1", "0.0.0.0", "255.255.255.255", "10.0.0.09" }) {
			assertTrue(ip, connection.validateIP(ip));
		}
		for (String ip : new String[] { "256.1.1.1", "1.2.3", "1.2.3.4.5", "a.b.c.d", " 1.2.3.4" }) {
			assertFalse(ip, connection.validateIP(ip));
		}
		// Too few groups, a non-hex digit and a missing separator are each rejected; lower-case
		// hex is accepted below.
		for (String mac : new String[] { "AA-BB-CC-DD-EE", "AA-BB-CC-DD-EE-FG", "AABBCCDDEEFF" }) {
			Dialog dialog = add("PC", "127.0.0.1", mac);
			assertEquals(mac, "MAC Address Must Be In FORM OF AA-BB-CC-DD-EE-FF", error(dialog, R.id.prom_editText3));
			dialog.dismiss();
		}
		assertEquals(0, list.getAdapter().getCount());
		add("PC", "127.0.0.1", "aa-bb-cc-dd-ee-ff");
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void pickingAPcMarksItAndSavesItForTheRemotes() {
		add("Office", "127.0.0.2", "AA-BB-CC-DD-EE-FF");
		add("Home", "127.0.0.3", "11-22-33-44-55-66");
		// Position 1 picks Home. Only the picked row shows the check icon, and its IP and MAC
		// replace the saved ones.
		list.performItemClick(null, 1, 1);
		assertEquals(R.drawable.banned, icon(0));
		assertEquals(R.drawable.check, icon(1));
		SharedPreferences saved = screen.getSharedPreferences("Connections", Context.MODE_PRIVATE);
		assertEquals("127.0.0.3", saved.getString("IP", null));
		assertEquals("11-22-33-44-55-66", saved.getString("MAC", null));
		// Picking Office moves the check off Home and overwrites the saved IP.
		list.performItemClick(null, 0, 0);
		assertEquals(R.drawable.check, icon(0));
		assertEquals(R.drawable.banned, icon(1));
		assertEquals("127.0.0.2", saved.getString("IP", null));
	}

	@Test
	public void editAndDeleteFromTheContextMenu() {
		add("Office", "127.0.0.2", "AA-BB-CC-DD-EE-FF");
		add("Home", "127.0.0.3", "11-22-33-44-55-66");
		// Context menu item 0 edits. The dialog opens filled with that row's values, and a bad IP
		// still keeps it open.
		contextMenu(1, 0);
		Dialog edit = ShadowDialog.getLatestDialog();
		assertEquals("Home", ((EditText) edit.findViewById(R.id.prom_editText1)).getText().toString());
		assertEquals("127.0.0.3", ((EditText) edit.findViewById(R.id.prom_editText2)).getText().toString());
		save("Home", "127.0.0.300", "11-22-33-44-55-66");
		assertEquals("IP Address Must Be In FORM OF 192.168.2.1", error(edit, R.id.prom_editText2));
		save("Den", "127.0.0.4", "11-22-33-44-55-77");
		assertEquals("Den (127.0.0.4)", row(1, R.id.title1));
		assertEquals("11-22-33-44-55-77", row(1, R.id.title2));

		// Context menu item 1 deletes; removing Office leaves Den as the only row.
		contextMenu(0, 1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Den (127.0.0.4)", row(0, R.id.title1));
		// After the delete, position 0 is the second row: picking it marks and saves that row.
		list.performItemClick(null, 0, 0);
		assertEquals(R.drawable.check, icon(0));
		assertEquals("127.0.0.4", screen.getSharedPreferences("Connections", Context.MODE_PRIVATE).getString("IP", null));
	}

	private void scan(String code) {
		Intent result = new Intent().putExtra("SCAN_RESULT", code);
		screen.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, result);
	}

	@Test
	public void qrCodeAddsThePcItNames() {
		// The scanned text is slash-separated: the leading ONR field, then name, IP and MAC. A
		// valid code adds the PC and shows no toast.
		scan("/ONR/Office PC/127.0.0.1/AA-BB-CC-DD-EE-FF/");
		assertEquals("Office PC (127.0.0.1)", row(0, R.id.title1));
		assertEquals("AA-BB-CC-DD-EE-FF", row(0, R.id.title2));
		assertNull(ShadowToast.getLatestToast());

		// Any other leading field brings a "Please Try Again" toast, and a truncated code adds
		// nothing, so the list still holds one PC.
		scan("/XYZ/Office/127.0.0.1/AA-BB-CC-DD-EE-FF/");
		assertEquals("Please Try Again", ShadowToast.getTextOfLatestToast());
		scan("/ON");
		assertEquals(1, list.getAdapter().getCount());
	}
}
