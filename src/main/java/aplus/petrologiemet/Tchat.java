/*
 * Lists the stored questions of one assignment. It reads the "iddev" extra, loads that
 * assignment's rows from MessagesBD, and shows each Message through its toString text.
 */
package aplus.petrologiemet;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the questions of the assignment given under the "iddev" extra.
 */
public class Tchat extends CustomWindow {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before title is used, because CustomWindow finds title inside setContentView.
		setContentView(R.layout.tchat);
		title.setText(nameApp);
		MessagesBD dbm = new MessagesBD(this);
		ListView liste = findViewById(R.id.listMessages);
		liste.setAdapter(new ArrayAdapter<Message>(this, android.R.layout.simple_list_item_1,
				dbm.getMessagesDevoir(getIntent().getStringExtra("iddev"))));
	}
}
