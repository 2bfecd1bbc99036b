/*
 * Turns nine on-screen buttons into fixed "VL_" OSC commands sent over UDP to the PC address saved
 * in the "Connections" preferences. onCreate finds the buttons, reads the address into the static
 * SERVER_IP and attaches one listener per button. Each listener vibrates and then calls K_Gonder,
 * which sends on a new thread. Pressing back also sends "DSC" as the screen closes.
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

public class vlc_player extends Activity {
	private static final int UDP_Port = 12560;  
	private OSCPortOut sender;
	/**
	 * This is static and replaced from preferences in onCreate. The send thread reads it when it
	 * runs.
	 */
	public static String SERVER_IP= "192.168.1.2";
	Button Btn_SBW,Btn_PLY,Btn_SFW,Btn_RV,Btn_STP,Btn_FV,Btn_VD,Btn_VM,Btn_VU;
	
	String Komut="";
	String Default_IP="";
	final Context context=this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vlc_player);
		AdView adView = (AdView)this.findViewById(R.id.vlc_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest); 
		
		Btn_SBW=(Button)findViewById(R.id.vl_button1);
		Btn_PLY=(Button)findViewById(R.id.vl_button2);
		Btn_SFW=(Button)findViewById(R.id.vl_button3);
		Btn_RV=(Button)findViewById(R.id.vl_button4);
		Btn_STP=(Button)findViewById(R.id.vl_button5);
		Btn_FV=(Button)findViewById(R.id.vl_button6);
		Btn_VD=(Button)findViewById(R.id.vl_button7);
		Btn_VM=(Button)findViewById(R.id.vl_button8);
		Btn_VU=(Button)findViewById(R.id.vl_button9);
		
		
		SharedPreferences preferences = getSharedPreferences("Connections",
				MODE_PRIVATE);		
		// If no address has been saved, the built-in default is used.
		Default_IP = preferences.getString("IP", "192.168.1.2");
		SERVER_IP = Default_IP;
		Toast.makeText(getApplicationContext(), "Connecting to " + SERVER_IP, Toast.LENGTH_LONG).show();
		
		
		// Every listener vibrates before sending, so the user feels the press even if the send
		// later fails on the worker thread.
		Btn_SBW.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 Titret();
				 K_Gonder("VL_SBW");
				
			}
			});
		Btn_PLY.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 Titret();
				 K_Gonder("VL_PLY");}
			});
		Btn_SFW.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 Titret();
				 K_Gonder("VL_SFW");}
			});
		Btn_RV.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 Titret();
				 // Btn_RV sends "VL_REV" and Btn_FV sends "VL_FOR"; the button variable names do
				 // not match the command codes one for one.
				 K_Gonder("VL_REV");}
			});
		Btn_STP.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 Titret();
				 K_Gonder("VL_STP");}
			});
		Btn_FV.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 Titret();
				 K_Gonder("VL_FOR");}
			});
		Btn_VD.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 Titret();
				 // The three volume buttons send "VL_VOD", "VL_VOM" and "VL_VOU".
				 K_Gonder("VL_VOD");}
			});
		Btn_VM.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 Titret();
				 K_Gonder("VL_VOM");}
			});
		Btn_VU.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 Titret();
				 K_Gonder("VL_VOU");}
			});
		
		
		
	}
	
	//Show for the vibrator for test that the button was pushed
	
	public void Titret() {
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// A 50 ms pulse.
		v.vibrate(50);
	}
	
	/* send the command function to the OSCSender
	 */

	public void K_Gonder(final String Val){
		
		// Network access runs on a new thread for each call. Each call opens a new OSCPortOut and
		// sends one message whose address is the command and whose only argument is 0. Failures
		// are only logged under the "Hata" tag.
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
			// "DSC" is queued after super.onBackPressed has started finishing the activity. The
			// send still happens, because it runs on a separate thread.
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
