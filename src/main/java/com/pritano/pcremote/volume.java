/*
 * Shows a rotary knob that sets the PC's volume. Each rotation sends an OSC message over UDP to
 * the address saved in the "Connections" preferences. m_Inst.InitGUIFrame runs before the layout
 * is set. m_Inst.Scale sizes the knob, which is placed in the centre of a panel. The knob's
 * listener turns each reported percentage into a three-digit string and sends "VL/" plus that
 * string through K_Gonder on a new thread.
 */
package com.pritano.pcremote;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pritano.pcremote.osc.OSCMessage;
import com.pritano.pcremote.osc.OSCPortOut;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.InetAddress;

public class volume extends Activity {
	private static final int UDP_Port = 12560;
	private OSCPortOut sender;
	/**
	 * This is static and replaced from preferences in onCreate. The send thread reads it when it
	 * runs.
	 */
	public static String SERVER_IP= "192.168.1.2";
	
	String Volume;
	String Komut="";
	String Default_IP="";
	final Context context=this;
	/**
	 * This is taken at field initialisation, so it is ready before onCreate uses it.
	 */
	Singleton m_Inst=Singleton.getInstance();
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		m_Inst.InitGUIFrame(this);
		
		setContentView(R.layout.volume);
		AdView adView = (AdView)this.findViewById(R.id.vol_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest); 
		
		SharedPreferences preferences = getSharedPreferences("Connections",
				MODE_PRIVATE);		
		// If no address has been saved, the built-in default is used.
		Default_IP = preferences.getString("IP", "192.168.1.2");
		SERVER_IP = Default_IP;
		Toast.makeText(getApplicationContext(), "Connecting to " + SERVER_IP, Toast.LENGTH_LONG).show();
		
		RelativeLayout panel = (RelativeLayout)findViewById(R.id.vol_relativeLayout2);
		RoundKnobButton rv = new RoundKnobButton(this, R.drawable.stator, R.drawable.rotoron, R.drawable.rotoron, m_Inst.Scale(400),m_Inst.Scale(400));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(	ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		panel.addView(rv, lp);
		// The knob starts at 20 percent. This call comes before SetListener, so this starting
		// position is not sent through the listener below.
		rv.setRotorPercentage(20);
		rv.SetListener(new RoundKnobButton.RoundKnobButtonListener() {
			// Press state is ignored; only rotation sends anything.
			public void onStateChange(boolean newstate) {
			}
			public void onRotate(int percentage) {
			// volume is sent as a three-digit, zero-padded value
			if(percentage<10){Volume="00"+String.valueOf(percentage);}
			if((percentage>9)&&(percentage<100)){Volume="0"+String.valueOf(percentage);}
			if(percentage>99){Volume=String.valueOf(percentage);}
				K_Gonder("VL/"+Volume);
			}
		});
		
		
	
	}
	
	//Show for the vibrator for test that the button was pushed
	public void Titret(){
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 100 ms.
		v.vibrate(100);
		}
	
	/* send the command function to the OSCSender
	 */

	public void K_Gonder(final String Val){
		
		// Each call starts a thread that opens a new OSCPortOut and sends one message with the
		// single argument 0. Errors are only logged. During a fast turn, one thread is started per
		// reported percentage.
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
			// Leaves with a slide animation and, unlike the player screens, sends no "DSC".
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		} 
	
	//Needed by google analytics to keep track of Activity use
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
