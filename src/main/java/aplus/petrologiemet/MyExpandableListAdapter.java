/*
 * Adapts a SparseArray of Group rows to an expandable list. Each group row is drawn bold or
 * normal, and may open a link, according to flag arrays indexed by the group's key. Children
 * appear once the group is expanded. Only five of the constructor arguments are kept.
 */
package aplus.petrologiemet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows one row a group, parts in bold above their sub-parts, and each group's children once
 * it is expanded. A tap on an ad row opens its link.
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {

	private final Activity activity;
	/**
	 * Positions given by the list map to keys in ascending key order through valueAt and keyAt.
	 */
	private final SparseArray<Group> groups;
	/**
	 * Indexed by group key, not position. Each key in groups must be a valid index into this array
	 * and the two below.
	 */
	private final boolean[] isheadGroup;
	private final boolean[] ispubGroup;
	private final String[] lienPub;

	public MyExpandableListAdapter(Activity act, SparseArray<Group> groups, SparseArray<Group> types,
			SparseArray<Group> liens, SparseArray<Group> descs, SparseArray<Group> nivs, int[] idGroup,
			String[] nameGroup, int[] sousGroup, boolean[] isheadGroup, boolean[] ispubGroup, String[] lienPub,
			boolean connecte, int type, InterstitialAd mInterstitialAd) {
		this.activity = act;
		this.groups = groups;
		this.isheadGroup = isheadGroup;
		this.ispubGroup = ispubGroup;
		this.lienPub = lienPub;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Reads the group at a position, not a key. With keys 0 and 3, position 1 is the group
		// with key 3.
		return groups.valueAt(groupPosition).children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.valueAt(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.valueAt(groupPosition).children.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is why hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// convertView is ignored: every call inflates a fresh row.
		TextView ligne = ligne(android.R.layout.simple_expandable_list_item_1, parent, groups.valueAt(groupPosition).texte);
		// Final so that the click listener below can capture it. With keys 0 and 3, position 1
		// reads flags and link at index 3.
		final int idGrp = groups.keyAt(groupPosition);
		ligne.setTypeface(null, isheadGroup[idGrp] ? Typeface.BOLD : Typeface.NORMAL);
		// Only ad rows get a listener. Other group rows keep the list's own tap handling.
		if (ispubGroup[idGrp])
			ligne.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// ACTION_VIEW hands the parsed link to whichever app handles that address,
					// such as a browser for an https link.
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(lienPub[idGrp])));
				}
			});
		return ligne;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Children use the one-line list layout and show their string as is.
		return ligne(android.R.layout.simple_list_item_1, parent, (String) getChild(groupPosition, childPosition));
	}

	/** A new row, so that no click listener of an ad row is carried over to another row. */
	private TextView ligne(int layout, ViewGroup parent, String texte) {
		TextView ligne = (TextView) activity.getLayoutInflater().inflate(layout, parent, false);
		ligne.setText(texte);
		return ligne;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Lets taps on a child reach the list's child click handling.
		return true;
	}
}
