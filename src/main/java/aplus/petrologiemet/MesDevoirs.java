package aplus.petrologiemet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the stored assignments with their score and state. A tap opens Tchat for that assignment.
 */
public class MesDevoirs extends CustomWindow {

	DevoirsBD db;MessagesBD dbm;
	private ListView maListViewPerso;
	
	@Override
	 public void onCreate(Bundle savedInstanceState){
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.mes_devoirs);//charger la vue xml
	    maListViewPerso = findViewById(R.id.listviewperso);
	  
	    title=findViewById(R.id.title);
		title.setText(nameApp);
		//===============IsCours=====================================
			ButtonCours.setVisibility(View.VISIBLE);
			ButtonHome.setVisibility(View.VISIBLE);
			ButtonMesQuis.setVisibility(View.GONE);
			ButtonQuiz.setVisibility(View.VISIBLE);
			//==========================================================
	  
	    //créer une liste de map
	    ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
	    
	    
	    
	    //récupérer l'ensemble des devoirs dans la base
	  	 dbm = new MessagesBD(this);
	  	 db = new DevoirsBD(this);
	    List<Devoir> listDevoir=db.getAllDevoir2();
	    
	    // on vérifie la présence dans la base
	    if(listDevoir!=null){
	    for (Devoir m : listDevoir) {
	    	if(m!=null){
	    	
	    	HashMap<String, String> map = new HashMap<String, String>();
	      //ajouter le resultat du test 
	    	
	    	map.put("iddevoir", m.getFile());
			 map.put("titre", m.getTitre());
			 map.put("niveau", m.getNiveau());
			 // Shown as the student score over the total, e.g. "15 / 20".
			 map.put("score", m.getScoreEleve()+" / "+m.getScoreTotal());
			 // State 1 shows info7; any other value shows info8.
			 if(m.getEtat()==1)
				 map.put("etat", getString(R.string.info7));
			 else
				 map.put("etat", getString(R.string.info8));
			 // Stored as a resource id in text form, which SimpleAdapter turns back into an image
			 // for R.id.img.
			 map.put("img", String.valueOf(R.drawable.imesquiz)); //ajout d'une image
	      //enfin on ajoute cette hashMap dans la arrayList
			 
	      listItem.add(map);
	      
	    	}
	    }
	    }else{
			Toast.makeText(this, getString(R.string.info2), Toast.LENGTH_LONG).show();
			Intent inten = new Intent(MesDevoirs.this,MainActivityEpreuve.class);
	    	startActivity(inten);
		}
	    //créer un SimpleAdapter qui se chargera de mettre les items présents dans notre list (listitem) dans la vue affichageitem
	    SimpleAdapter adapter= new SimpleAdapter(this.getBaseContext(), listItem, R.layout.affichageitem,
	        new String[] {"img", "titre", "niveau", "score", "etat"}, new int[] {R.id.img, R.id.titre, R.id.niveau, R.id.score, R.id.etat});
	    
	    //On attribut à notre listView l'adapter que l'on vient de créer
	    maListViewPerso.setAdapter(adapter);
	    
	    //Enfin on met un écouteur d'évènement sur notre listView
	    maListViewPerso.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	      @Override
	      public void onItemClick(AdapterView<?> a, View v, int position, long id) {
	        //on récupere la HashMap contenant les infos de notre item
	        HashMap<String, String> map = (HashMap<String, String>) maListViewPerso.getItemAtPosition(position);
	        Intent inten = new Intent(MesDevoirs.this,Tchat.class);
	    	// Tchat reads the assignment id under the "iddev" key.
	    	inten.putExtra("iddev", map.get("iddevoir"));
	    	startActivity(inten);
	      }
	    });
	    
        AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	  
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.quitter:
			finish();
			return true;
		case R.id.menu_tchat2:
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setIcon(R.drawable.ic_launcher);
			adb.setMessage(getString(R.string.info3));
			adb.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
              	 // After confirmation, onUpgrade runs on both bases, then a new MesDevoirs
              	 // takes the place of this one to show the result.
              	 dbm.onUpgrade();
              	 db.onUpgrade();
              	 Intent i = new Intent(MesDevoirs.this,MesDevoirs.class);
             	startActivity(i);
             	finish();
               }
			});
			adb.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
			});
			adb.show();
			
			return false;
		case R.id.option:
			
			return true;
		default:
		
			return false;
		}
	}
}
