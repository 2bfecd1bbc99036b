/*
 * Keeps a user-edited list of application names in the SQLite table "applications" and shows it in
 * a ListView. Tapping a row sends an OSC command over UDP to the PC address saved in the
 * "Connections" preferences. Read_Database and Show_Record together reload the list: onCreate
 * calls them, and so do the add, edit and delete paths after each write to the table. Show_Record
 * fills three parallel lists for the adapter and two arrays indexed by list position. The context
 * menu uses those arrays to turn a long-pressed row back into its database id. Each send runs on
 * its own short-lived thread through K_Gonder.
 */
package com.pritano.pcremote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.pritano.pcremote.osc.OSCMessage;
import com.pritano.pcremote.osc.OSCPortOut;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class run_application extends Activity{

	/**
	 * The other remote screens use the same port, so the PC side listens for every screen's
	 * commands on 12560.
	 */
	private static final int UDP_Port = 12560;
	private OSCPortOut sender;
	/**
	 * This is static, so the value saved in preferences replaces it in onCreate. The worker thread
	 * in K_Gonder reads it at send time.
	 */
	public static String SERVER_IP= "192.168.1.2";
	Button Btn_Add;
	CustomListAdapter1 customAdapter;
	ListView lv;
	/**
	 * list1 holds row titles, list2 the "Run <name>" subtitles and list3 the icon ids. Show_Record
	 * clears and refills them in place, in cursor order, so they stay the same length and line up
	 * by position.
	 */
	private List<String> list1=new ArrayList<String>();
	private List<String> list2=new ArrayList<String>();
	private List<Integer> list3=new ArrayList<Integer>();
	final Context context=this;
	/**
	 * Show_Record writes Com_Id and Com_Name in the same order as the lists, so an index here
	 * equals a ListView position. onContextItemSelected relies on that to find the row and name
	 * that were long-pressed.
	 */
	int[] Com_Id = new int[1000];
	String[] Com_Name = new String[1000];
	String App_Name;
	String Komut="";
	String Default_IP="";
	Database_Create Dt;
	
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.run_application);
        AdView adView = (AdView)this.findViewById(R.id.ra_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest); 
        
        Dt = new Database_Create(this);
        // The adapter is built while the lists are still empty; Show_Record fills them afterwards.
        customAdapter = new CustomListAdapter1(this,list1,list2,list3);
        lv = (ListView)findViewById(R.id.ap_list);
        // Without this, a long press on a row would not open the Edit/Delete menu built in
        // onCreateContextMenu.
        registerForContextMenu(lv);
        
        Cursor Crs=Read_Database();
        Show_Record(Crs);
        
        SharedPreferences preferences = getSharedPreferences("Connections",
				MODE_PRIVATE);		
		// If no address has been saved yet, the built-in default is used.
		Default_IP = preferences.getString("IP", "192.168.1.2");
		SERVER_IP = Default_IP;
		Toast.makeText(getApplicationContext(), "Connecting to " + SERVER_IP, Toast.LENGTH_LONG).show();
        
        Btn_Add = (Button)findViewById(R.id.ap_button1); 
        
       lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
    			Titret();
    		  	// The list position is sent, not the database id: tapping the third row sends
    		  	// "CA_2". The receiver has to know the list in the same order.
    		  	K_Gonder("CA_"+String.valueOf(position));
    			
    		}
       });
       
       Btn_Add.setOnClickListener(new OnClickListener() {
    	      public void onClick(View v) {
    	    	  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
    				alertDialogBuilder.setTitle("Application Name");
    				final EditText input = new EditText(context);
    				alertDialogBuilder
    					.setMessage("Please Enter the Application Name")
    					.setCancelable(true)
    					.setView(input)
    					
    					
    					.setPositiveButton("OK",new DialogInterface.OnClickListener() {
    						public void onClick(DialogInterface dialog,int id) {
    							App_Name = input.getText().toString();
    							dialog.cancel();
    							try{
    								// An empty name closes the dialog without writing anything.
    								if(!App_Name.equals("")){
        	    	    		        Add_Database(App_Name);
        	    	    		    	Cursor Crs=Read_Database();
        	    	    		        Show_Record(Crs);
        	    	    		        }
    							}catch(Exception e){
    								e.printStackTrace();
    							}
    						}
    					  })
    					.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
    						public void onClick(DialogInterface dialog,int id) {
    							dialog.cancel();
    						}
    					});
    	    	
    				AlertDialog alertDialog = alertDialogBuilder.create();
    						 
    					// show it
    					alertDialog.show();
    	    	
    	      }
    	     });
       
    }
    
	
