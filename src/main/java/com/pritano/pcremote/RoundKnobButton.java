/*
 * Stacks two ImageViews of the same size, a fixed stator and a rotor that turns, and drives them
 * from onTouchEvent. A move turns the finger's angle around the centre into a 0–100 percentage,
 * setRotorPercentage turns the rotor to match, and the listener hears onRotate. The turned flag is
 * cleared on each press and links the gesture's events, so release toggles state and swaps the
 * rotor image only when no move turned the knob. SetListener must be called before the first
 * touch, because both callbacks go to listener.
 */
package com.pritano.pcremote;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A knob of w x h pixels: the rotor image turns over the stator image as the finger drags around
 * the centre. Its travel is a 270-degree arc, 0 % at lower left through the top to 100 % at lower
 * right; the 90 degrees at the bottom are outside it, so a drag there leaves the knob where it
 * was. A tap that does not turn it flips its on/off state and its rotor image.
 */
public class RoundKnobButton extends RelativeLayout {
	private static final double Travel = 270;

	public interface RoundKnobButtonListener {
		void onStateChange(boolean newstate);

		void onRotate(int percentage);
	}

	private RoundKnobButtonListener listener;
	private ImageView rotor;
	private int Rotor_On, Rotor_Off;
	private boolean state = true;
	private boolean turned;
	private int percentage;

	public RoundKnobButton(Context context, int back, int rotoron, int rotoroff, int w, int h) {
		super(context);
		Rotor_On = rotoron;
		Rotor_Off = rotoroff;
		ImageView stator = new ImageView(context);
		stator.setImageResource(back);
		addView(stator, new LayoutParams(w, h));
		rotor = new ImageView(context);
		rotor.setImageResource(rotoron);
		addView(rotor, new LayoutParams(w, h));
	}

	public void SetListener(RoundKnobButtonListener listener) {
		this.listener = listener;
	}

	public void setRotorPercentage(int percentage) {
		this.percentage = percentage;
		// Maps 0..100 onto -135..+135 degrees: 0 gives 0*270/100-135 = -135 (lower left), 50 gives
		// 0 (straight up), 100 gives +135 (lower right).
		rotor.setRotation((float) (percentage * Travel / 100 - Travel / 2));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			turned = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// 0 degrees is straight up from the centre, clockwise positive.
			double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2.0,
					getHeight() / 2.0 - event.getY()));
			// Shifting the angle by 135 makes the arc start at 0, and scaling maps 270 degrees to
			// 100. An angle of 0 gives round(135*100/270) = 50, and 90, pointing right, gives
			// round(225*100/270) = round(83.3) = 83.
			int Position = (int) Math.round((angle + Travel / 2) * 100 / Travel);
			// Angles beyond ±135 lie in the bottom gap and are ignored. Skipping an unchanged
			// percentage keeps onRotate silent for small moves that round to the same value.
			if (Math.abs(angle) <= Travel / 2 && Position != percentage) {
				setRotorPercentage(Position);
				turned = true;
				listener.onRotate(Position);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!turned) {
				state = !state;
				rotor.setImageResource(state ? Rotor_On : Rotor_Off);
				listener.onStateChange(state);
			}
			break;
		}
		// Returning true claims the gesture, so this view keeps receiving the MOVE and UP events
		// that follow DOWN.
		return true;
	}
}
