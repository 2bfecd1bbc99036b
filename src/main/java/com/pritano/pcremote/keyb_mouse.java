/*
 * Turns the screen into a touchpad, three mouse buttons and a switchable on-screen keyboard, all
 * of which send their actions as OSC messages to a computer. Touchpad events become "DW/", "MM/"
 * and "UP/" strings that hold the offset from where the finger went down. The mouse buttons send
 * fixed two-letter strings, and ordinary keys send "KL_" followed by the key code. The shift,
 * mode-change and cancel keys send nothing; instead onKey swaps among five keyboard layouts,
 * tracked by Cap_Letter, Sym and Fnk_Letter. All sending goes through K_Gonder, which reads the
 * static SERVER_IP that onCreate loads from the "Connections" preferences.
 */
package com.pritano.pcremote;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.pritano.pcremote.osc.OSCMessage;
import com.pritano.pcremote.osc.OSCPortOut;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.PrintWriter;
import java.net.InetAddress;

public class keyb_mouse extends Activity implements KeyboardView.OnKeyboardActionListener, View.OnKeyListener {
	
	private static final int UDP_Port = 12560;
	public static String SERVER_IP = "192.168.1.2";
	private OSCPortOut sender;
	
	Button Btn_Left, Btn_Mid, Btn_Right;
	int MoveX = 0, MoveY = 0, DownX = 0, DownY = 0;
	String Komut = "";
	String Default_IP = "";
	/**
	 * True while keyboard_big is shown; shift flips it, and the mode-change and cancel keys set it
	 * back to false.
	 */
	Boolean Cap_Letter = false;
	/**
	 * Position 0, 1 or 2 in the cancel-key cycle. Only the cancel key and shift change it, so a
	 * mode change back to letters keeps its value.
	 */
	int Fnk_Letter = 0;
	/**
	 * 1 while a symbol layout is shown and 0 on a letter layout; the mode-change key reads it to
	 * decide which way to switch.
	 */
	int Sym = 0;
	Boolean flag = false;
	/**
	 * Finger-down position on the touch view, used as the origin for every move offset until the
	 * finger lifts.
	 */
	int X_Start = 0;
	int Y_Start = 0;
	/**
	 * Offset of the current finger position from X_Start/Y_Start, in view pixels truncated to int.
	 */
	int Kor_X = 0;
	int Kor_Y = 0;
	 
	private KeyboardView keyboardView;
	private Keyboard keyboard;
	
