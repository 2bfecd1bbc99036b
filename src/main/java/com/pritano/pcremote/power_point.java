/*
 * Five-button remote screen that sends fixed "PPO_" command strings to a computer as OSC messages.
 * onCreate loads the layout and an ad, turns one layout by 45 degrees, and copies the saved
 * address from the "Connections" preferences into the static SERVER_IP. Each button then vibrates
 * through Titret and hands its string to K_Gonder, which sends it from a new background thread.
 * Back also sends "DSC" before the screen leaves, and onStart and onStop report visibility to
 * analytics.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pritano.pcremote.osc.OSCMessage;
import com.pritano.pcremote.osc.OSCPortOut;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.InetAddress;

public class power_point extends Activity {
	
	/**
	 * Every message from this screen goes to port 12560.
	 */
	private static final int UDP_Port = 12560;
	/**
	 * onCreate replaces this initial value with the saved address before any listener exists.
	 */
	public static String SERVER_IP = "192.168.1.2";
	private OSCPortOut sender;
	
	Button Btn_PPU, Btn_PPR, Btn_PPD, Btn_PPL, Btn_PPC;
	RelativeLayout Rl1;
	String Komut = "";
	String Default_IP = "";
	final Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.power_point);
		
		AdView adView = (AdView) this.findViewById(R.id.pp_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		Rl1 = (RelativeLayout) findViewById(R.id.pp_relativeLayout1);
		// Rotates pp_relativeLayout1 and everything inside it by 45 degrees clockwise around its
		// center.
		Rl1.setRotation(45);
		
		Btn_PPU = (Button) findViewById(R.id.pp_button1);
		Btn_PPR = (Button) findViewById(R.id.pp_button2);
		Btn_PPD = (Button) findViewById(R.id.pp_button3);
		Btn_PPL = (Button) findViewById(R.id.pp_button4);
		Btn_PPC = (Button) findViewById(R.id.pp_button5);
		
		SharedPreferences settings_IP = getSharedPreferences("Connections", MODE_PRIVATE);
		// Uses the built-in default when nothing is stored under "IP".
		Default_IP = settings_IP.getString("IP", "192.168.1.2");
		SERVER_IP = Default_IP;
		
		Toast.makeText(getApplicationContext(), "Connecting to " + SERVER_IP, Toast.LENGTH_LONG).show();
		
		Btn_PPU.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			 // Vibration comes before the send, so the feedback does not wait on the network.
			 Titret();
			 K_Gonder("PPO_UP");
		  }
		});
		Btn_PPL.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				 Titret();
				 K_Gonder("PPO_LF");
			  }
			});
		Btn_PPC.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				 Titret();
				 K_Gonder("PPO_CN");
			  }
			});
		Btn_PPR.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				 Titret();
				 K_Gonder("PPO_RT");
			  }
			});
		Btn_PPD.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				 Titret();
				 K_Gonder("PPO_DW");
			  }
			});
	}
	public void Titret() {
	    Vibrator mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	    mVibrator.vibrate(50);
	}
	
	/**
	 * Each call starts its own thread, because Android forbids network I/O on the main thread;
	 * rapid presses therefore have no guaranteed send order.
	 */
	public void K_Gonder(final String Val){
	    Thread thread = new Thread(){
	        @Override
	        public void run() {
	        	try {
			    	sender = new OSCPortOut(InetAddress.getByName(SERVER_IP),UDP_Port);
	    			// The command travels as the message address Val, with the same single
	    			// argument 0 for every button.
	    			Object[] args = {0};
	    			OSCMessage msg = new OSCMessage(Val, args);
				    sender.send(msg);
			    } catch (Exception e) {
			    	// Failures are only logged; the user is not told.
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
	    // The thread still sends "DSC" after super.onBackPressed() has started finishing the
	    // screen.
	    K_Gonder("DSC");
	    // Must follow the finish started by super.onBackPressed() for the slide animation to
	    // apply.
	    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void onStart() 
	{
	  super.onStart();
	  // Paired with activityStop in onStop so analytics counts only the visible period.
	  EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() 
	{
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}
}
