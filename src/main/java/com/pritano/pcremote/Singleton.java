/*
 * One shared instance holds the screen width. InitGUIFrame must run with an activity before Scale
 * reflects the real screen; until then the width stays at 480 and Scale returns sizes unchanged.
 */
package com.pritano.pcremote;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Scales sizes given for a reference screen 480 px wide to this screen's width, so a view keeps
 * its share of the screen.
 */
public class Singleton {
	private static final int Reference_Width = 480;
	private static final Singleton instance = new Singleton();
	private int Screen_Width = Reference_Width;

	public static Singleton getInstance() {
		return instance;
	}

	public void InitGUIFrame(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Screen_Width = dm.widthPixels;
	}

	public int Scale(int size) {
		// Multiplying before dividing keeps precision in integer math: on a 720 px screen,
		// Scale(100) = 72000/480 = 150.
		return size * Screen_Width / Reference_Width;
	}
}
