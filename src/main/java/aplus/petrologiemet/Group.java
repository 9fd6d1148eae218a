package aplus.petrologiemet;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the expandable list: its text and the texts of its children.
 */
public class Group {

	public String texte;
	public final List<String> children = new ArrayList<String>();

	public Group(String texte) {
		this.texte = texte;
	}
}
