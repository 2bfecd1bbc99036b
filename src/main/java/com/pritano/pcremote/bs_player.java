/*
 * Shows a nine-button remote-control screen for a media player running on a computer. Each button
 * click vibrates briefly and then sends one OSC message over UDP to the computer whose address was
 * saved under "IP" in the "Connections" preferences. The OSC address is a fixed command string for
 * that button. The address is read once in onCreate into the static SERVER_IP, which every
 * K_Gonder send thread reads afterwards. Pressing back sends "DSC" before the screen slides out.
 * Analytics tracking runs between onStart and onStop.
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

public class bs_player extends Activity {
	
	 /**
	  * Static, so the background send threads read this shared value; onCreate overwrites it with
	  * the stored address before any button can be clicked.
	  */
	 public static String SERVER_IP = "192.168.1.2";
     /**
      * Every OSC message goes to this UDP port, so the receiving program on the computer must
      * listen on the same port.
      */
     private static final int UDP_Port = 12560;

     
	 Button Btn_SBW,Btn_PLY,Btn_SFW;
	 Button Btn_RV,Btn_PAU,Btn_FV;
	 Button Btn_VD,Btn_STP,Btn_VU;
	 
	 String Komut="";
	 String Default_IP="";
	 
	 final Context context = this;

	@Override
	 protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs_player);
        
        /* ADS CODE BEGIN */       
        final AdView adView = (AdView) findViewById(R.id.bs_adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        /* ADS CODE END */     
        
        Btn_SBW=(Button)findViewById(R.id.bs_button1);
        Btn_PLY=(Button)findViewById(R.id.bs_button2);
        Btn_SFW=(Button)findViewById(R.id.bs_button3);
        Btn_RV=(Button)findViewById(R.id.bs_button4);
        Btn_PAU=(Button)findViewById(R.id.bs_button5);
        Btn_FV=(Button)findViewById(R.id.bs_button6);
        Btn_VD=(Button)findViewById(R.id.bs_button7);
        Btn_STP=(Button)findViewById(R.id.bs_button8);
        Btn_VU=(Button)findViewById(R.id.bs_button9);
        
	    // These are the same "Connections" preferences that the connection screen writes when a
	    // row is tapped. They are read only here in onCreate, so a later change reaches this
	    // screen only after it is created again.
	    SharedPreferences Connections = getSharedPreferences("Connections", Context.MODE_PRIVATE);
        Default_IP=Connections.getString("IP", "192.168.1.2");
        
        SERVER_IP=Default_IP;
        
        // Nothing is contacted at this point; the first datagram leaves only when a button is
        // clicked.
        Toast.makeText(getApplicationContext(),"Connecting to "+SERVER_IP, Toast.LENGTH_LONG).show();
   	      
        // Each of the nine listeners follows the same order: vibrate first, then pass its command
        // string to K_Gonder, which returns at once because the send runs on its own thread.
        Btn_SBW.setOnClickListener(new View.OnClickListener() {
   	        @Override
   	        public void onClick(View v) {
   	        	Titret();
   	        	K_Gonder("BS_SBW");
            }
   	     });
        
        Btn_PLY.setOnClickListener(new View.OnClickListener() {
   	        @Override
   	        public void onClick(View v) {
   	        	Titret();
   	        	K_Gonder("BS_PLY");
            }
   	     });
        
        Btn_SFW.setOnClickListener(new View.OnClickListener() {
   	        @Override
   	        public void onClick(View v) {
   	        	Titret();
   	        	K_Gonder("BS_SFW");
            }
   	     });
        
        Btn_RV.setOnClickListener(new View.OnClickListener() {
   	        @Override
   	        public void onClick(View v) {
   	        	Titret();
   	        	K_Gonder("BS_REV");
            }
   	     });
        
        Btn_PAU.setOnClickListener(new View.OnClickListener() {
   	        @Override
   	        public void onClick(View v) {
   	        	Titret();
   	        	K_Gonder("BS_PAU");
            }
   	     });
        
        Btn_FV.setOnClickListener(new View.OnClickListener() {
   	        @Override
   	        public void onClick(View v) {
   	        	Titret();
   	        	K_Gonder("BS_FOR");
            }
   	     });
        
        Btn_VD.setOnClickListener(new View.OnClickListener() {
   	        @Override
   	        public void onClick(View v) {
   	        	Titret();
   	        	K_Gonder("BS_VOD");
            }
   	     });
        
        Btn_STP.setOnClickListener(new View.OnClickListener() {
   	        @Override
   	        public void onClick(View v) {
   	        	Titret();
   	        	K_Gonder("BS_STP");
            }
   	     });
        
        Btn_VU.setOnClickListener(new View.OnClickListener() {
   	        @Override
   	        public void onClick(View v) {
   	        	Titret();
   	        	K_Gonder("BS_VOU");
            }
   	     });
    }
	
	private OSCPortOut sender;
	
	/**
	 * Asks the system vibrator service for a 50 ms pulse, giving touch feedback for each command.
	 */
	public void Titret()
	{
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(50); 
	}
	
	 /**
	  * Starts a new thread on every call, so network work stays off the UI thread. The sends are
	  * not ordered relative to each other, so two quick clicks can reach the computer in either
	  * order.
	  */
	 public void K_Gonder(final String Val)
   	  { 	
   	    Thread thread = new Thread()
   	      {
   	      @Override
   	      public void run() {
   		    try {
   		    
   		    	// A new OSCPortOut is made for every command and stored in sender, replacing the
   		    	// previous one.
   		    	sender = new OSCPortOut(InetAddress.getByName(SERVER_IP), UDP_Port);
   		    
   		    	// The single integer 0 is only a fixed payload; the command itself is carried
   		    	// entirely by the message address Val.
   		    	Object[] args = new Object[1];
   		    	args[0] = Integer.valueOf(0);
   		    	OSCMessage msg = new OSCMessage(Val, args);
   		    	sender.send(msg);
   		    
   		    } catch (Exception e) {
   		    	// Failures such as an unresolvable host or a socket error are only logged, so the
   		    	// user gets the vibration and no further sign of the failure.
   		    	Log.d("Hata", String.valueOf(e)); 
   		    }
   	      	  }
   	      };	
   	    	thread.start();
   	  } 
	 
	 @Override
	   public void onBackPressed() 
	    { //PERFORM EXTRA ACTION WHEN PUSHED BACK BUTTON
	       super.onBackPressed();
	       // The send still happens after super.onBackPressed finishes the activity, because it
	       // runs on an independent thread that reads the static SERVER_IP.
	       K_Gonder("DSC");
	       // Called right after the finish so that the slide animation replaces the default exit
	       // transition.
	       overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	    } 
	 
	 
	/*GOOGLE ANALYTICS CODE BEGIN*/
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
	/*GOOGLE ANALYTICS CODE END*/
	
	}
