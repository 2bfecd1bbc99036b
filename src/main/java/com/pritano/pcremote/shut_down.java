/*
 * On create it loads an ad, reads the chosen PC's address from the Connections preferences into
 * the static SERVER_IP, announces that address in a toast, and wires the button to vibrate and
 * then send the SHD command. K_Gonder sends one OSC message whose address is the command and whose
 * single argument is 0, through an OSCPortOut on UDP port 12560. Analytics tracking starts and
 * stops with the activity's visible lifetime.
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

/**
 * One button that sends "SHD" to the PC at SERVER_IP, which shuts it down.
 */
public class shut_down extends Activity {

	private static final int UDP_Port = 12560;
	/**
	 * Static, so later sends from this class use the address read in onCreate; the starting value
	 * is replaced as soon as onCreate runs.
	 */
	public static String SERVER_IP = "192.168.1.2";
	private OSCPortOut sender;

	Button Btn_SHD;
	String Default_IP = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shut_down);
		AdView adView = (AdView) this.findViewById(R.id.sd_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		Btn_SHD = (Button) findViewById(R.id.sd_button1);

		SharedPreferences settings_IP = getSharedPreferences("Connections", MODE_PRIVATE);
		// The same default applies when no PC has been picked yet; the connection screen saves its
		// pick under this key.
		Default_IP = settings_IP.getString("IP", "192.168.1.2");
		SERVER_IP = Default_IP;

		Toast.makeText(getApplicationContext(), "Connecting to " + SERVER_IP, Toast.LENGTH_LONG).show();

		Btn_SHD.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			 Titret();
			 K_Gonder("SHD");
		  }
		});
	}

	public void Titret() {
	    Vibrator mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	    mVibrator.vibrate(50);
	}

	/**
	 * Sends on its own thread because network calls are rejected on the main thread; errors are
	 * only logged.
	 */
	public void K_Gonder(final String Val){
	    Thread thread = new Thread(){
	        @Override
	        public void run() {
	        	try {
			    	// SERVER_IP is read when the thread runs, not at the click. A new OSCPortOut
			    	// per send opens no new socket, because all instances share one.
			    	sender = new OSCPortOut(InetAddress.getByName(SERVER_IP),UDP_Port);
	    			// The single Integer 0 becomes the ',i' tag and four zero bytes after the
	    			// command.
	    			Object[] args = {0};
	    			OSCMessage msg = new OSCMessage(Val, args);
				    sender.send(msg);
			    } catch (Exception e) {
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
	    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onStart()
	{
	  super.onStart();
	  EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop()
	{
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}
}
