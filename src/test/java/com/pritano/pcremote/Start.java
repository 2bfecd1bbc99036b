package com.pritano.pcremote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host, Robolectric: launches the manifest's launcher activity as Android
 * does and prints what the first screen shows. Not part of the plain test run; start it with
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The saved PC and the Wake On Lan target are this machine.
		app.getSharedPreferences("Connections", Context.MODE_PRIVATE).edit()
				.putString("IP", "127.0.0.1").commit();
		MainActivity.SERVER_IP = "127.0.0.1";

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// getComponent() is null when the package has no launcher entry, which throws here.
		// asSubclass throws if that class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() runs create, start, postCreate, resume and visible in turn, the same order
		// Android uses.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		System.out.println("== " + activity.getTitle());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog may be null, or one that was already dismissed.
		if (dialog != null && dialog.isShowing()) {
			CheckBox box = (CheckBox) dialog.findViewById(R.id.inf_checkBox1);
			System.out.println("[" + shadowOf(dialog).getTitle() + "]  [ ] " + box.getText() + "  ["
					+ ((Button) dialog.findViewById(R.id.inf_ok)).getText() + "]");
		}
		ListView list = (ListView) activity.findViewById(R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			// %2d right-aligns the index, so 3 prints as " 3", and %-20s pads the title to 20
			// columns.
			System.out.println(String.format("%2d  %-20s %s", i,
					((TextView) row.findViewById(R.id.title)).getText(),
					((TextView) row.findViewById(R.id.subtitle)).getText()));
		}
	}
}
