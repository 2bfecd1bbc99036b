/*
 * Runs the app's main menu. It starts the ad SDKs and a banner, shows a one-time Read Me dialog,
 * and fills three parallel lists of titles, subtitles and icons that feed the menu's list view. A
 * tapped row position starts the matching control screen with a slide animation, opens a store
 * page, or, for Wake On Lan, builds a magic packet in the bytes field and broadcasts it over UDP
 * from an AsyncTask. Every tap then requests an interstitial ad and shows one only if it has
 * already loaded.
 */
package com.pritano.pcremote;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	/**
	 * Port 9 is the discard port commonly used for Wake On Lan packets; Send targets it together
	 * with SERVER_IP.
	 */
	private static final int UDP_Port = 9;
	/**
	 * The limited broadcast address, so the packet goes to every host on the local segment rather
	 * than to one PC.
	 */
	public static String SERVER_IP = "255.255.255.255";
	CheckBox cbox;
	Button Ok;
	private InterstitialAd interstitial;
	String[] Net_Data = new String[10];
	/**
	 * 102 bytes = 6 bytes of 0xFF plus the 6-byte MAC repeated 16 times (6 + 16 × 6).
	 */
	byte[] bytes = new byte[102];
	/**
	 * Refilled from the saved MAC string on each Wake On Lan tap, before bytes is built from it.
	 */
	byte[] mac = new byte[6];
	private List<String> list1 = new ArrayList<String>();
	private List<String> list2 = new ArrayList<String>();
	private List<Integer> list3 = new ArrayList<Integer>();
	final Context context = this;
	String Default_IP = "", Default_MAC = "";
	int Infoo = 0;

	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StartAppSDK.init(this, "DEVELOPER_ID", "APP_ID", true);
		StartAppAd.showSplash(this, savedInstanceState,
				new SplashConfig()
						.setTheme(SplashConfig.Theme.BLAZE)
						.setAppName("PC Remote Controller")
						.setLogo(R.drawable.ic_launcher)
						.setOrientation(SplashConfig.Orientation.PORTRAIT));

		setContentView(R.layout.activity_main);

		StartAppAd.showSlider(this);

		AdView adView = (AdView) this.findViewById(R.id.main_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("AD_UNIT_ID");

		// "rm" stays 0 until the user ticks the checkbox and presses Ok, so the dialog reappears
		// on every launch until then.
		SharedPreferences ID = getSharedPreferences("Info", MODE_PRIVATE);
		Infoo = ID.getInt("rm", 0);

		if (Infoo == 0) {
			final Dialog ADialog = new Dialog(context);
			ADialog.setContentView(R.layout.inf);
			ADialog.setTitle("Read Me");
			// Back presses and outside taps cannot close it, so only the Ok handler dismisses it.
			ADialog.setCancelable(false);
			cbox = (CheckBox) ADialog.findViewById(R.id.inf_checkBox1);
			Ok = (Button) ADialog.findViewById(R.id.inf_ok);
			Ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (cbox.isChecked()) {
						SharedPreferences Information = getSharedPreferences(
								"Info", MODE_PRIVATE);
						SharedPreferences.Editor Editor1 = Information.edit();
						Editor1.putInt("rm", 1);
						Editor1.commit();
					}
					ADialog.dismiss();
				}
			});
			ADialog.show();
		}

		// The entries in list1, list2 and list3 must stay in the same order as each other and as
		// the case numbers in the click switch below. Adding a row means adding to all three lists
		// and to the switch at the same index.
		list1.add("Connection Settings");
		list1.add("Media Player");
		list1.add("Winamp");
		list1.add("Gom Player");
		list1.add("Vlc Player");
		list1.add("Bs Player");
		list1.add("Aimp");
		list1.add("YouTube");
		list1.add("PowerPoint");
		list1.add("Windows Volume");
		list1.add("Keyboard and Mouse");
		list1.add("Run Application");
		list1.add("Wake On Lan");
		list1.add("Shut Down PC");
		list1.add("Help");
		list1.add("Remove Ads");

		list2.add("Change IP Address");
		list2.add("Control Media Player");
		list2.add("Control Winamp");
		list2.add("Control Gom Player");
		list2.add("Control Vlc Player");
		list2.add("Control Bs Player");
		list2.add("Control Aimp");
		list2.add("Control YouTube");
		list2.add("Control PowerPoint");
		list2.add("Adjust Windows Master Volume");
		list2.add("Control Keyboard and Mouse");
		list2.add("Run Custom Application");
		list2.add("Wake Your PC");
		list2.add("Shut Down Your PC");
		list2.add("How to Use");
		list2.add("Buy Full Version");

		list3.add(R.drawable.connection);
		list3.add(R.drawable.mp);
		list3.add(R.drawable.wp);
		list3.add(R.drawable.gom);
		list3.add(R.drawable.vlc);
		list3.add(R.drawable.bsp);
		list3.add(R.drawable.aimp);
		list3.add(R.drawable.ytb);
		list3.add(R.drawable.pp);
		list3.add(R.drawable.vol);
		list3.add(R.drawable.km);
		list3.add(R.drawable.ca);
		list3.add(R.drawable.wake);
		list3.add(R.drawable.off);
		list3.add(R.drawable.help);
		list3.add(R.drawable.shop);

		CustomListAdapter1 customAdapter = new CustomListAdapter1(this, list1,
				list2, list3);
		ListView lv = (ListView) findViewById(R.id.list);
		lv.setAdapter(customAdapter);
		lv.setTextFilterEnabled(true);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// position is the clicked row, matched against the list order above.
				switch (position) {
				case 0:
					Intent connection = new Intent(MainActivity.this,
							connection.class);
					startActivity(connection);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 1:
					Intent media_player = new Intent(MainActivity.this,
							media_player.class);
					startActivity(media_player);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 2:
					Intent winamp = new Intent(MainActivity.this, winamp.class);
					startActivity(winamp);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 3:
					Intent gom_player = new Intent(MainActivity.this,
							gom_player.class);
					startActivity(gom_player);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 4:
					Intent vlc_player = new Intent(MainActivity.this,
							vlc_player.class);
					startActivity(vlc_player);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 5:
					Intent bs_player = new Intent(MainActivity.this,
							bs_player.class);
					startActivity(bs_player);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 6:
					Intent aimp = new Intent(MainActivity.this, aimp.class);
					startActivity(aimp);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 7:
					Intent youtube = new Intent(MainActivity.this,
							youtube.class);
					startActivity(youtube);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 8:
					Intent power_point = new Intent(MainActivity.this,
							power_point.class);
					startActivity(power_point);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 9:
					Intent volume = new Intent(MainActivity.this, volume.class);
					startActivity(volume);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 10:
					Intent keyb_mouse = new Intent(MainActivity.this,
							keyb_mouse.class);
					startActivity(keyb_mouse);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 11:
					Intent run_application = new Intent(MainActivity.this,
							run_application.class);
					startActivity(run_application);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 12:
					
					// Vibrates before the packet is built, so the user gets feedback even if
					// building it throws.
					Titret();
					// Falls back to the default MAC when none has been saved under "Connections".
					SharedPreferences Connections1 = getSharedPreferences(
							"Connections", MODE_PRIVATE);
					Default_IP = Connections1.getString("IP", "192.168.1.2");
					Default_MAC = Connections1.getString("MAC",
							"AA-BB-CC-DD-EE-FF");
					// Magic packet: 6 x 0xFF followed by the MAC repeated 16 times
					for (int m = 0; m <= 15; m += 3) {
						// m takes the values 0, 3, 6, 9, 12 and 15, reading two hex digits at each
						// and skipping the separator. So "AA-BB-CC-DD-EE-FF" gives mac[0]=0xAA
						// through mac[5]=0xFF. The string needs at least 17 characters with hex
						// pairs at those offsets, or substring or parseInt throws.
						mac[m / 3] = (byte) (Integer.parseInt(
								Default_MAC.substring(m, (m + 2)), 16) & 0xff);
					}
					for (int i = 0; i < 6; i++) {
						bytes[i] = (byte) 0xff;
					}
					// i runs from 1 to 16 so the copies start at offset 6, right after the 0xFF
					// header. The last copy ends at index 16×6+5 = 101, the final byte of the
					// array.
					for (int i = 1; i <= 16; i++) {
						for (int j = 0; j < 6; j++) {
							bytes[i * 6 + j] = mac[j];
						}
					}
					// The sends run off the UI thread because Android throws on network access
					// from the main thread.
					new AsyncTaskClass().execute();
					break;
				case 13:
					Intent shut_down = new Intent(MainActivity.this,
							shut_down.class);
					startActivity(shut_down);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 14:
					Intent help = new Intent(MainActivity.this, help.class);
					startActivity(help);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				case 15:
					// Opens the store listing in whichever app handles the view intent; no slide
					// transition is applied for this row.
					String url = "https://play.google.com/store/apps/details?id=com.example.app&hl=tr";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
					break;
				}
				// Every tap requests a fresh ad, whatever the row. Loading is asynchronous, so the
				// ad requested here may only be shown on a later tap.
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
				displayInterstitial();
			}
		});

	}

	/**
	 * Sends the current bytes array once, as a single datagram, to SERVER_IP on UDP_Port through a
	 * new socket. The finally block closes the socket even when send throws. Any failure,
	 * including the address lookup, is only logged.
	 */
	public void Send() {
		try {
			InetAddress inet = InetAddress.getByName(SERVER_IP);
			DatagramPacket dp = new DatagramPacket(bytes, bytes.length, inet,
					UDP_Port);
			DatagramSocket ds = new DatagramSocket();
			try {
				ds.send(dp);
			} finally {
				ds.close();
			}
		} catch (Exception e) {
			Log.d("Hata", e.toString());
		}
	}

	/**
	 * Vibrates for 50 ms as tap feedback.
	 */
	public void Titret() {
		// Titresim Kodları
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(50);// Titreşim ayarı
	}

	@Override
	public void onResume() {
		super.onResume();
		// Forwards the resume and pause lifecycle events to StartAppAd.
		startAppAd.onResume();
	}

	@Override
	public void onBackPressed() {
		// StartAppAd handles the back press before the normal finish.
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reports this activity's start and stop to the analytics tracker.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Shows the interstitial only if isLoaded reports a finished load. Otherwise it just logs, so
	 * a tap never waits for an ad.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		} else {
			Log.d("Hata :", "Reklam Yüklenmedi");
		}
	}

	/**
	 * Shows a blocking progress dialog, then sends the prepared magic packet ten times from the
	 * worker thread. UDP gives no delivery confirmation, so the repeats give the packet several
	 * chances to arrive.
	 */
	class AsyncTaskClass extends
			AsyncTask<String, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(MainActivity.this);
			pd.setMessage("Sending Magic Packet");
			// Not cancelable, so the user cannot dismiss it while the sends are running.
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... strings) {
			for (int i = 1; i <= 10; i++) {
				Send();
			}
			pd.dismiss();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			
		}
	}
}
