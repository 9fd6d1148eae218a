/*
 * Holds one stored assignment as final values. DevoirsBD builds it from a query row and reads its
 * package-visible fields directly to insert it, while the getters give other classes a subset of
 * those fields.
 */
package aplus.petrologiemet;

/**
 * One stored assignment: its file id, texts, duration, scores and state.
 */
public class Devoir {
	/**
	 * Package-visible so that DevoirsBD.insertDevoir can copy each field into the table column of
	 * the same name.
	 */
	final String file;
	final String description;
	final String titre;
	final String matiere;
	final String niveau;
	final String categorie;
	final String duree;
	final int scoreTotal;
	final int scoreEleve;
	final float noteTotal;
	final float noteEleve;
	final int etat;

	/**
	 * The parameter order matches table columns 1 to 12, which getAllDevoir2 passes by position,
	 * so reordering parameters silently swaps stored values.
	 */
	public Devoir(String file, String description, String titre, String matiere, String niveau, String categorie,
			String duree, int scoreTotal, int scoreEleve, float noteTotal, float noteEleve, int etat) {
		this.file = file;
		this.description = description;
		this.titre = titre;
		this.matiere = matiere;
		this.niveau = niveau;
		this.categorie = categorie;
		this.duree = duree;
		this.scoreTotal = scoreTotal;
		this.scoreEleve = scoreEleve;
		this.noteTotal = noteTotal;
		this.noteEleve = noteEleve;
		this.etat = etat;
	}

	public String getFile() {
		return file;
	}

	public String getTitre() {
		return titre;
	}

	public String getNiveau() {
		return niveau;
	}

	public int getScoreEleve() {
		return scoreEleve;
	}

	public int getScoreTotal() {
		return scoreTotal;
	}

	public int getEtat() {
		return etat;
	}
}
