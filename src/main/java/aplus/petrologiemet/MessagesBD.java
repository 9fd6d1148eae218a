/*
 * Stores assignment questions in one SQLite table of its own database file. getMessagesDevoir
 * turns the rows of one assignment into Message objects, and the no-argument onUpgrade empties the
 * table.
 */
package aplus.petrologiemet;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions of the stored assignments, one Message a row.
 */
public class MessagesBD extends SQLiteOpenHelper {

	/**
	 * Package-visible so that tests can insert rows straight into the table.
	 */
	static final String TABLE = "messages";

	public MessagesBD(Context context) {
		super(context, "messages.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, numQst TEXT, enonce TEXT,"
				+ " solution TEXT, typeQst INTEGER, reponse TEXT, etatRep INTEGER, resultRep REAL, resultAll REAL,"
				+ " idDevoir INTEGER, date TEXT, type INTEGER, etat INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/** Empties the base. */
	public void onUpgrade() {
		// Same drop-and-create as the framework upgrade path. The version arguments play no part.
		onUpgrade(getWritableDatabase(), 1, 1);
	}

	/** The questions of one assignment, in the order stored. */
	public List<Message> getMessagesDevoir(String idDevoir) {
		List<Message> messages = new ArrayList<Message>();
		// idDevoir is an INTEGER column, so a string argument such as "1002" is compared as the
		// number 1002 through SQLite's type affinity.
		try (Cursor c = getReadableDatabase().query(TABLE, null, "idDevoir = ?", new String[] { idDevoir }, null, null, "id")) {
			while (c.moveToNext()) {
				Message m = new Message(c.getString(1), c.getString(2), c.getString(3), c.getInt(4), c.getString(5),
						c.getInt(6), c.getFloat(7), c.getFloat(8), c.getInt(9), c.getString(10), c.getInt(11), c.getInt(12));
				// The constructor takes no id, so the row id is set afterwards. Message's text
				// then starts with it.
				m.setId(c.getInt(0));
				messages.add(m);
			}
		}
		return messages;
	}
}
