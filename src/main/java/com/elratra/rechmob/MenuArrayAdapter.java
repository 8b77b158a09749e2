/*
 * Feeds a grid with one cell per title, filling each cell's icon and text by position from two
 * parallel arrays.
 */
package com.elratra.rechmob;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

// Home screen menu: each cell shows its icon above its title.
public class MenuArrayAdapter extends BaseAdapter {

	private String[] title;
	/**
	 * Must have at least as many entries as title, or getView throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int[] icon;
	private LayoutInflater inflater;

	public MenuArrayAdapter(Activity a, String[] title, int[] icon) {
		this.title = title;
		this.icon = icon;
		inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return title.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the title itself; the home test reads the menu's labels through this method.
		return title[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled cell is reused and both its fields are overwritten, so no old icon or text
		// remains.
		if (convertView == null)
			vi = inflater.inflate(R.layout.menuitem, null);
		ImageView image = (ImageView) vi.findViewById(R.id.menuicon);
		TextView text = (TextView) vi.findViewById(R.id.menutitle);
		image.setImageResource(icon[position]);
		text.setText(title[position]);
		return vi;
	}
}
