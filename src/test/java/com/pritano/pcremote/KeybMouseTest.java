/*
 * Tests the keyboard-and-mouse screen, opened as menu row 10, against a FakePc on port 12560.
 * Touches on the touchpad and mouse buttons, and key taps on the on-screen KeyboardView, must each
 * produce one OSC command. The key test also walks the shift, mode-change and cancel keys and
 * checks which layout is active after each. A descriptor count guards against a socket being
 * opened for every move.
 */
package com.pritano.pcremote;

import static com.pritano.pcremote.FakePc.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeybMouseTest {
	private Activity screen;
	private FakePc pc;

	@Before
	public void setUp() throws Exception {
		FakePc.useThisMachine();
		screen = FakePc.openFromMenu(10);
		// The fake PC listens on the port the screens send to; tearDown closes it so the next test
		// can bind it again.
		pc = new FakePc(12560);
	}

	@After
	public void tearDown() {
		pc.close();
	}

	@Test
	public void touchpadDragSendsDownMoveAndUp() throws Exception {
		View pad = screen.findViewById(R.id.km_touchView1);
		touch(pad, MotionEvent.ACTION_DOWN, 100, 200);
		assertEquals("DW/0*0", pc.command());
		touch(pad, MotionEvent.ACTION_MOVE, 130, 190);
		// Moving from (100,200) to (130,190) reports the change, +30 in x and -10 in y, in the MM
		// command.
		assertEquals("MM/30*-10?", pc.command());
		touch(pad, MotionEvent.ACTION_UP, 130, 190);
		assertEquals("UP/0*0", pc.command());
	}

	@Test
	public void aLongDragKeepsNoSocketPerMove() throws Exception {
		View pad = screen.findViewById(R.id.km_touchView1);
		touch(pad, MotionEvent.ACTION_DOWN, 100, 200);
		pc.command();
		int open = FakePc.openFiles();
		// Twenty moves, each read before the next. An extra socket per move would add about twenty
		// descriptors, far above the margin of five.
		for (int x = 101; x <= 120; x++) {
			touch(pad, MotionEvent.ACTION_MOVE, x, 200);
			pc.command();
		}
		assertTrue(FakePc.openFiles() < open + 5);
	}

	@Test
	public void mouseButtonsSendPressAndRelease() throws Exception {
		View left = screen.findViewById(R.id.km_button1);
		touch(left, MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals("LD", pc.command());
		touch(left, MotionEvent.ACTION_UP, 5, 5);
		assertEquals("LU", pc.command());
		View right = screen.findViewById(R.id.km_button3);
		touch(right, MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals("RD", pc.command());
		touch(right, MotionEvent.ACTION_UP, 5, 5);
		assertEquals("RU", pc.command());
		screen.findViewById(R.id.km_button2).performClick();
		assertEquals("MC", pc.command());
	}

	/** Taps the key with this code on the keyboard that is showing. */
	private void tapKey(int code) {
		KeyboardView view = (KeyboardView) screen.findViewById(R.id.keyboardView);
		for (Keyboard.Key key : view.getKeyboard().getKeys()) {
			if (key.codes[0] == code) {
				// Aims at the key's centre, offset by the view's padding, because key positions
				// are relative to the keyboard's content area.
				float x = view.getPaddingLeft() + key.x + key.width / 2f;
				float y = view.getPaddingTop() + key.y + key.height / 2f;
				touch(view, MotionEvent.ACTION_DOWN, x, y);
				touch(view, MotionEvent.ACTION_UP, x, y);
				return;
			}
		}
		throw new AssertionError("no key " + code);
	}

	@Test
	public void keysSendTheirCodesAndTheLayoutKeysSwitchKeyboards() throws Exception {
		tapKey('a');
		assertEquals("KL_97", pc.command());
		// After shift the layout has a key with code 65. Mode change then reaches the layout with
		// '1', and a second mode change goes back to letters.
		tapKey(Keyboard.KEYCODE_SHIFT);
		tapKey('A');
		assertEquals("KL_65", pc.command());
		tapKey(Keyboard.KEYCODE_MODE_CHANGE);
		tapKey('1');
		assertEquals("KL_49", pc.command());
		tapKey(Keyboard.KEYCODE_MODE_CHANGE);
		tapKey('a');
		assertEquals("KL_97", pc.command());
		// cancel cycles sym2, sym3, sym1
		tapKey(Keyboard.KEYCODE_CANCEL);
		tapKey('[');
		assertEquals("KL_91", pc.command());
		tapKey(Keyboard.KEYCODE_CANCEL);
		tapKey(0xe7);
		assertEquals("KL_231", pc.command());
		tapKey(Keyboard.KEYCODE_CANCEL);
		tapKey('1');
		assertEquals("KL_49", pc.command());
		// Delete sends Keyboard.KEYCODE_DELETE, -5, as its number. Each command() reads the next
		// datagram in order, so a datagram from a shift, mode-change or cancel tap would have
		// failed an earlier assertion.
		tapKey(Keyboard.KEYCODE_DELETE);
		assertEquals("KL_-5", pc.command());
		pc.assertNothingSent();
	}
}
