/*
 * Checks the assignments screen and the questions screen against the two SQLite bases. Robolectric
 * gives each test a new application, so both bases start empty. devoirsExemple and question fill
 * them before a screen is opened.
 */
package aplus.petrologiemet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MesDevoirsTest {

	private static MesDevoirs ouvrir() {
		return Robolectric.buildActivity(MesDevoirs.class).setup().get();
	}

	private static void devoirsExemple() {
		// get() without setup builds the launcher activity without creating it, so testerDevoir2
		// runs with no network load.
		Robolectric.buildActivity(MainActivityEpreuve.class).get().testerDevoir2();
	}

	private static void question(int idDevoir, String enonce) {
		ContentValues v = new ContentValues();
		v.put("idDevoir", idDevoir);
		v.put("enonce", enonce);
		// Only idDevoir and enonce are set. Every other column stays null, which is why the
		// question text below shows "null" for the number and the solution.
		new MessagesBD(RuntimeEnvironment.getApplication()).getWritableDatabase().insert(MessagesBD.TABLE, null, v);
	}

	private static String texte(View ligne, int id) {
		return ((TextView) ligne.findViewById(id)).getText().toString();
	}

	@Test
	public void listeDesDevoirs() {
		devoirsExemple();
		devoirsExemple();
		// Together with the two sample calls, this leaves three stored assignments, the count
		// asserted below.
		new DevoirsBD(RuntimeEnvironment.getApplication()).insertDevoir(
				new Devoir("1004", "", "Roches", "", "Seconde", "", "", 10, 7, 10f, 7f, 1));
		MesDevoirs ecran = ouvrir();
		ListView liste = ecran.findViewById(R.id.listviewperso);
		assertEquals(3, liste.getCount());
		View ligne = liste.getAdapter().getView(0, null, liste);
		assertEquals("Reproduction sexu\ufffde et type de reproduction2", texte(ligne, R.id.titre));
		assertEquals("Terminale", texte(ligne, R.id.niveau));
		assertEquals("15 / 20", texte(ligne, R.id.score));
		assertEquals(ecran.getString(R.string.info8), texte(ligne, R.id.etat));
		// The third row, inserted with etat 1, shows the info7 state text.
		assertEquals(ecran.getString(R.string.info7), texte(liste.getAdapter().getView(2, null, liste), R.id.etat));
	}

	@Test
	public void aucunDevoir() {
		MesDevoirs ecran = ouvrir();
		// With no stored assignment, the screen shows info2 and sends the user back to the
		// launcher screen.
		assertEquals(ecran.getString(R.string.info2), ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivityEpreuve.class.getName(), shadowOf(ecran).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void questionsDuDevoir() {
		devoirsExemple();
		question(1002, "Quelle roche ?");
		question(1003, "Quel minéral ?");
		MesDevoirs ecran = ouvrir();
		ListView liste = ecran.findViewById(R.id.listviewperso);
		// Tapping the first row opens the questions screen for that assignment's file id.
		liste.performItemClick(null, 0, 0);
		Intent intent = shadowOf(ecran).getNextStartedActivity();
		assertEquals("1002", intent.getStringExtra("iddev"));
		ListView questions = Robolectric.buildActivity(Tchat.class, intent).setup().get().findViewById(R.id.listMessages);
		// Only the question stored for 1002 is listed. The one for 1003 is left out.
		assertEquals(1, questions.getCount());
		assertEquals("ID : 1\nN : null\nEnonce : Quelle roche ?\nSol : null",
				((TextView) questions.getAdapter().getView(0, null, questions)).getText().toString());
	}

	@Test
	public void viderLesDevoirs() {
		devoirsExemple();
		question(1002, "Quelle roche ?");
		MesDevoirs ecran = ouvrir();
		shadowOf(ecran).clickMenuItem(R.id.menu_tchat2);
		AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ecran.getString(R.string.info3), shadowOf(confirmation).getMessage());
		// Refusing the confirmation keeps the assignments. The looper is idled so that any work
		// the dialog posted runs before the check.
		confirmation.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(new DevoirsBD(ecran).getAllDevoir2());
		shadowOf(ecran).clickMenuItem(R.id.menu_tchat2);
		// Accepting empties both bases and reopens the assignments screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(new DevoirsBD(ecran).getAllDevoir2());
		assertTrue(new MessagesBD(ecran).getMessagesDevoir("1002").isEmpty());
		assertEquals(MesDevoirs.class.getName(), shadowOf(ecran).getNextStartedActivity().getComponent().getClassName());
		// The quit item still finishes the screen after the bases are emptied.
		shadowOf(ecran).clickMenuItem(R.id.quitter);
		assertTrue(ecran.isFinishing());
	}
}
