/*
 * Checks the launcher screen against a local HTTP server serving the stubs/serveur files. Each
 * test starts a server on a free port, points a fresh activity at it with preparer, and waits in
 * lancer until the list adapter is set. Together they cover the title bar, navigation, the menu,
 * the online list and its cached files, the offline list from cache, a stopped server, ad rows and
 * the sample data.
 */
package aplus.petrologiemet;

import static aplus.petrologiemet.ServeurFichiers.lancer;
import static aplus.petrologiemet.ServeurFichiers.preparer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityEpreuveTest {

	/** The rows of the content files of stubs/serveur: each part followed by its sub-parts. */
	private static final List<String> LIGNES = Arrays.asList("Les roches magmatiques", "Cristallisation du magma",
			"Les granites", "Le métamorphisme", "Faciès et gradient", "Quiz du métamorphisme");

	private HttpServer serveur;

	@Before
	public void demarrer() throws Exception {
		// Port 0 gives each test its own free port, so tests neither clash with each other nor
		// with Demarrage's port 8000.
		serveur = ServeurFichiers.demarrer(0);
	}

	@After
	public void arreter() {
		serveur.stop(0);
	}

	private static ExpandableListView liste(MainActivityEpreuve activite) {
		return activite.findViewById(R.id.listView);
	}

	private static List<String> lignes(MainActivityEpreuve activite) {
		ExpandableListAdapter adaptateur = liste(activite).getExpandableListAdapter();
		List<String> lignes = new ArrayList<String>();
		for (int i = 0; i < adaptateur.getGroupCount(); i++)
			lignes.add(((Group) adaptateur.getGroup(i)).texte);
		return lignes;
	}

	@Test
	public void barreDeTitre() throws Exception {
		MainActivityEpreuve activite = lancer(preparer(serveur));
		assertEquals(activite.getString(R.string.app_name), activite.title.getText().toString());
		assertTrue(activite.title.isShown());
		// The courses button is hidden with GONE while the other three are shown.
		assertEquals(View.GONE, activite.ButtonCours.getVisibility());
		assertTrue(activite.ButtonMesQuis.isShown());
		assertTrue(activite.ButtonQuiz.isShown());
		assertTrue(activite.ButtonHome.isShown());
	}

	@Test
	public void navigation() throws Exception {
		MainActivityEpreuve activite = lancer(preparer(serveur));
		activite.ButtonMesQuis.performClick();
		// getNextStartedActivity removes the intent it returns, so the next check sees only the
		// intent from the following click.
		assertEquals(MesDevoirs.class.getName(), shadowOf(activite).getNextStartedActivity().getComponent().getClassName());
		activite.ButtonHome.performClick();
		assertEquals(MainActivityEpreuve.class.getName(), shadowOf(activite).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuQuitter() throws Exception {
		MainActivityEpreuve activite = lancer(preparer(serveur));
		RoboMenu menu = new RoboMenu(activite);
		assertTrue(activite.onCreateOptionsMenu(menu));
		// The menu layout inflates three items.
		assertEquals(3, menu.size());
		assertTrue(shadowOf(activite).clickMenuItem(R.id.quitter));
		assertTrue(activite.isFinishing());
	}

	@Test
	public void listeEnLigne() throws Exception {
		MainActivityEpreuve activite = lancer(preparer(serveur));
		// The loading dialog is the latest dialog shown, and it must be dismissed once the list is
		// filled.
		ProgressDialog chargement = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Chargement...", shadowOf(chargement).getMessage());
		assertFalse(chargement.isShowing());
		assertEquals(LIGNES, lignes(activite));
		ExpandableListAdapter adaptateur = liste(activite).getExpandableListAdapter();
		assertEquals(Typeface.BOLD, ((TextView) adaptateur.getGroupView(0, false, null, liste(activite))).getTypeface().getStyle());
		// A sub-part row is drawn with setTypeface(null, NORMAL), which leaves no typeface, so
		// null is expected rather than a NORMAL style.
		assertNull(((TextView) adaptateur.getGroupView(1, false, null, liste(activite))).getTypeface());
		// A successful load leaves cached copies: the parts list under "100.jsonn" and each part's
		// list under its id plus ".json", such as "2.json".
		assertTrue(activite.ReadSettings(activite, "100.jsonn").contains("Le métamorphisme"));
		assertTrue(activite.ReadSettings(activite, "2.json").contains("Faciès et gradient"));
	}

	@Test
	public void listeHorsLigne() throws Exception {
		MainActivityEpreuve enLigne = lancer(preparer(serveur));
		// With no active network, the next launch takes the offline path. It fills the list from
		// the files the first launch cached and shows the info1 alert.
		shadowOf((ConnectivityManager) enLigne.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivityEpreuve horsLigne = lancer(preparer(serveur));
		assertEquals(LIGNES, lignes(horsLigne));
		assertEquals(horsLigne.getString(R.string.info1), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// A truncated cache yields an empty list instead of a crash.
		horsLigne.WriteSettings("{\"partie\":[", "100.jsonn");
		assertEquals(0, lignes(lancer(preparer(serveur))).size());
		// Builds 400 parts with ids 1000 through 1399 and no sub-parts, and all 400 must show as
		// rows.
		StringBuilder cache = new StringBuilder("{\"partie\":[{\"id\":\"1000\",\"nom\":\"Partie\",\"nbr\":\"0\"}");
		for (int i = 1001; i < 1400; i++)
			cache.append(",{\"id\":\"").append(i).append("\",\"nom\":\"Partie\",\"nbr\":\"0\"}");
		horsLigne.WriteSettings(cache + "]}", "100.jsonn");
		assertEquals(400, lignes(lancer(preparer(serveur))).size());
	}

	@Test
	public void serveurAbsent() throws Exception {
		// The first launch fills the cache. The server is then stopped after the second activity
		// is prepared but before it is created.
		lancer(preparer(serveur));
		ActivityController<MainActivityEpreuve> controleur = preparer(serveur);
		serveur.stop(0);
		assertEquals(LIGNES, lignes(lancer(controleur)));
		// The list still comes from cache, and the latest alert is the loading dialog, so no
		// offline alert is shown when the network is up but the server is unreachable.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}

	@Test
	public void lienPublicitaire() throws Exception {
		MainActivityEpreuve activite = lancer(preparer(serveur));
		ExpandableListAdapter adaptateur = liste(activite).getExpandableListAdapter();
		// Row 4, a sub-part, has no link. Row 5 is an ad row whose link opens with ACTION_VIEW.
		adaptateur.getGroupView(4, false, null, liste(activite)).performClick();
		assertNull(shadowOf(activite).getNextStartedActivity());
		adaptateur.getGroupView(5, false, null, liste(activite)).performClick();
		Intent lien = shadowOf(activite).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, lien.getAction());
		assertEquals("https://example.org/quiz", lien.getDataString());
	}

	@Test
	public void donneesExemple() throws Exception {
		ActivityController<MainActivityEpreuve> controleur = preparer(serveur);
		// The suffix makes the parts request fail with 404, so the screen shows only what
		// createData filled in before creation.
		controleur.get().url += ".absent";
		controleur.get().createData();
		ExpandableListView liste = liste(lancer(controleur));
		assertEquals(5, liste.getCount());
		assertTrue(liste.expandGroup(0));
		// Five groups, and expanding group 0 adds its five children, for ten rows.
		assertEquals(10, liste.getCount());
		assertEquals("SubItemiciwefwfwewefwefwefwwfewfwefewfwewwewew4",
				((TextView) liste.getExpandableListAdapter().getChildView(0, 4, true, null, liste)).getText().toString());
	}
}
