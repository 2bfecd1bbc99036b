/*
 * Keeps the list of saved computers in the SQLite table "connections" through Database_Create.
 * Computers are added from a validated dialog or a scanned QR code, and edited or deleted from a
 * long-press context menu. Every database change is followed by Read_Database and Show_Record.
 * Show_Record refills the parallel arrays and the adapter lists, so list position i always refers
 * to array slot i. Tapping a row marks it with the check image, marks all other rows banned, and
 * writes the row's IP and MAC to the "Connections" preferences that the player screen reads.
 */
package com.pritano.pcremote;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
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

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class connection extends Activity {

	 Button QR,Add_PC,Cancel,Add;
	 ListView lv;

	 Database_Create Dt;
	 CustomListAdapter2 customAdapter;
	 
	 
	 /**
	  * These parallel arrays are indexed by list position and filled by Show_Record; for example,
	  * Com_Id[position] turns a tapped row into its database id. They hold at most 1000 rows, and
	  * a 1001st row would throw ArrayIndexOutOfBoundsException while filling.
	  */
	 int []  Com_Id= new int [1000];
	 String []Com_Name= new String [1000];
	 String []Com_Ip = new String [1000];
	 String []Com_Mac= new String [1000];
	 int    []Com_Image = new int [1000];

	
	 /**
	  * The adapter is built on these same list instances, and Show_Record clears and refills them
	  * in place. list1 holds the label "name (ip)", list2 the MAC, list3 a fixed icon, and list4
	  * the stored check or banned image.
	  */
	 private List<String> list1=new ArrayList<String>();
	 private List<String> list2=new ArrayList<String>();
	 private List<Integer> list3=new ArrayList<Integer>();
	 private List<Integer> list4=new ArrayList<Integer>();
	 
	 String IP,MAC;
	 final Context context = this;
	 
	 /**
	  * Row count from the last Show_Record call; Reset_Icons only visits array slots below it.
	  */
	 public int Say=0;
	 
	 /**
	  * Accepts exactly six two-digit hex pairs joined by hyphens, in either letter case:
	  * AA-bb-01-23-45-67 passes, while colons or single digits fail.
	  */
	 private static final String MAC_PATTERN = "^([0-9A-Fa-f]{2}[-]){5}([0-9A-Fa-f]{2})$";  

	 private boolean validateMAC(String mac){
		 
		 Pattern pattern = Pattern.compile(MAC_PATTERN);  
		 Matcher matcher = pattern.matcher(mac);  
		 return matcher.matches();  
	 }
	 
	 private static final String PATTERN =   "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +   
	 "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +  
	 "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +       
	 "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";    
	 
	 public static boolean validateIP(String ip){  
		// Create a Pattern object 
		 Pattern pattern = Pattern.compile(PATTERN);   
		// Now create matcher object. 
		 Matcher matcher = pattern.matcher(ip);  
		 return matcher.matches();  
	 }
	 
	 @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.connection);
         
        /* ADS CODE BEGIN */
         final AdView adView = (AdView) findViewById(R.id.con_adView);
         final AdRequest adRequest = new AdRequest.Builder().build();
         adView.loadAd(adRequest);
        /* ADS CODE END */
         
         SharedPreferences Connections = getSharedPreferences("Connections", Context.MODE_PRIVATE);
         IP=Connections.getString("IP", "192.168.1.2");
         MAC=Connections.getString("MAC", "AA-BB-CC-DD-EE-FF");

 	
         Dt = new Database_Create(this);
         // The adapter is created once; Show_Record sets it on the list again after each refill so
         // the ListView redraws.
         customAdapter = new CustomListAdapter2(this,list1,list2,list3,list4);
         
        lv=(ListView)findViewById(R.id.con_list);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
               
        
        Cursor Crs=Read_Database();
        Show_Record(Crs);
      
        // A long press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(lv);
        
        lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            	
            	// Resetting must come first; otherwise the previously checked row would keep its
            	// check mark. Select_PC then checks the tapped row's id and reloads the list.
            	// commit writes the preferences synchronously, before the player screen is opened.
            	Reset_Icons();
            	Select_PC(Com_Id[position]);
         
        	    SharedPreferences Connections = getSharedPreferences("Connections", Context.MODE_PRIVATE);
        	    SharedPreferences.Editor Editor1 = Connections.edit();
        	    Editor1.putString("IP", Com_Ip[position]);
        	    Editor1.putString("MAC", Com_Mac[position]);
        	    Editor1.commit();
        	    
            }
        });
           
         QR=(Button)findViewById(R.id.con_button2);
         QR.setOnClickListener(new OnClickListener() {
			
 			@Override
 			public void onClick(View v) {
 				// Starts an external barcode scanner; its result arrives in onActivityResult.
 				IntentIntegrator integrator = new IntentIntegrator(connection.this);
 				integrator.initiateScan();
 			}
 		});
         
         Add_PC=(Button)findViewById(R.id.con_button1);
         Add_PC.setOnClickListener(new OnClickListener() {
			
 			@Override
 			public void onClick(View v) {
 				
 				// Because the dialog cannot be cancelled, only the Cancel button or a successful
 				// Add closes it.
 				final Dialog ADialog = new Dialog(context);
 				ADialog.setContentView(R.layout.prompt);
 				ADialog.setTitle("Add a Computer");
 				ADialog.setCancelable(false);
 			 

 				final EditText G_PC_Name  = (EditText) ADialog.findViewById(R.id.prom_editText1);
 	            final EditText G_IP_Addr  = (EditText) ADialog.findViewById(R.id.prom_editText2);
 	            final EditText G_MAC_Addr = (EditText) ADialog.findViewById(R.id.prom_editText3);
 			 
 	            
 		    	Cancel=(Button)ADialog.findViewById(R.id.prom_button1);
 		    	Add=(Button)ADialog.findViewById(R.id.prom_button2);
 			
 		        Cancel.setOnClickListener(new OnClickListener() {
 				public void onClick(View v) {
 					ADialog.dismiss();
 				}
 	
 		        });
 			
 		        Add.setOnClickListener( new OnClickListener() {
 				public void onClick(View v) {
 					
 					String PC_Name = G_PC_Name.getText().toString();
 					String IP_Adr  = G_IP_Addr.getText().toString();
 					String MAC_Adr = G_MAC_Addr.getText().toString();
 				
 					
 					// Checks run in the order name, IP, MAC. The first failure marks its field and
 					// keeps the dialog open. matches("") is true only for an empty name, so a name
 					// of spaces passes.
 					if(PC_Name.matches("")){
 						G_PC_Name.setError("A Unique PC Name Must Be Provided");
 						G_PC_Name.requestFocus();
 					}
 					else{
 						if(!validateIP(IP_Adr)){
 							G_IP_Addr.setError("IP Address Must Be In FORM OF 192.168.2.1");
 							G_IP_Addr.requestFocus();
 						}
 						else{
 							if(!validateMAC(MAC_Adr)){
 								G_MAC_Addr.setError("MAC Address Must Be In FORM OF AA-BB-CC-DD-EE-FF");
 								G_MAC_Addr.requestFocus();
 							}
 							else{
 						
 								// New rows start with the banned image. If the insert fails,
 								// Add_Database only logs it, so the dialog still closes and the
 								// reload shows no new row.
 								Add_Database(PC_Name,IP_Adr,MAC_Adr,R.drawable.banned);
 								Cursor Crs=Read_Database();
 								Show_Record(Crs);
 								ADialog.dismiss();
 							}
 						}
 					}
 				}
		        });
 			
 			 ADialog.show();
 			}
         });
    }
	 
	 @Override
		public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		    // A cancelled scan, a code shorter than four characters, or one with fewer than four
		    // slashes makes substring throw. The catch then asks for a rescan.
		    try{
		    	IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
			if (scanResult != null){
					
					String Code=scanResult.getContents();
					int Ch_Cnt=0,N_S=5,N_E=0,I_S=0,I_E=0,M_S=0;
					String Read_Char="";
					if(Code.substring(1, 4).matches("ONR"))
					{

						// Slashes after the fourth change no positions, so they end up inside the
						// MAC part.
						for(int i=0;i<Code.length();i++)
						{
							Read_Char=Code.substring(i, i+1);
							if(Read_Char.matches("/"))
							{
								Ch_Cnt++;
								if(Ch_Cnt==3){
									N_E=i;
									I_S=i+1;
								}
								if(Ch_Cnt==4){
									I_E=i;
									M_S=i+1;
								}
							}
						}
						
						String G_PC_Name = Code.substring(N_S, N_E);
						String G_IP_Addr = Code.substring(I_S, I_E);
						String G_MAC_Addr= Code.substring(M_S, Code.length()-1);
						
						Add_Database(G_PC_Name,G_IP_Addr,G_MAC_Addr,R.drawable.banned);
						Cursor Crs=Read_Database();
				        Show_Record(Crs);
					}
					else
					{
						Toast.makeText(getApplicationContext(),"Please Try Again",Toast.LENGTH_LONG).show();
					}
				}
		    }
		    catch(Exception e){
		    	Toast.makeText(getApplicationContext(),"Please Try Again",Toast.LENGTH_LONG).show();
		    }
		}
	 
	 /**
	  * Sets the check image only on the row with this id, closes the database, and reloads the
	  * list so the new mark shows.
	  */
	 public void Select_PC(int ID){
			SQLiteDatabase Db = Dt.getWritableDatabase();
			ContentValues Cv = new ContentValues();
			Cv.put("image", R.drawable.check);
			Db.update("connections", Cv, "id = '"+ID+"'", null);
			Db.close();
			Cursor Crs=Read_Database();
			Show_Record(Crs);
		}
	 
	 /**
	  * Runs one update per known row, reusing the same values, and does not reload the list
	  * itself; it relies on Com_Id matching the table as of the last Show_Record.
	  */
	 public void Reset_Icons(){
			SQLiteDatabase Db = Dt.getWritableDatabase();
			ContentValues Cv = new ContentValues();
			for(int z=0;z<Say;z++)	
			{
				Cv.put("image", R.drawable.banned);
				Db.update("connections", Cv, "id = '"+Com_Id[z]+"'", null);
			}
			Db.close();
		}
	 
	 /**
	  * insertOrThrow turns a failed insert into an exception, which is caught and logged, so
	  * callers cannot tell whether the row was added.
	  */
	 private void Add_Database(String A_Name,String A_Ip,String A_Mac,Integer A_Image){
		 	SQLiteDatabase Db = Dt.getWritableDatabase();
		 	ContentValues Cv = new ContentValues();
		 	Cv.put("name", A_Name);
		 	Cv.put("ip", A_Ip);
		 	Cv.put("mac", A_Mac);
		 	Cv.put("image", A_Image);
		 	
		 	try{
		 		Db.insertOrThrow("connections", null, Cv);
		 	}
		 	catch(Exception e){
		 		Log.d("Hata:",e.toString());
		 	}
	 }
	 
	 /**
	  * Reads every row without an ORDER BY, so list positions follow the order SQLite returns.
	  * Each caller hands the cursor straight to Show_Record, which closes it.
	  */
	 protected Cursor Read_Database(){
	        String[]column={"id","name","ip","mac","image"};
	        SQLiteDatabase Db = Dt.getReadableDatabase();
	        Cursor c=Db.query("connections", column, null, null, null, null, null);
	        startManagingCursor(c); 
	      return c;        
	    }

	 /**
	  * Overwrites all four columns of the row. The only caller passes the banned image, so editing
	  * the checked row clears its check mark, while the preferences keep the IP and MAC written
	  * when it was selected.
	  */
	 private void Edit_Database(String A_Name,String A_Ip,String A_Mac,Integer A_Image,int Id){

		    SQLiteDatabase Db = Dt.getWritableDatabase();
		    ContentValues Cv = new ContentValues();
		    Cv.put("name", A_Name);
			Cv.put("ip", A_Ip);
			Cv.put("mac", A_Mac);
			Cv.put("image", A_Image);
			Db.update("connections", Cv, "id = '"+Id+"'", null);
			Db.close();
			Cursor Crs=Read_Database();
	        Show_Record(Crs);
	    }
	 
	 /**
	  * Deletes the row by id and reloads the list. The preferences are not touched, so they may
	  * still hold the deleted computer's IP and MAC.
	  */
	 private void Delete_Database(int Id){
		 
		 	SQLiteDatabase Db = Dt.getWritableDatabase();
		 	Db.delete("connections", "id = '"+Id+"'", null);
		 	Db.close();
		 	Cursor Crs=Read_Database();
            Show_Record(Crs);
		 	
	 }
	 
	 /**
	  * Resets Say and clears the lists first, so repeated calls replace the contents instead of
	  * appending. Array slots at or beyond the new Say keep old values but are never read.
	  */
	 protected void Show_Record(Cursor crs){
		Say=0;	
		
		list1.clear();
		list2.clear();
		list3.clear();
		list4.clear();
		
	    while(crs.moveToNext())
	        {
	        	int r_id = crs.getInt(crs.getColumnIndex("id"));
	        	String r_name = crs.getString(crs.getColumnIndex("name"));
	        	String r_ip = crs.getString(crs.getColumnIndex("ip"));
	        	String r_mac = crs.getString(crs.getColumnIndex("mac"));
	        	int r_image = crs.getInt(crs.getColumnIndex("image"));
	        	
	        	Com_Id[Say]	  = r_id;
	        	Com_Name[Say] =	r_name;
	            Com_Ip[Say]   =	r_ip;
	            Com_Mac[Say]  =	r_mac;
	            Com_Image[Say]=	r_image;
	            Say++;

	            list1.add(r_name+" ("+r_ip+")");
	            list2.add(r_mac);
	            // Every row gets the same list3 icon; only list4 varies, showing which row is
	            // selected.
	            list3.add(R.drawable.connection);
	            list4.add(r_image);
	            
	            } 
	        
	        // The rows now live in the lists, and no activity manages the cursor from API 11 on.
	        crs.close();
	        lv.setAdapter(customAdapter);
	        lv.setTextFilterEnabled(true);
	 }
	 
	 public void Titret()
		{
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(50); 
		}
	 
	 /**
	  * On API levels below 11 the activity manages the cursor across its lifecycle. On 11 and
	  * later the call does nothing, and the close in Show_Record is the only close.
	  */
	 @Override
	 public void startManagingCursor(Cursor c) {
		 if (Build.VERSION.SDK_INT < 11) {
	     super.startManagingCursor(c);
	     }
	 }
	 
	 
		@Override
		public void onCreateContextMenu(ContextMenu menu, View v,ContextMenuInfo menuInfo) {
			super.onCreateContextMenu(menu, v, menuInfo);
			
			menu.setHeaderTitle("Select The Action");
			// Item ids 1 and 2 are the cases of the switch in onContextItemSelected.
			menu.add(1, 1, 1, "Edit");
			menu.add(2, 2, 2, "Delete");
		}

		@Override
		public boolean onContextItemSelected(MenuItem item) {
			// info.position indexes the arrays filled by the last Show_Record; the Edit dialog
			// reads it again when Save is clicked.
			final AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
			switch(item.getItemId()){
				
			case 1:
					final Dialog ADialog = new Dialog(context);
					ADialog.setContentView(R.layout.prompt);
					ADialog.setTitle("Edit a Computer");
					ADialog.setCancelable(false);
				 

					final EditText G_PC_Name  = (EditText) ADialog.findViewById(R.id.prom_editText1);
		            final EditText G_IP_Addr  = (EditText) ADialog.findViewById(R.id.prom_editText2);
		            final EditText G_MAC_Addr = (EditText) ADialog.findViewById(R.id.prom_editText3);
				 
		            // The dialog is pre-filled from the arrays rather than from a new database
		            // query.
		            G_PC_Name.setText(Com_Name[info.position]);
		            G_IP_Addr.setText(Com_Ip[info.position]);
		            G_MAC_Addr.setText(Com_Mac[info.position]);
		            
		            
			    	Cancel=(Button)ADialog.findViewById(R.id.prom_button1);
			    	Add=(Button)ADialog.findViewById(R.id.prom_button2);
				
			        Cancel.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						ADialog.dismiss();
					}
		
			        });
				
			        Add.setOnClickListener( new OnClickListener() {
					public void onClick(View v) {
						
						String PC_Name = G_PC_Name.getText().toString();
						String IP_Adr  = G_IP_Addr.getText().toString();
						String MAC_Adr = G_MAC_Addr.getText().toString();
					
						
						if(PC_Name.matches("")){
							G_PC_Name.setError("A Unique PC Name Must Be Provided");
							G_PC_Name.requestFocus();
						}
						else{
							if(!validateIP(IP_Adr)){
								G_IP_Addr.setError("IP Address Must Be In FORM OF 192.168.2.1");
								G_IP_Addr.requestFocus();
							}
							else{
								if(!validateMAC(MAC_Adr)){
									G_MAC_Addr.setError("MAC Address Must Be In FORM OF AA-BB-CC-DD-EE-FF");
									G_MAC_Addr.requestFocus();
								}
								else{									
									// Uses the same validation order as the Add dialog; the target
									// row is found through Com_Id at the long-pressed position.
									Edit_Database(PC_Name,IP_Adr,MAC_Adr,R.drawable.banned,Com_Id[info.position]);
									Cursor Crs=Read_Database();
									Show_Record(Crs);
									ADialog.dismiss();
								}
							}
						}
					}
			        });
				
			        ADialog.show();
			        break;
			        
			// Deletes at once, with no confirmation dialog.
			case 2:Delete_Database(Com_Id[info.position]);
			break;
			
			}
			return true;

		}
		
		@Override
		   public void onBackPressed() 
		    { //PERFORM EXTRA ACTION WHEN PUSHED BACK BUTTON
		       super.onBackPressed();
		       // Replaces the default back transition with a slide to the right.
		       overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		    } 

		/*GOOGLE ANALYTICS CODE BEGIN*/
		@Override
		public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop, so analytics records the time this screen is
		// visible.
		EasyTracker.getInstance(this).activityStart(this);  
		}

		@Override
		public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this); 
		}
		/*GOOGLE ANALYTICS CODE END*/
		
		
}
