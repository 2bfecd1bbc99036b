/*
 * Shows the help layout, and on Back it finishes with the slide_in_left and slide_out_right
 * animations so the screen slides back out.
 */
package com.pritano.pcremote;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the "How to Use" text.
 */
public class help extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
