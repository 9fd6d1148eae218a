/*
 * Keeps the student's assignments in one SQLite table of a private database file. insertDevoir
 * writes each Devoir field to the column of the same name, getAllDevoir2 reads the rows back by
 * column position, and the no-argument onUpgrade empties the table by dropping and recreating it.
 */
package aplus.petrologiemet;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The student's stored assignments.
 */
public class DevoirsBD extends SQLiteOpenHelper {

	private static final String TABLE = "devoirs";

	public DevoirsBD(Context context) {
		// The schema version is 1. Raising it makes the framework call onUpgrade, which drops
		// every stored assignment.
		super(context, "devoirs.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, file TEXT, description TEXT,"
				+ " titre TEXT, matiere TEXT, niveau TEXT, categorie TEXT, duree TEXT, scoreTotal INTEGER,"
				+ " scoreEleve INTEGER, noteTotal REAL, noteEleve REAL, etat INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading keeps no data: the table is dropped and built again from onCreate.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/** Empties the base. */
	public void onUpgrade() {
		// The version numbers passed here are ignored by the two-argument onUpgrade, so this call
		// only drives the drop-and-create.
		onUpgrade(getWritableDatabase(), 1, 1);
	}

	public long insertDevoir(Devoir d) {
		ContentValues v = new ContentValues();
		v.put("file", d.file);
		v.put("description", d.description);
		v.put("titre", d.titre);
		v.put("matiere", d.matiere);
		v.put("niveau", d.niveau);
		v.put("categorie", d.categorie);
		v.put("duree", d.duree);
		v.put("scoreTotal", d.scoreTotal);
		v.put("scoreEleve", d.scoreEleve);
		v.put("noteTotal", d.noteTotal);
		v.put("noteEleve", d.noteEleve);
		v.put("etat", d.etat);
		// Returns the new row id, or -1 when SQLite rejects the insert.
		return getWritableDatabase().insert(TABLE, null, v);
	}

	/** Every stored assignment in the order stored, or null when none is. */
	public List<Devoir> getAllDevoir2() {
		List<Devoir> devoirs = new ArrayList<Devoir>();
		// Ordering by the autoincrement id returns rows in insertion order.
		try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "id")) {
			// Index 0 is the id and is skipped, so indexes 1 to 12 follow the CREATE TABLE column
			// order. Adding a column anywhere but the end shifts every later index.
			while (c.moveToNext())
				devoirs.add(new Devoir(c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5),
						c.getString(6), c.getString(7), c.getInt(8), c.getInt(9), c.getFloat(10), c.getFloat(11),
						c.getInt(12)));
		}
		// Callers must test for null rather than an empty list. For example, right after the base
		// is emptied, the result is null.
		return devoirs.isEmpty() ? null : devoirs;
	}
}
