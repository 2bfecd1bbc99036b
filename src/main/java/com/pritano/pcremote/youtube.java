/*
 * Shows nine buttons, each of which vibrates the device and sends its own fixed OSC command string
 * over UDP. onCreate copies the saved server address into the static SERVER_IP and gives each
 * button a listener that calls Titret and then K_Gonder. K_Gonder sends on a new background thread
 * for each click. onStart and onStop report the screen to EasyTracker.
 */
package com.pritano.pcremote;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.pritano.pcremote.osc.OSCMessage;
import com.pritano.pcremote.osc.OSCPortOut;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.InetAddress;

public class youtube extends Activity {

	/**
	 * Static, so all instances share it; onCreate overwrites it, and the K_Gonder threads read it
	 * when they run.
	 */
	public static String SERVER_IP = "192.168.1.2";
	private static final int UDP_Port = 12560;
	Button Btn_SML;
	Button Btn_PLY;
	Button Btn_FUL;
	Button Btn_RV;
	Button Btn_PAU;
	Button Btn_FV;
	Button Btn_VD;
	Button Btn_VM;
	Button Btn_VU;
	private OSCPortOut sender;
	String Komut = "";
	String Default_IP = "";

	final Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youtube);

		AdView adView = (AdView) findViewById(R.id.yt_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		Btn_SML = (Button) findViewById(R.id.yt_button1);
		Btn_PLY = (Button) findViewById(R.id.yt_button2);
		Btn_FUL = (Button) findViewById(R.id.yt_button3);
		Btn_RV = (Button) findViewById(R.id.yt_button4);
		Btn_PAU = (Button) findViewById(R.id.yt_button5);
		Btn_FV = (Button) findViewById(R.id.yt_button6);
		Btn_VD = (Button) findViewById(R.id.yt_button7);
		Btn_VM = (Button) findViewById(R.id.yt_button8);
		Btn_VU = (Button) findViewById(R.id.yt_button9);

		// When no "IP" entry has been saved, this falls back to the same literal as the field's
		// initializer.
		Default_IP = getSharedPreferences("Connections", MODE_PRIVATE).getString("IP",
				"192.168.1.2");

		SERVER_IP = Default_IP;

		// This only announces the target: nothing is sent until a button is pressed.
		Toast.makeText(getApplicationContext(),
				"Connecting to " + SERVER_IP, Toast.LENGTH_LONG).show();

		Btn_SML.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Titret();
				K_Gonder("YT_SML");
			}
		});
		Btn_PLY.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Titret();
				K_Gonder("YT_PLY");
			}
		});
		Btn_FUL.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Titret();
				K_Gonder("YT_FUL");
			}
		});
		Btn_RV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Titret();
				K_Gonder("YT_REV");
			}
		});
		Btn_PAU.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Titret();
				K_Gonder("YT_PAU");
			}
		});
		Btn_FV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Titret();
				K_Gonder("YT_FOR");
			}
		});
		Btn_VD.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Titret();
				K_Gonder("YT_VOD");
			}
		});
		Btn_VM.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Titret();
				K_Gonder("YT_VOM");
			}
		});
		Btn_VU.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Titret();
				K_Gonder("YT_VOU");
			}
		});

	}

	public void Titret() {
		Vibrator vibrator = (Vibrator) getSystemService(
				Context.VIBRATOR_SERVICE);
		// This is a 50 ms pulse, and it needs the VIBRATE permission.
		vibrator.vibrate(50);
	}

	public void K_Gonder(final String Val) {
		// A separate thread is needed because Android forbids socket I/O on the UI thread; since
		// each click gets its own thread, rapid clicks may be sent out of order.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					// The name is resolved inside the thread so that a lookup also stays off the
					// UI thread, and a new port is opened for every command.
					sender = new OSCPortOut(InetAddress.getByName(SERVER_IP), UDP_Port);
					Object args[] = new Object[1];
					// The value is autoboxed to the Integer 0, so the command itself is told apart
					// only by Val.
					args[0] =  0 ;

					OSCMessage msg = new OSCMessage(Val, args);
					sender.send(msg);

				} catch (Exception e) {
					// Failures are only logged under the tag "Hata", and the user sees nothing.
					Log.d("Hata", String.valueOf(e));
				}
			}
		};
		thread.start();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// This runs after super.onBackPressed finishes the activity, so the slide animation
		// applies to that exit.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}
