/*
 * Remote-control screen whose nine buttons each send one fixed command string to a computer.
 * onCreate loads the layout and an ad, and reads the target address from the "Connections"
 * preferences into the static SERVER_IP. It then wires every button to vibrate through Titret and
 * call K_Gonder with its own "GM_" string. K_Gonder sends each string as an OSC message on a fresh
 * background thread, and that thread reads SERVER_IP only when it runs. Leaving with Back also
 * sends "DSC", and onStart and onStop mark the visible period for analytics.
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

public class gom_player extends Activity {
	
	/**
	 * Every message from this screen goes to port 12560.
	 */
	private static final int UDP_Port = 12560;
	/**
	 * Static, so it belongs to the class rather than to one instance; onCreate overwrites the
	 * initial value with the saved one before any button can be pressed.
	 */
	public static String SERVER_IP = "192.168.1.2";
	/**
	 * Every K_Gonder thread reassigns this field to a new port object just before sending.
	 */
	private OSCPortOut sender;
	
	Button Btn_SBW, Btn_PLY, Btn_SFW, Btn_RV, Btn_STP, Btn_FV, Btn_VD, Btn_VM, Btn_VU;
	String Komut = "";
	String Default_IP = "";
	final Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gom_player);
		AdView adView = (AdView) this.findViewById(R.id.gom_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		Btn_SBW = (Button) findViewById(R.id.gm_button1);
		Btn_PLY = (Button) findViewById(R.id.gm_button2);
		Btn_SFW = (Button) findViewById(R.id.gm_button3);
		Btn_RV = (Button) findViewById(R.id.gm_button4);
		Btn_STP = (Button) findViewById(R.id.gm_button5);
		Btn_FV = (Button) findViewById(R.id.gm_button6);
		Btn_VD = (Button) findViewById(R.id.gm_button7);
		Btn_VM = (Button) findViewById(R.id.gm_button8);
		Btn_VU = (Button) findViewById(R.id.gm_button9);
		
		SharedPreferences settings_IP = getSharedPreferences("Connections", MODE_PRIVATE);
		// Falls back to the built-in default when no "IP" entry has been saved under
		// "Connections".
		Default_IP = settings_IP.getString("IP", "192.168.1.2");
		SERVER_IP = Default_IP;
		
		// The toast only reports the target; nothing connects here, because each message builds
		// its own port.
		Toast.makeText(getApplicationContext(), "Connecting to " + SERVER_IP, Toast.LENGTH_LONG).show();
		
		Btn_SBW.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			 // Vibration comes first, so the press is felt even if the later send fails.
			 Titret();
			 K_Gonder("GM_SBW");
		  }
		});
		Btn_PLY.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				 Titret();
				 K_Gonder("GM_PLY");
			  }
			});
		Btn_SFW.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				 Titret();
				 K_Gonder("GM_SFW");
			  }
			});
		Btn_RV.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				 Titret();
				 K_Gonder("GM_REV");
			  }
			});
		Btn_STP.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				 Titret();
				 K_Gonder("GM_STP");
			  }
			});
		Btn_FV.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				 Titret();
				 K_Gonder("GM_FOR");
			  }
			});
		Btn_VD.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				 Titret();
				 K_Gonder("GM_VOD");
			  }
			});
		Btn_VM.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				 Titret();
				 K_Gonder("GM_VOM");
			  }
			});
		Btn_VU.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				 Titret();
				 K_Gonder("GM_VOU");
			  }
			});
	}
	
	/**
	 * Gives a 50 ms vibration as touch feedback before each command is sent.
	 */
	public void Titret() {
	    Vibrator mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	    mVibrator.vibrate(50);
	}
	
	public void K_Gonder(final String Val){
	    // Sends on a new thread because Android does not allow network I/O on the main thread;
	    // each call gets its own thread, so quick presses have no guaranteed send order.
	    Thread thread = new Thread(){
	        @Override
	        public void run() {
	        	try {
			    	sender = new OSCPortOut(InetAddress.getByName(SERVER_IP),UDP_Port);
	    			// Every command carries the same single argument 0; the command itself travels
	    			// as the message address Val.
	    			Object[] args = {0};
	    			OSCMessage msg = new OSCMessage(Val, args);
				    sender.send(msg);
			    } catch (Exception e) {
			    	// Any failure, such as an address that cannot be resolved, is only logged, and
			    	// the user sees nothing.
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
	    // The started thread still delivers "DSC" even though super.onBackPressed() has already
	    // begun finishing the screen.
	    K_Gonder("DSC");
	    // Must come after the finish started by super.onBackPressed(), because Android applies a
	    // pending transition only to the activity change that has just begun.
	    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void onStart() 
	{
	  super.onStart();
	  // Paired with activityStop in onStop, so analytics counts only the time this screen is
	  // visible.
	  EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() 
	{
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}
}
