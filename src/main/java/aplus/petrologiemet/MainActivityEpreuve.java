/*
 * Loads a two-level list of parts and sub-parts as JSON and shows it in an expandable list under
 * an ad banner. onCreate stores the connectivity state in connecte and starts GetPartie. When
 * online, its background step downloads the top file and then one file per part, caching each in
 * the app's private files. When offline, or when a download throws, it reads those caches instead.
 * Each part and each sub-part becomes one row at a running index shared by the SparseArrays and
 * the parallel per-row arrays, which agrandir grows before each write, and onPostExecute hands
 * them all to MyExpandableListAdapter.
 */
package aplus.petrologiemet;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityEpreuve extends CustomWindow implements View.OnClickListener {

	/**
	 * Cache file name for the top-level JSON, built from the inherited numApp; per-part caches use
	 * the part id plus ".json" instead.
	 */
	String fileUrl = numApp+".jsonn";
	/**
	 * Set in onCreate from isOnline before GetPartie starts; the background step reads it to
	 * choose download or cache, and onPostExecute passes it to the adapter.
	 */
	public boolean connecte=true;
	/**
	 * Context the background task uses to open cache files; assigned in onCreate before the task
	 * starts.
	 */
	public Context contextMain=null;
	
	
	DevoirsBD db; MessagesBD dbm;
	// JSON Node names
	private static final String TAG_EMPLOYES = "employes";
	private static final String TAG_ID = "id";
	private static final String TAG_LAST_NAME = "nom";
	private static final String TAG_FIRST_NAME = "prenom";
	private static final String TAG_EMAIL = "mail";
	private static final String TAG_PHONE = "telephone";
	private static final String TAG_PERSONAL_PHONE = "personnel";
	private static final String TAG_PROFESSIONAL_PHONE = "professionnel";
	private static final String TAG_ADDRESS = "adresse";
	private static final String TAG_PARTIE = "partie";
	private static final String TAG_NBR = "nbr";
	
	private static final String P_ID = "id";
	private static final String P_NOM = "nom";
	private static final String P_NBR = "nbr";
	 private static final String P_PARTIE = "partie";

	
	
	// Hashmap for ListView
	ArrayList<HashMap<String, String>> partieList;
	JSONArray employes = null;
	ArrayList<HashMap<String, String>> employesList = new ArrayList<HashMap<String, String>>();
	InterstitialAd mInterstitialAd;
	private ProgressDialog pDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_epreuve);
		contextMain=this;
		title=findViewById(R.id.title);
		title.setText(nameApp);
		
		ButtonCours.setVisibility(View.GONE);
		ButtonMesQuis.setVisibility(View.VISIBLE);
		ButtonQuiz.setVisibility(View.VISIBLE);
		ButtonHome.setVisibility(View.VISIBLE);
		// The "my homework" button stays visible only when getEtatMesDevoirs() equals "1", case
		// ignored.
		if(!getEtatMesDevoirs().equalsIgnoreCase("1"))
			ButtonMesQuis.setVisibility(View.GONE);

		// Both branches start the same task; only connecte differs, and GetPartie reads it to pick
		// network or cache.
		if (isOnline()){
			connecte=true;
			new GetPartie().execute();
		}else{
			connecte=false;
			new GetPartie().execute();
		}
        AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
	}
	
	/**
	 * Reads a whole private file, 12550 chars at a time. Any error yields an empty string, never
	 * null.
	 */
	@Override
	public String ReadSettings(Context context, String fileu){
    	FileInputStream fin = null;
    	char[]inputBuffer = new char[12550];
    	String s = null;
    	try
        {
            //Tentative douverture en lecture seule
    		fin = context.openFileInput(fileu);
    		InputStreamReader isr = new InputStreamReader(fin);
    		StringBuilder lu = new StringBuilder();
    		int n;
            // Only the n chars filled by each read are appended, so a short last read carries no
            // leftover buffer content; the loop ends when read returns -1.
            while((n = isr.read(inputBuffer)) > 0)
            	lu.append(inputBuffer, 0, n);
            s = lu.toString();
        }
		
        catch (Exception e)
        {
        }
    	finally{
    		try{
    			if(fin!=null) fin.close();
    		}catch (IOException ioe){}
    	}
    	// s stays null when opening or reading throws, so callers get "" and a later JSONObject
    	// parse of it throws JSONException.
    	if(s==null)
    		return "";
		return s;
    }

	public void testerDevoir2() {
		// Runs onUpgrade on a fresh DevoirsBD before inserting two sample Devoir records with
		// files "1002" and "1003".
		db = new DevoirsBD(this);
		
		db.onUpgrade();
		Devoir txt = new Devoir("1002", 
				"ici c est un texte de description qui ne demande pas de reponse",
				"Reproduction sexu\ufffde et type de reproduction2", "Sciences de la vie et de la terre", "Terminale", "sciences", "00:15:00",20,15,20f,4f,0);
   
		Devoir txt1 = new Devoir("1003", 
				"ici c est un texte de description qui ne demande pas de reponse et qui provient du prof",
				"", "Sciences de la vie et de la terre", "Terminale", "sciences", "00:15:00",20,15,20f,4f,0);
		db.insertDevoir(txt);
		db.insertDevoir(txt1);
	}

	/**
	 * Writes contenu to a private file, replacing earlier content under MODE_PRIVATE; every
	 * exception is swallowed, so after a failed write ReadSettings returns whatever the file held
	 * before, or "".
	 */
	public void WriteSettings(String contenu, String fileu){
    	FileOutputStream fOut = null;
    	OutputStreamWriter osw = null;
    	try{
    		fOut = openFileOutput(fileu,MODE_PRIVATE); 
    		osw = new OutputStreamWriter(fOut);//Transfere les donées sur le fichier
    		osw.write(contenu);//Ecrire les donnes sur le fichier
    		osw.flush();
    		
    	}catch (Exception e){
    	}finally{
    		//fermer les flux d'entres et de sorties
    		try{
    			// The writer is closed before the stream so its buffered chars reach the file
    			// first.
    			if(osw!=null) osw.close();
    			if(fOut!=null) fOut.close();
    		}catch (IOException ioe){}
    	}
    }
    
    /*
     * Test de connexion au reseau
     */
    public boolean isOnline() {
        ConnectivityManager cm =
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null NetworkInfo means no active network and gives false; otherwise the result is true
        // only while it is connected or connecting.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    
  //afficher message
 	public void afficheMessage( String message){
  		AlertDialog.Builder adb = new AlertDialog.Builder(this);
          
          
          adb.setTitle(nameApp);
          adb.setIcon(R.drawable.ic_launcher);
          adb.setMessage(message);
           // The empty handler just lets the dialog close, which AlertDialog does on any of its
           // buttons.
           adb.setNegativeButton("OK", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
              }
          });  
          adb.show();
 	}
	
	//==============PARTIE===================	
	JSONArray parties = null;
	/**
	 * Starting size of every per-row array below. agrandir() doubles them when the total of parts
	 * plus sub-parts reaches it.
	 */
	int maxGroup= 200;
	/**
	 * All five SparseArrays are keyed by the same row index; groups holds the shown title, while
	 * types, liens and descs hold Groups named with the row index itself. GetPartie leaves nivs
	 * empty; only createData fills it.
	 */
	SparseArray<Group> groups = new SparseArray<Group>();
	SparseArray<Group> types = new SparseArray<Group>();
	SparseArray<Group> liens = new SparseArray<Group>();
	SparseArray<Group> descs = new SparseArray<Group>();
	SparseArray<Group> nivs = new SparseArray<Group>();
	/**
	 * Parallel arrays indexed by row: part or sub-part id, raw name, position of the parent part
	 * in the top array, whether the row is a part header, whether it is an ad row, and that ad
	 * row's link.
	 */
	int[] idGroup 			= new int[maxGroup];
	String[] nameGroup 		= new String[maxGroup];
    int[] sousGroup 		= new int[maxGroup];
    boolean[] isheadGroup 	= new boolean[maxGroup];
    boolean[] ispubGroup 	= new boolean[maxGroup];
    String[] lienPub 		= new String[maxGroup];

	// Makes room in the per-row arrays for the row at idGrp.
	void agrandir(int idGrp){
		// Callers advance the index by one, so a single doubling suffices: with maxGroup 200,
		// index 200 grows every array to 400, keeping rows 0 to 199 and leaving the rest at 0,
		// false or null. The SparseArrays grow by themselves and are not touched here.
		if(idGrp < maxGroup)
			return;
		maxGroup*=2;
		idGroup=Arrays.copyOf(idGroup, maxGroup);
		nameGroup=Arrays.copyOf(nameGroup, maxGroup);
		sousGroup=Arrays.copyOf(sousGroup, maxGroup);
		isheadGroup=Arrays.copyOf(isheadGroup, maxGroup);
		ispubGroup=Arrays.copyOf(ispubGroup, maxGroup);
		lienPub=Arrays.copyOf(lienPub, maxGroup);
	}
	/**
	 * Async task class to get json by making HTTP call
	 * */
	private class GetPartie extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(MainActivityEpreuve.this);
			pDialog.setMessage("Chargement...");
			// Not cancelable, so the user cannot leave the dialog while the background step fills
			// the shared arrays.
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
			
			String jsonStr = "";
			
			if (!connecte){ 
				//S'il y a erreur ou qu'il n'y a pas de connexion
				try {
					jsonStr=ReadSettings(contextMain,fileUrl);
					} catch (Exception e) {
							e.printStackTrace();
					}
			}else{
				// A successful response replaces the cache; if makeServiceCall or the write
				// throws, the last cached copy is read instead.
				try {
					// Making a request to url and getting response
					jsonStr = sh.makeServiceCall(url, 1);
					//Enregistrer le fichier json pour chargement ulterieur
					WriteSettings(jsonStr,fileUrl);
				} catch (Exception e) {
					try {
						jsonStr=ReadSettings(contextMain,fileUrl);
						} catch (Exception zz) {
								zz.printStackTrace();
						}
				}
			}

			// ReadSettings yields "" rather than null, which makes new JSONObject throw and lands
			// in the outer catch, leaving no rows.
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);

					// Getting JSON Array node
					parties = jsonObj.getJSONArray(TAG_PARTIE);
					// One index runs across parts and their sub-parts: with two parts of three
					// sub-parts each, the parts take rows 0 and 4 and their sub-parts rows 1 to 3
					// and 5 to 7.
					int idGrp = 0;
					// looping through all parts
					for (int i = 0; i < parties.length(); i++) {

						JSONObject c = parties.getJSONObject(i);

						String id = c.getString(P_ID);
						// The U+0092 character in names is replaced by an apostrophe before
						// display.
						String name = (c.getString(P_NOM)).replace("\u0092", "'");
						// The value is discarded, but a missing key throws JSONException and ends
						// the whole parse.
						c.getString(P_NBR);

						
						Group group = new Group(name);
						Group group1 = new Group(idGrp+"");
						Group group2 = new Group(idGrp+"");
						Group group3 = new Group(idGrp+"");
						  
						groups.append(idGrp, group);
						types.append(idGrp, group1);
						liens.append(idGrp, group2);
						descs.append(idGrp, group3);
						
						// agrandir has to run before any write into the per-row arrays at idGrp;
						// the SparseArray appends above need no room.
						agrandir(idGrp);
						idGroup[idGrp]=Integer.parseInt(id);
						nameGroup[idGrp]=name;
				         // A part row stores its own position i here; its sub-part rows store the
				         // same i, which ties them to this part.
				         sousGroup[idGrp]=i;
				         isheadGroup[idGrp]=true;
				         ispubGroup[idGrp]=false;
						
						idGrp++;
						
					//Sous parti	
						String jsonStr1 = "";
						// Sub-parts come from a separate file named after the part id, fetched
						// from url1 with the same online, cache and fallback rules as the top
						// file.
						if (!connecte){ 
							//S'il y a erreur ou qu'il n'y a pas de connexion
							try {
								jsonStr1=ReadSettings(contextMain,id+".json");
								} catch (Exception e) {
										e.printStackTrace();
								}
						}else{
							try {
								// Making a request to url and getting response
								jsonStr1 = sh.makeServiceCall(url1+id+".json", 1);
								//Enregistrer le fichier json pour chargement ulterieur
								WriteSettings(jsonStr1,id+".json");
							} catch (Exception e) {
								try {
									jsonStr1=ReadSettings(contextMain,id+".json");
									} catch (Exception zz) {
											zz.printStackTrace();
									}
							}
						}	
						// A JSONException in this block stops only this part's sub-parts; rows
						// already added stay, and the loop goes on to the next part.
						if (jsonStr1 != null) {
							try {
								JSONObject jsonObj1 = new JSONObject(jsonStr1);
								JSONArray sousParties = jsonObj1.getJSONArray(TAG_PARTIE);
								for (int j = 0; j < sousParties.length(); j++) {

									String nameS; 
									JSONObject c1 = sousParties.getJSONObject(j);
									String idS = c1.getString(P_ID);
									nameS = c1.getString(P_NOM).replace("\u0092", "'");
									c1.getString(P_NBR);
									
									Group group4 = new Group(nameS);
									agrandir(idGrp);
									// Set false first so that only the branch below marks a row as
									// an ad.
									ispubGroup[idGrp]=false;
									 
									 // "lien@@titre" : element publicitaire
									 if(nameS.length()>3 && nameS.substring(0, 4).equalsIgnoreCase("http")){
							        	String[] str = nameS.split("@@");
							        	
							        	String lien="";
							        	String titre="";
							        	if(str.length>1)
							        		titre=str[1];
							        	lien=str[0];
							        	
							        	group4 = new Group(titre);
							        	ispubGroup[idGrp]=true;
							        	lienPub[idGrp]=lien;
									 }
									Group group1S = new Group(idGrp+"");
									Group group2S = new Group(idGrp+"");
									Group group3S = new Group(idGrp+"");
									
									groups.append(idGrp, group4);
									types.append(idGrp, group1S);
									liens.append(idGrp, group2S);
									descs.append(idGrp, group3S);
									
									idGroup[idGrp]=Integer.parseInt(idS);  
									nameGroup[idGrp]=nameS;
									sousGroup[idGrp]=i;
									// False marks a child row; heads and children reach the
									// adapter as one flat sequence, told apart by this flag and
									// sousGroup.
									isheadGroup[idGrp]=false;
									idGrp++;
									
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else {
							Log.e("ServiceHandler", "Couldn't get any data from the url");
						}
						
					//Fin sous parti	
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismiss the progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();
			/**
			 * Updating parsed JSON data into ListView
			 * */
			ExpandableListView listView = findViewById(R.id.listView);
			// The per-row arrays are passed at their grown length, so slots past the last filled
			// row keep their default values.
			listView.setAdapter(new MyExpandableListAdapter(MainActivityEpreuve.this, groups,types,
					  liens,  descs, nivs, idGroup,nameGroup,sousGroup,isheadGroup,ispubGroup,lienPub, connecte, 0,mInterstitialAd));
		    // When offline the list came from cache, and the info1 message is shown once the list
		    // is set.
		    if(!connecte)
				afficheMessage(getString(R.string.info1));

		}

	}
	
	/**
	 * Fills rows 0 to 4 of the same SparseArrays GetPartie uses with fixed sample Groups, five
	 * children each in groups, types, liens and descs, and a childless Group in nivs.
	 */
	public void createData() {
	    for (int j = 0; j < 5; j++) {
	    	  Group group = new Group("Testerr sdsv wefwe wewewe d dsj diks ksdj sdjdf dd sdsdd sdfd dkf sdfksdjfd kdsjd dskdjsd"+j);
	    	    Group group1 = new Group("web"+j);
	    	    Group group2 = new Group("lien"+j);
	    	    Group group3 = new Group("desc"+j);
	    	    Group group4 = new Group("niv"+j);
	    	  for (int i = 0; i < 5; i++) {
	    		  group.children.add("SubItemiciwefwfwewefwefwefwwfewfwefewfwewwewew"+i);
	    		  group1.children.add("web"+i);
	    		  group2.children.add("lien"+i);
	    		  group3.children.add("desc"+i);
	    	  }
	    	  groups.append(j, group);
	    	  types.append(j, group1);
	    	  liens.append(j, group2);
	    	  descs.append(j, group3);
	    	  nivs.append(j, group4);
	    }
	}
	//=====================================
	
	    @Override
	  	public boolean onOptionsItemSelected(MenuItem item) {
	  		return super.onOptionsItemSelected(item);
	  	}

		@Override
		public void onClick(View arg0) {
		}
		
		
		
}
