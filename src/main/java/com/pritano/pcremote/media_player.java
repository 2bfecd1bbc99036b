/*
 * Nine-button remote screen that sends fixed "MP_" command strings to a computer as OSC messages.
 * onCreate loads the layout and an ad and copies the saved address from the "Connections"
 * preferences into the static SERVER_IP. It then attaches a click listener to each button that
 * vibrates through Titret and passes that button's string to K_Gonder. K_Gonder sends each string
 * from a new background thread, which reads SERVER_IP when it runs, so the address must already be
 * loaded. Back only finishes the screen with a slide animation, and onStart and onStop report
 * visibility to analytics.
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

import com.pritano.pcremote.osc.OSCMessage;
import com.pritano.pcremote.osc.OSCPortOut;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.InetAddress;

public class media_player extends Activity {
	
	/**
	 * Every message from this screen goes to port 12560.
	 */
	private static final int UDP_Port = 12560;
	/**
	 * onCreate replaces this initial value with the saved address before any listener is attached.
	 */
	public static String SERVER_IP = "192.168.1.2";
	/**
	 * Every K_Gonder thread reassigns this field to a new port object right before sending.
	 */
	private OSCPortOut sender;
	
	Button Btn_SBW, Btn_PLY, Btn_SFW, Btn_RV, Btn_STP, Btn_FV, Btn_VD, Btn_VM, Btn_VU;
	String Komut = "";
	String Default_IP = "";
	final Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_player);
		AdView adView = (AdView) this.findViewById(R.id.mp_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		Btn_SBW = (Button) findViewById(R.id.mp_button1);
		Btn_PLY = (Button) findViewById(R.id.mp_button2);
		Btn_SFW = (Button) findViewById(R.id.mp_button3);
		Btn_RV = (Button) findViewById(R.id.mp_button4);
		Btn_STP = (Button) findViewById(R.id.mp_button5);
		Btn_FV = (Button) findViewById(R.id.mp_button6);
		Btn_VD = (Button) findViewById(R.id.mp_button7);
		Btn_VM = (Button) findViewById(R.id.mp_button8);
		Btn_VU = (Button) findViewById(R.id.mp_button9);
		
		SharedPreferences settings_IP = getSharedPreferences("Connections", MODE_PRIVATE);
		// Uses the built-in default when nothing is stored under "IP".
		Default_IP = settings_IP.getString("IP", "192.168.1.2");
		SERVER_IP = Default_IP;
		
		// Only reports the target address; no connection exists until a button sends.
		Toast.makeText(getApplicationContext(), "Connecting to " + SERVER_IP, Toast.LENGTH_LONG).show();
		
		Btn_SBW.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			 // Feedback is given before the send, so it does not depend on the network.
			 Titret();
			 K_Gonder("MP_SBW");
		  }
		});
		Btn_PLY.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				 Titret();
				 K_Gonder("MP_PLY");
			  }
			});
		Btn_SFW.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				 Titret();
				 K_Gonder("MP_SFW");
			  }
			});
		Btn_RV.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				 Titret();
				 K_Gonder("MP_REV");
			  }
			});
		Btn_STP.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				 Titret();
				 K_Gonder("MP_STP");
			  }
			});
		Btn_FV.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				 Titret();
				 K_Gonder("MP_FOR");
			  }
			});
		Btn_VD.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				 Titret();
				 K_Gonder("MP_VOD");
			  }
			});
		Btn_VM.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				 Titret();
				 K_Gonder("MP_VOM");
			  }
			});
		Btn_VU.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				 Titret();
				 K_Gonder("MP_VOU");
			  }
			});
	}
	/**
	 * 50 ms vibration used as press feedback.
	 */
	public void Titret() {
	    Vibrator mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	    mVibrator.vibrate(50);
	}
	
	public void K_Gonder(final String Val){
	    // A new thread per call keeps network I/O off the main thread, where Android forbids it;
	    // separate threads mean rapid presses have no guaranteed send order.
	    Thread thread = new Thread(){
	        @Override
	        public void run() {
	        	try {
			    	sender = new OSCPortOut(InetAddress.getByName(SERVER_IP),UDP_Port);
	    			// The command is carried by the address Val; the single argument 0 is the same
	    			// for every button.
	    			Object[] args = {0};
	    			OSCMessage msg = new OSCMessage(Val, args);
				    sender.send(msg);
			    } catch (Exception e) {
			    	// Failures such as an unresolvable address are only logged, never shown to the
			    	// user.
			    	Log.d("Hata", String.valueOf(e));
			    }
	        }
	    };
	    thread.start();
	}
	
	@Override
	public void onBackPressed() 
	   {
	     super.onBackPressed();
	    // Follows the finish begun by super.onBackPressed(), because Android applies the pending
	    // transition to the activity change that has just started.
	    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	   }
	
	@Override
	public void onStart() 
	{
	  super.onStart();
	  // Paired with activityStop in onStop so analytics sees only the visible period.
	  EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() 
	{
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}
}
