/*
 * Turns nine on-screen buttons into fixed "WP_" OSC commands sent over UDP to the PC address saved
 * in the "Connections" preferences. onCreate finds the buttons, loads the address into the static
 * SERVER_IP and gives each button a listener. Each listener vibrates and then calls K_Gonder,
 * which sends on a new thread. Pressing back sends "DSC" as the screen closes.
 */
package com.pritano.pcremote;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.pritano.pcremote.osc.OSCMessage;
import com.pritano.pcremote.osc.OSCPortOut;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.InetAddress;

public class winamp extends Activity {
	private static final int UDP_Port = 12560;
	private OSCPortOut sender;
	/**
	 * This is static and replaced from preferences in onCreate. The send thread reads it when it
	 * runs.
	 */
	public static String SERVER_IP= "192.168.1.2";
	Button Btn_SBW,Btn_PLY,Btn_SFW,Btn_RV,Btn_PAU,Btn_FV,Btn_VD,Btn_STP,Btn_VU;
	String Komut="";
	String Default_IP="";
	final Context context=this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.winamp);
		AdView adView = (AdView)this.findViewById(R.id.wp_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest); 
		
		Btn_SBW=(Button)findViewById(R.id.wp_button1);
		Btn_PLY=(Button)findViewById(R.id.wp_button2);
		Btn_SFW=(Button)findViewById(R.id.wp_button3);
		Btn_RV=(Button)findViewById(R.id.wp_button4);
		Btn_PAU=(Button)findViewById(R.id.wp_button5);
		Btn_FV=(Button)findViewById(R.id.wp_button6);
		Btn_VD=(Button)findViewById(R.id.wp_button7);
		Btn_STP=(Button)findViewById(R.id.wp_button8);
		Btn_VU=(Button)findViewById(R.id.wp_button9);
		
		SharedPreferences preferences = getSharedPreferences("Connections",
				MODE_PRIVATE);		
		// If no address has been saved, the built-in default is used.
		Default_IP = preferences.getString("IP", "192.168.1.2");
		SERVER_IP = Default_IP;
		Toast.makeText(getApplicationContext(), "Connecting to " + SERVER_IP, Toast.LENGTH_LONG).show();
		
		// Each listener vibrates first, so the press is felt even when the background send fails.
		Btn_SBW.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 Titret();
				 K_Gonder("WP_SBW");}
			});
		Btn_PLY.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 Titret();
				 K_Gonder("WP_PLY");}
			});
		Btn_SFW.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 Titret();
				 K_Gonder("WP_SFW");}
			});
		Btn_RV.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 Titret();
				 // Btn_RV sends "WP_REV" and Btn_FV sends "WP_FOR". Unlike the VLC screen, this
				 // layout has a separate pause button ("WP_PAU") as well as stop ("WP_STP").
				 K_Gonder("WP_REV");}
			});
		Btn_PAU.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 Titret();
				 K_Gonder("WP_PAU");}
			});
		Btn_FV.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 Titret();
				 K_Gonder("WP_FOR");}
			});
		Btn_VD.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 Titret();
				 // The volume buttons send "WP_VOD" and "WP_VOU"; this screen has no mute command.
				 K_Gonder("WP_VOD");}
			});
		Btn_STP.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 Titret();
				 K_Gonder("WP_STP");}
			});
		Btn_VU.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 Titret();
				 K_Gonder("WP_VOU");}
			});
		
		
		
	}
	
	//Show for the vibrator for test that the button was pushed
	
	public void Titret(){
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// A 50 ms pulse.
		v.vibrate(50);
		}
	
	/* send the command function to the OSCSender
	 */

	public void K_Gonder(final String Val){
		
		// Each call runs on its own thread, opens a new OSCPortOut and sends one message: the
		// command as address, with 0 as its only argument. Exceptions are only logged under
		// "Hata".
		Thread thread = new Thread() {
			public void run() {
				try {
					
				   sender = new OSCPortOut(InetAddress.getByName(SERVER_IP),
								UDP_Port);
					Object[] args = { 0 };			
				   OSCMessage msg = new OSCMessage(Val, args);
				   sender.send(msg);
				} catch (Exception e) {
					Log.d("Hata", String.valueOf(e));
				}
			}
		};
		thread.start();

	}
	

	public void onBackPressed() { 
			super.onBackPressed();
			// "DSC" is sent after super.onBackPressed; the separate send thread still runs while
			// the activity finishes.
			K_Gonder("DSC");
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		} 

	//Needed by google analytics to keep track of Activity use
	@Override
	public void onStart() {
	  super.onStart();
	  // Tracking starts and stops with the activity's visibility.
	  EasyTracker.getInstance(this).activityStart(this);  
	}
	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);  
	}
}
