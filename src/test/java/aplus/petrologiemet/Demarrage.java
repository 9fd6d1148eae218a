package aplus.petrologiemet;

import android.graphics.Typeface;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (no test): serves the content files at the default address of url1, opens the
 * launcher screen as the launcher would and prints what it shows. mvn -B test -Dtest=Demarrage
 */
@RunWith(RobolectricTestRunner.class)
public class Demarrage {

	@Test
	public void demarrer() throws Exception {
		HttpServer serveur = ServeurFichiers.demarrer(8000);
		try {
			MainActivityEpreuve activite = ServeurFichiers.lancer(Robolectric.buildActivity(MainActivityEpreuve.class));
			System.out.println("Titre : " + activite.title.getText());
			for (Button bouton : new Button[] { activite.ButtonCours, activite.ButtonMesQuis, activite.ButtonQuiz, activite.ButtonHome })
				if (bouton.isShown())
					System.out.println("Bouton : " + bouton.getText());
			ExpandableListView liste = activite.findViewById(R.id.listView);
			ExpandableListAdapter adaptateur = liste.getExpandableListAdapter();
			for (int i = 0; i < adaptateur.getGroupCount(); i++) {
				TextView ligne = (TextView) adaptateur.getGroupView(i, false, null, liste);
				System.out.println((ligne.getTypeface() != null && ligne.getTypeface().getStyle() == Typeface.BOLD ? "" : "    ") + ligne.getText());
			}
		} finally {
			serveur.stop(0);
		}
	}
}
