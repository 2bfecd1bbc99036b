/*
 * Controls the Aimp player from this screen. Each of nine buttons vibrates briefly and sends a
 * fixed command string to the PC over UDP through the OSC message classes. onCreate reads the
 * target IP once from the "Connections" preferences into the static SERVER_IP. K_Gonder reads that
 * field each time it sends, starting one thread per press that opens a new OSCPortOut to that
 * address on port 12560.
 */
package com.pritano.pcremote;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.InetAddress;

public class aimp extends Activity {
	Button Btn_PLY, Btn_SBW, Btn_SFW, Btn_STP, Btn_RV, Btn_FV, Btn_VM, Btn_VD,
			Btn_VU;
	/**
	 * Static, so the value set in onCreate is shared by every instance and stays after this screen
	 * closes, until the next onCreate overwrites it.
	 */
	public static String SERVER_IP = "192.168.1.2";
	private static final int UDP_Port = 12560;
	String Komut = "", Default_IP = "";
	final Context context = this;
    private com.pritano.pcremote.osc.OSCPortOut sender;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aimp);

		AdView adView = (AdView) this.findViewById(R.id.ai_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		Btn_SBW = (Button) findViewById(R.id.aimp_button1);
		Btn_PLY = (Button) findViewById(R.id.aimp_button2);
		Btn_SFW = (Button) findViewById(R.id.aimp_button3);
		Btn_RV = (Button) findViewById(R.id.aimp_button4);
		Btn_STP = (Button) findViewById(R.id.aimp_button5);
		Btn_FV = (Button) findViewById(R.id.aimp_button6);
		Btn_VD = (Button) findViewById(R.id.aimp_button7);
		Btn_VM = (Button) findViewById(R.id.aimp_button8);
		Btn_VU = (Button) findViewById(R.id.aimp_button9);

		SharedPreferences Connections1 = getSharedPreferences("Connections",
				MODE_PRIVATE);
		Default_IP = Connections1.getString("IP", "192.168.1.2");

		// Assigned before any listener is attached, since K_Gonder resolves SERVER_IP at send
		// time. The toast then shows the address that will be used.
		SERVER_IP = Default_IP;

		Toast.makeText(getApplicationContext(),
				"Connecting to " + SERVER_IP, Toast.LENGTH_LONG).show();

		// The listeners differ only in the command string they pass to K_Gonder. The layout ids
		// (button1 to button9) are not in the order of the field names, so check the id before
		// changing which command a button sends.
		Btn_SBW.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Titret();
				K_Gonder("AI_SBW");
			}
		});
		Btn_PLY.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Titret();
				K_Gonder("AI_PLY");
			}
		});
		Btn_SFW.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Titret();
				K_Gonder("AI_SFW");
			}
		});
		Btn_RV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Titret();
				K_Gonder("AI_REV");
			}
		});
		Btn_STP.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Titret();
				K_Gonder("AI_STP");
			}
		});
		Btn_FV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Titret();
				K_Gonder("AI_FOR");
			}
		});
		Btn_VD.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Titret();
				K_Gonder("AI_VOD");
			}
		});
		Btn_VM.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Titret();
				K_Gonder("AI_VOM");
			}
		});
		Btn_VU.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Titret();
				K_Gonder("AI_VOU");
			}
		});
	}

	public void Titret() {
		// Titresim Kodları
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(50);// Titreşim ayarı
	}

	/**
	 * Runs on a new thread per call because network access on the main thread throws on Android.
	 * The lookup, port creation and send all happen there. Any exception is only logged, so a
	 * failed press gives no sign on screen. Each call replaces the shared sender field with a
	 * fresh OSCPortOut.
	 */
	public void K_Gonder(final String Val) {
        Thread thread = new Thread() {
            public void run() {

                    try {
                        final InetAddress serverAddr = InetAddress.getByName(SERVER_IP);
                        sender = new com.pritano.pcremote.osc.OSCPortOut(serverAddr, UDP_Port);                                
                        // The message carries Val together with one argument, the integer 0.
                        final Object[] args = new Object[1];
                        args[0] = 0;
                        
                        com.pritano.pcremote.osc.OSCMessage msg = 
                                new com.pritano.pcremote.osc.OSCMessage(Val, args);
                        sender.send(msg);
                    }
                    catch (final Exception e) {
                        Log.d("Hata", String.valueOf(e));
                    }

            }
        };
        thread.start();
    }
	/**
	 * Plays the reverse of the slide transition MainActivity uses when it opens this screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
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
