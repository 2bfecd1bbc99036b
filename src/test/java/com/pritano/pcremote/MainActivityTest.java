/*
 * Robolectric tests for the main menu: the adapter's sixteen rows with their texts and icons, and
 * the Read Me dialog shown at start until it is dismissed for good. They also cover the screen
 * each row starts with the slide animations, the help screen, the store row, and the Wake On Lan
 * row sending packets to a FakePc on port 9. Each test launches its own MainActivity after saving
 * this machine as the PC.
 */
package com.pritano.pcremote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() {
		FakePc.useThisMachine();
	}

	@Test
	public void startShowsTheSixteenMenuRows() {
		ListView list = (ListView) FakePc.launch().findViewById(R.id.list);
		assertEquals(16, list.getAdapter().getCount());
		// Row 12 is built through the adapter, so this checks the texts and icon the menu lists
		// hold at that position.
		android.view.View row = list.getAdapter().getView(12, null, list);
		assertEquals("Wake On Lan", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("Wake Your PC", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
		ImageView icon = (ImageView) row.findViewById(R.id.photo);
		assertEquals(R.drawable.wake, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void readMeStaysUntilOkIsPressedWithTheBoxTicked() {
		FakePc.launch();
		Dialog first = ShadowDialog.getLatestDialog();
		assertEquals("Read Me", shadowOf(first).getTitle().toString());
		((Button) first.findViewById(R.id.inf_ok)).performClick();
		// Pressing OK without the tick closes the dialog but stores nothing, so the next launch
		// shows a new one.
		assertFalse(first.isShowing());

		FakePc.launch();
		Dialog second = ShadowDialog.getLatestDialog();
		assertNotSame(first, second);
		((CheckBox) second.findViewById(R.id.inf_checkBox1)).setChecked(true);
		((Button) second.findViewById(R.id.inf_ok)).performClick();
		// With the box ticked, OK stores rm = 1 in the Info preferences.
		assertEquals(1, second.getContext().getSharedPreferences("Info", Context.MODE_PRIVATE).getInt("rm", 0));

		FakePc.launch();
		// The latest dialog is still the second one, so the third launch opened no Read Me dialog.
		assertSame(second, ShadowDialog.getLatestDialog());
	}

	@Test
	public void eachRowOpensItsScreenWithTheSlide() {
		// The array index is the menu row. Row 12, Wake On Lan, starts no activity and is skipped;
		// row 15 has its own test.
		Class<?>[] screens = { connection.class, media_player.class, winamp.class, gom_player.class,
				vlc_player.class, bs_player.class, aimp.class, youtube.class, power_point.class,
				volume.class, keyb_mouse.class, run_application.class, null, shut_down.class, help.class };
		for (int row = 0; row < screens.length; row++) {
			if (screens[row] == null) {
				continue;
			}
			// A new MainActivity per row keeps getNextStartedActivity and the pending transition
			// tied to this row's click alone.
			MainActivity main = FakePc.launch();
			ListView list = (ListView) main.findViewById(R.id.list);
			list.performItemClick(null, row, row);
			ShadowActivity shadow = shadowOf(main);
			assertEquals(screens[row].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
			assertEquals(R.anim.slide_in_right, shadow.getPendingTransitionEnterAnimationResourceId());
			assertEquals(R.anim.slide_out_left, shadow.getPendingTransitionExitAnimationResourceId());
		}
	}

	@Test
	public void helpShowsHowToUseAndSlidesBack() throws Exception {
		Activity help = FakePc.openFromMenu(14);
		android.view.ViewGroup content = (android.view.ViewGroup) help.findViewById(android.R.id.content);
		// Reads the first text view in the layout's root, which has to show the how_to_use string
		// naming the remote port.
		String shown = ((TextView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0))
				.getText().toString();
		assertEquals(help.getString(R.string.how_to_use), shown);
		assertTrue(shown.contains("12560"));
		help.onBackPressed();
		// Back finishes the activity and sets slide_out_right as the exit animation.
		assertTrue(help.isFinishing());
		assertEquals(R.anim.slide_out_right, shadowOf(help).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void removeAdsOpensTheStorePage() {
		MainActivity main = FakePc.launch();
		((ListView) main.findViewById(R.id.list)).performItemClick(null, 15, 15);
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.app&hl=tr",
				store.getDataString());
	}

	@Test
	public void wakeOnLanSendsTheMagicPacketTenTimes() throws Exception {
		try (FakePc pc = new FakePc(9)) {
			MainActivity main = FakePc.launch();
			((ListView) main.findViewById(R.id.list)).performItemClick(null, 12, 12);
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress instanceof ProgressDialog && progress.isShowing());

			// Builds the Wake-on-LAN magic packet: six 0xFF bytes, then the saved MAC sixteen
			// times, 6 + 16*6 = 102 bytes.
			byte[] expected = new byte[102];
			Arrays.fill(expected, 0, 6, (byte) 0xff);
			byte[] mac = { 0x00, 0x1a, 0x2b, 0x3c, 0x4d, 0x5e };
			for (int i = 1; i <= 16; i++) {
				System.arraycopy(mac, 0, expected, i * 6, 6);
			}
			// Exactly ten copies must arrive and then nothing more. Idling the main looper lets
			// the finished send close the progress dialog.
			for (int i = 0; i < 10; i++) {
				assertArrayEquals(expected, pc.receive());
			}
			pc.assertNothingSent();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(progress.isShowing());
		}
	}
}
