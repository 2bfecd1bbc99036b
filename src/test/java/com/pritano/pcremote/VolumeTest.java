/*
 * Opens the screen from menu entry 9 and takes the first child of vol_relativeLayout2 as the
 * volume knob. Touches are placed on the knob's rim, and the test checks the "VL/" commands that
 * reach the FakePc, each with a three-digit percentage. setUp builds the FakePc fresh for each
 * test and tearDown closes it. As the tests show, 134 degrees either side of straight up reads 000
 * and 100, and straight up reads 050.
 */
package com.pritano.pcremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolumeTest {
	private RoundKnobButton knob;
	private FakePc pc;

	@Before
	public void setUp() throws Exception {
		FakePc.useThisMachine();
		Activity screen = FakePc.openFromMenu(9);
		knob = (RoundKnobButton) ((RelativeLayout) screen.findViewById(R.id.vol_relativeLayout2)).getChildAt(0);
		// The knob must already be laid out. With a width of 0, touch() would put every point at
		// the knob's centre.
		assertTrue(knob.getWidth() > 0);
		pc = new FakePc(12560);
	}

	@After
	public void tearDown() {
		pc.close();
	}

	private static void touch(View view, int action, double degrees) {
		// a point on the knob's edge, degrees clockwise from straight up
		double radius = view.getWidth() / 2.0;
		// The radius comes from the width, so the view is taken to be square. With width 100 and
		// -90 degrees, x = 50 - 50 = 0, the left edge.
		float x = (float) (radius + radius * Math.sin(Math.toRadians(degrees)));
		// With height 100 and 0 degrees, y = 50 - 50 = 0, the top of the knob.
		float y = (float) (view.getHeight() / 2.0 - radius * Math.cos(Math.toRadians(degrees)));
		FakePc.touch(view, action, x, y);
	}

	@Test
	public void turningTheKnobSendsTheVolume() throws Exception {
		touch(knob, MotionEvent.ACTION_DOWN, -90);
		touch(knob, MotionEvent.ACTION_MOVE, -90);
		assertEquals("VL/017", pc.command());
		touch(knob, MotionEvent.ACTION_MOVE, 0);
		assertEquals("VL/050", pc.command());
		touch(knob, MotionEvent.ACTION_UP, 0);
		// Lifting the finger sends nothing more.
		pc.assertNothingSent();
	}

	@Test
	public void travelEndsAtZeroAndAHundredWithADeadZoneBelow() throws Exception {
		touch(knob, MotionEvent.ACTION_DOWN, -134);
		touch(knob, MotionEvent.ACTION_MOVE, -134);
		assertEquals("VL/000", pc.command());
		// 180 is straight down, past both ends of the travel.
		touch(knob, MotionEvent.ACTION_MOVE, 180);
		touch(knob, MotionEvent.ACTION_MOVE, 134);
		assertEquals("VL/100", pc.command());
		// 150 lies beyond the 134-degree end, and assertNothingSent shows that no command is sent
		// there.
		touch(knob, MotionEvent.ACTION_MOVE, 150);
		touch(knob, MotionEvent.ACTION_UP, 150);
		pc.assertNothingSent();
	}

	@Test
	public void turningKeepsNoSocketPerStep() throws Exception {
		touch(knob, MotionEvent.ACTION_DOWN, -90);
		touch(knob, MotionEvent.ACTION_MOVE, -90);
		pc.command();
		// The baseline is taken after the first command, so any socket opened at the start is not
		// counted.
		int open = FakePc.openFiles();
		// This sends 20 moves, from -85 to 10 in steps of 5, so opening one socket per step would
		// break the limit of 5.
		for (int degrees = -85; degrees <= 10; degrees += 5) {
			touch(knob, MotionEvent.ACTION_MOVE, degrees);
			pc.command();
		}
		assertTrue(FakePc.openFiles() < open + 5);
	}

	@Test
	public void aTapFlipsTheStateWithoutSending() throws Exception {
		// This knob is built directly at 100 by 100 and is not attached to a window. layout()
		// gives it the size that touch() needs.
		RoundKnobButton knob = new RoundKnobButton(this.knob.getContext(), R.drawable.stator,
				R.drawable.rotoron, R.drawable.off, 100, 100);
		knob.layout(0, 0, 100, 100);
		// A one-element array lets the anonymous listener write the state.
		final boolean[] state = { true };
		knob.SetListener(new RoundKnobButton.RoundKnobButtonListener() {
			public void onStateChange(boolean newstate) {
				state[0] = newstate;
			}

			public void onRotate(int percentage) {
				// Any rotation caused by the tap fails the test.
				throw new AssertionError("turned by a tap");
			}
		});
		// Child 1 is the rotor image, whose drawable shows the on or off state.
		ImageView rotor = (ImageView) knob.getChildAt(1);
		touch(knob, MotionEvent.ACTION_DOWN, 30);
		touch(knob, MotionEvent.ACTION_UP, 30);
		// The first tap flips the state from true to false and shows the off drawable. The second
		// tap flips it back.
		assertEquals(false, state[0]);
		assertEquals(R.drawable.off, shadowOf(rotor.getDrawable()).getCreatedFromResId());
		touch(knob, MotionEvent.ACTION_DOWN, 30);
		touch(knob, MotionEvent.ACTION_UP, 30);
		assertEquals(true, state[0]);
		assertEquals(R.drawable.rotoron, shadowOf(rotor.getDrawable()).getCreatedFromResId());

		// A tap on the screen's own knob must not send a volume command.
		touch(this.knob, MotionEvent.ACTION_DOWN, 30);
		touch(this.knob, MotionEvent.ACTION_UP, 30);
		pc.assertNothingSent();
	}
}
