package aplus.petrologiemet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.Scanner;

/**
 * Base of every screen: the custom title bar with the app name and its navigation buttons, the
 * content server's address and the options menu.
 */
public class CustomWindow extends Activity {

	/** Number of the app on the content server: its parts list is numApp + ".json". */
	protected static final String numApp = "100";
	protected String nameApp;
	protected TextView title;
	protected Button ButtonCours, ButtonMesQuis, ButtonQuiz, ButtonHome;
	/** Base address of the content server, and the address of the parts list. */
	public String url1 = "http://localhost:8000/";
	public String url = url1 + numApp + ".json";

	private final View.OnClickListener navigation = new View.OnClickListener() {
		public void onClick(View v) {
			startActivity(new Intent(CustomWindow.this, v == ButtonMesQuis ? MesDevoirs.class : MainActivityEpreuve.class));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		nameApp = getString(R.string.app_name);
	}

	/** The title bar can only be set once the content is, so its views are found here. */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titre);
		title = findViewById(R.id.title);
		ButtonCours = bouton(R.id.ButtonCours);
		ButtonMesQuis = bouton(R.id.ButtonMesQuis);
		ButtonQuiz = bouton(R.id.ButtonQuiz);
		ButtonHome = bouton(R.id.ButtonHome);
	}

	private Button bouton(int id) {
		Button b = findViewById(id);
		b.setOnClickListener(navigation);
		return b;
	}

	/** "1" shows the assignments button. */
	public String getEtatMesDevoirs() {
		return getString(R.string.etatMesDevoirs);
	}

	/** Reads a private file, or "" when it can't. */
	public String ReadSettings(Context context, String fileu) {
		try (Scanner s = new Scanner(context.openFileInput(fileu), "UTF-8").useDelimiter("\\A")) {
			return s.hasNext() ? s.next() : "";
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.quitter) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
