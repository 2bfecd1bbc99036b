/*
 * Opens each remote screen through its menu row, checks one button's label, clicks it and reads
 * the OSC command a FakePc on port 12560 receives. Pressing Back must send DSC on screens flagged
 * true and nothing on the others. The second test pins the exact bytes OSCMessage produces.
 */
package com.pritano.pcremote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;

import com.pritano.pcremote.osc.OSCMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemotesTest {

	@Before
	public void setUp() {
		FakePc.useThisMachine();
	}

	@Test
	public void eachRemoteSendsItsButtonsCommandAndSaysGoodbyeWhereItShould() throws Exception {
		// menu row, button, its label, the command it sends, whether Back sends DSC
		Object[][] remotes = {
				{ 1, R.id.mp_button2, "Play", "MP_PLY", false },
				{ 2, R.id.wp_button5, "Pause", "WP_PAU", true },
				{ 3, R.id.gm_button9, "Vol +", "GM_VOU", true },
				{ 4, R.id.vl_button1, "Prev", "VL_SBW", true },
				{ 5, R.id.bs_button8, "Stop", "BS_STP", true },
				{ 6, R.id.aimp_button4, "Rewind", "AI_REV", false },
				{ 7, R.id.yt_button3, "Full Screen", "YT_FUL", false },
				{ 8, R.id.pp_button4, "Left", "PPO_LF", true },
				{ 13, R.id.sd_button1, "Shut Down", "SHD", false } };
		// One FakePc serves all nine screens, and assertNothingSent after each keeps a stray
		// datagram from leaking into the next screen's check.
		try (FakePc pc = new FakePc(12560)) {
			for (Object[] remote : remotes) {
				Activity screen = FakePc.openFromMenu((Integer) remote[0]);
				Button button = (Button) screen.findViewById((Integer) remote[1]);
				assertEquals(remote[2], button.getText().toString());
				button.performClick();
				assertEquals(remote[3], pc.command());
				screen.onBackPressed();
				if ((Boolean) remote[4]) {
					assertEquals("DSC", pc.command());
				}
				pc.assertNothingSent();
			}
		}
	}

	@Test
	public void oscMessageBytes() {
		// MP_PLY is 6 bytes, so 2 NULs pad it to 8. The ',i' tag gets 2 NULs of its own, and the
		// Integer 0 adds four zero bytes: 16 in all.
		assertArrayEquals(new byte[] { 'M', 'P', '_', 'P', 'L', 'Y', 0, 0, ',', 'i', 0, 0, 0, 0, 0, 0 },
				new OSCMessage("MP_PLY", new Object[] { 0 }).getByteArray());
		// An address whose length is a multiple of 4 still gets its NUL, padded to 4 more bytes;
		// the int32 is big-endian.
		assertArrayEquals(new byte[] { 'C', 'A', '_', '1', 0, 0, 0, 0, ',', 'i', 0, 0, 0, 0, 1, 2 },
				new OSCMessage("CA_1", new Object[] { 258 }).getByteArray());
	}
}