/**
 * Writes the new name into the command column of the row with this id, then rebuilds the list from
 * the table.
 */
private void Edit_Database(String AppName,int Id){
	SQLiteDatabase Db=Dt.getWritableDatabase();
	ContentValues Cv=new ContentValues();
	Cv.put("command", AppName);
	Db.update("applications",Cv, "id = '"+Id+"'", null);
	Db.close();
	Cursor Crs=Read_Database();
    Show_Record(Crs);
}

private void Delete_Database(int Id){
	SQLiteDatabase Db=Dt.getWritableDatabase();
	Db.delete("applications","id = '"+Id+"'", null);
	Db.close();
	Cursor Crs=Read_Database();
    Show_Record(Crs);
}

/**
 * insertOrThrow raises an exception if the insert fails. The button's dialog catches it and prints
 * it. This method does not reload the list; its caller does that next.
 */
private void Add_Database(String Command){
	SQLiteDatabase Db=Dt.getWritableDatabase();
	ContentValues Cv=new ContentValues();
	Cv.put("command", Command);
	Db.insertOrThrow("applications", null, Cv);
}


/**
 * Reads the id and command of every row, with no ordering clause. startManagingCursor hands the
 * cursor's lifecycle to the activity.
 */
protected Cursor Read_Database() {
    String[] column={"id", "command"};
    SQLiteDatabase Db=Dt.getReadableDatabase();
    Cursor c=Db.query("applications",column,null,null,null,null, null);
    startManagingCursor(c);
    return c;
   }
  
/**
 * Say counts rows as they are read, so row n of the cursor goes to index n of the arrays and to
 * position n of the lists.
 */
protected void Show_Record(Cursor crs){
	list1.clear();
	list2.clear();
	list3.clear();
	int Say=0;
	while(crs.moveToNext()){
		int id=crs.getInt(crs.getColumnIndex("id"));
		String command=crs.getString(crs.getColumnIndex("command"));
		Com_Id[Say]=id;
		Com_Name[Say]=command;
		Say=Say+1;
		list1.add(command);
		list2.add("Run "+command);
		list3.add(R.drawable.ap);
	}
	// Setting the adapter again makes the ListView redraw from the refilled lists.
	lv.setAdapter(customAdapter);
	lv.setTextFilterEnabled(true);
}

//Show for the vibrator for test that the button was pushed
public void Titret(){
	     // A 50 ms pulse confirms the tap.
	     Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	     v.vibrate(50);
	}

/* send the command function to the OSCSender
 */
public void K_Gonder(final String Val){
	
	// Runs off the main thread because Android rejects network use there. Each call makes a new
	// OSCPortOut and sends one message whose address is the command and whose only argument is 0.
	// Errors are only logged.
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


/**
 * Plays a slide-out animation when leaving. Unlike the player screens, this one sends no "DSC".
 */
public void onBackPressed() { 
		super.onBackPressed();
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

/*
 * Listener For Listview Context Menu
 */

@Override
public void onCreateContextMenu(ContextMenu menu, View v,
        ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);

    menu.setHeaderTitle("Select The Action");
    // Item id 1 means Edit and 2 means Delete; onContextItemSelected switches on these same ids.
    menu.add(1, 1, 1, "Edit");//groupId, itemId, order, title
    menu.add(2, 2, 2, "Delete");

}
@Override
public boolean onContextItemSelected(MenuItem item) {

	// info.position is the long-pressed row's position, which indexes Com_Name and Com_Id.
	AdapterContextMenuInfo info = (AdapterContextMenuInfo)item.getMenuInfo();
	
  	switch(item.getItemId()){
    case 1:
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle("Application Name");
		final EditText input = new EditText(context);
		// The dialog starts with the current name so the user can change it rather than retype it.
		input.setText(Com_Name[(info.position)]);
		alertDialogBuilder
			.setMessage("Please Enter the Application Name")
			.setCancelable(true)
			.setView(input)
			
			
			.setPositiveButton("OK",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					App_Name = input.getText().toString();
					dialog.cancel();
					try{
						if(!App_Name.equals("")){
    	    		        Edit_Database(App_Name,Com_Id[info.position]);
    	    		    	Cursor Crs=Read_Database();
    	    		        Show_Record(Crs);
    	    		        }
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			  })
			.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
			});
    	
		AlertDialog alertDialog = alertDialogBuilder.create();
				 
			// show it
			alertDialog.show();
        break;
	case 2:        	
			 // Deletes at once, with no confirmation. Delete_Database then rebuilds the list.
			 Delete_Database(Com_Id[info.position]);
        break;
    }
    
    // Returning true marks the selection as handled.
    return true;
}

}