	final Context context = this;
	PrintWriter out;
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keyb_mouse);
		
		AdView adView = (AdView) this.findViewById(R.id.keyb_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        SharedPreferences settings_IP = getSharedPreferences("Connections", MODE_PRIVATE);
		Default_IP = settings_IP.getString("IP", "192.168.1.2");
		SERVER_IP = Default_IP;
		
		Toast.makeText(getApplicationContext(), "Connecting to " + Default_IP, Toast.LENGTH_LONG).show();
              
        final View touchView = findViewById(R.id.km_touchView1);
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent me) {
                switch(me.getAction())
                {  
                   case MotionEvent.ACTION_MOVE:  
                     // Offsets are measured from the down point, not from the previous move. A
                     // finger that goes down at (100, 200) and moves to (130, 180) sends
                     // "MM/30*-20?"; only move strings end with "?".
                     Kor_X = (int) me.getX() - X_Start;
                     Kor_Y = (int) me.getY() - Y_Start;
                	 K_Gonder("MM/" +  String.valueOf(Kor_X) + "*" + String.valueOf(Kor_Y) + "?");
                	 break;  
                   case MotionEvent.ACTION_DOWN:
                	 // Both offsets computed next come out as 0, because each subtracts the value
                	 // just stored from itself, so the down message is always "DW/0*0".
                	 X_Start = (int)me.getX();
                     Y_Start = (int)me.getY();
                     Kor_X = (int) me.getX() - X_Start;
                     Kor_Y = (int) me.getY() - Y_Start;
                	 K_Gonder("DW/" +  String.valueOf(Kor_X) + "*" + String.valueOf(Kor_Y));                    
                	 break; 
                   case MotionEvent.ACTION_UP:  
                	 // Everything is reset before the send, so the release message is always
                	 // "UP/0*0".
                	 X_Start = 0;
                     Y_Start = 0;
                     Kor_X = 0;
                     Kor_Y = 0;
                	 K_Gonder("UP/" +  String.valueOf(Kor_X) + "*" + String.valueOf(Kor_Y));
                	 break;  
                }  
              // Returning true for ACTION_DOWN makes the view receive the later move and up events
              // of the same gesture.
              return true; 
           } 
        });
        
		Btn_Left = (Button) findViewById(R.id.km_button1);
		Btn_Mid = (Button) findViewById(R.id.km_button2);
		Btn_Right = (Button) findViewById(R.id.km_button3);
		Btn_Left.setOnTouchListener(new View.OnTouchListener() {
		  public boolean onTouch(View v, MotionEvent me) {
			 // Down and up go out as separate messages, so the button stays held on the computer
			 // between them.
			 if (me.getAction() == MotionEvent.ACTION_DOWN)
				 K_Gonder("LD");
			 if (me.getAction() == MotionEvent.ACTION_UP)
				 K_Gonder("LU");
			 // Returning false leaves the event to the Button itself, so its pressed look and
			 // click handling still run.
			 return false;
		  }
		});
		Btn_Mid.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			 // Unlike the side buttons, this one sends a single message on click and does not
			 // vibrate.
			 K_Gonder("MC");
		  }
		});
		Btn_Right.setOnTouchListener(new View.OnTouchListener() {
		  public boolean onTouch(View v, MotionEvent me) {
			 if (me.getAction() == MotionEvent.ACTION_DOWN)
				 K_Gonder("RD");
			 if (me.getAction() == MotionEvent.ACTION_UP)
				 K_Gonder("RU");
			 return false;
		  }
		});
	
	    keyboardView = (KeyboardView) findViewById(R.id.keyboardView);
	    keyboardView.setVisibility(View.VISIBLE);
	    // Starts on keyboard_small, which matches the initial Cap_Letter false, Sym 0 and
	    // Fnk_Letter 0.
	    keyboard = new Keyboard(this, R.xml.keyboard_small);
	    keyboardView.setKeyboard(keyboard);
	    keyboardView.setEnabled(true);
	    keyboardView.setPreviewEnabled(true);
	    keyboardView.setOnKeyListener(this);
	    keyboardView.setOnKeyboardActionListener(this);
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false leaves hardware key events unhandled here.
		return false;
	}
	
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		// Every key vibrates, including the layout keys that send nothing.
		Titret();
		switch (primaryCode) {
		case Keyboard.KEYCODE_SHIFT:
		    keyboardView = (KeyboardView) findViewById(R.id.keyboardView);
		    keyboardView.setVisibility(View.VISIBLE);
		    // Shift flips between keyboard_small and keyboard_big and clears Sym and Fnk_Letter,
		    // so a later cancel starts its cycle at keyboard_sym2.
		    if ( Cap_Letter == false )
		    {
		    	keyboard = new Keyboard(this, R.xml.keyboard_big);
		    	Cap_Letter = true;
		    	Sym = 0;
		    	Fnk_Letter = 0;
		    }
		    else
		    {
		    	keyboard = new Keyboard(this, R.xml.keyboard_small);
		    	Cap_Letter = false;
		    	Sym = 0;
		    	Fnk_Letter = 0;
		    }
		    // Re-applies to the new layout the same view settings that onCreate uses.
		    keyboardView.setKeyboard(keyboard);
		    keyboardView.setEnabled(true);
		    keyboardView.setPreviewEnabled(true);
		    keyboardView.setOnKeyListener(this);
		    keyboardView.setOnKeyboardActionListener(this);
		    break;
		case Keyboard.KEYCODE_MODE_CHANGE /*-2*/:
		    keyboardView = (KeyboardView) findViewById(R.id.keyboardView);
		    keyboardView.setVisibility(View.VISIBLE);
		    // Mode change toggles keyboard_small and keyboard_sym1 based on Sym. Back on
		    // keyboard_small, Cap_Letter is false again, so the next shift opens keyboard_big.
		    switch (Sym) { 
		    case 0:
		    	Sym = 1;
		    	keyboard = new Keyboard(this, R.xml.keyboard_sym1);
		    	break;
		    case 1:
		    	Sym = 0;
		    	Cap_Letter = false;
		        keyboard = new Keyboard(this, R.xml.keyboard_small);
			    break;
		    default:
		    	break;
		    }
		    keyboardView.setKeyboard(keyboard);
		    keyboardView.setEnabled(true);
		    keyboardView.setPreviewEnabled(true);
		    keyboardView.setOnKeyListener(this);
		    keyboardView.setOnKeyboardActionListener(this);
		    break;
		case Keyboard.KEYCODE_CANCEL /*-3*/:
			// cycles through the symbol/function layouts
			switch (Fnk_Letter) {
			// Each step sets Sym to 1, so a following mode-change key returns to keyboard_small.
			// Fnk_Letter is kept, so the sequence cancel, mode change, cancel shows keyboard_sym3
			// rather than keyboard_sym2.
			case 0:
			    keyboard = new Keyboard(this, R.xml.keyboard_sym2);
			    Fnk_Letter = 1;
			    Cap_Letter = false;
			    Sym = 1;
				break;
			case 1:
				keyboard = new Keyboard(this, R.xml.keyboard_sym3);
				Fnk_Letter = 2;
				Cap_Letter = false;
				Sym = 1;
				break;
			case 2:
				keyboard = new Keyboard(this, R.xml.keyboard_sym1);
				Fnk_Letter = 0;
				Cap_Letter = false;
				Sym = 1;
				break;
			default:
				break;
			}
		    // Uses the keyboardView field set in onCreate, while the shift and mode-change cases
		    // look the view up again.
		    keyboardView.setKeyboard(keyboard);
		    keyboardView.setEnabled(true);
		    keyboardView.setPreviewEnabled(true);
		    keyboardView.setOnKeyListener(this);
		    keyboardView.setOnKeyboardActionListener(this);
		    break;
		default:
			// Any other key is forwarded as its code, so primaryCode 65 sends "KL_65".
			K_Gonder("KL_" + String.valueOf(primaryCode));
		    break;
		}
	}
	
	/**
	 * This and the callbacks below it are required by KeyboardView.OnKeyboardActionListener and do
	 * nothing; all key handling happens in onKey.
	 */
	public void onPress(int primaryCode) {
	}
	
	public void onRelease(int primaryCode) {	
	}

	public void onText(CharSequence text) {
	}

	public void swipeDown() {
	}
	public void swipeLeft() {
	}
	public void swipeRight() {
	}	
	public void swipeUp() {
	}
	
	/**
	 * 50 ms vibration as feedback for keyboard keys; the touchpad and mouse buttons do not call
	 * it.
	 */
	public void Titret() {
	    Vibrator mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	    mVibrator.vibrate(50);
	}
	
	public void K_Gonder(final String Val){
	    // Sends on its own thread because Android forbids network I/O on the main thread. Because
	    // each call gets a new thread, a fast stream of move messages has no guaranteed send
	    // order.
	    Thread thread = new Thread(){
	        @Override
	        public void run() {
	        	try {
			    	sender = new OSCPortOut(InetAddress.getByName(SERVER_IP),UDP_Port);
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
	    // Comes after super.onBackPressed() so the slide animation applies to the finish that call
	    // starts; leaving this screen sends no message.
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
