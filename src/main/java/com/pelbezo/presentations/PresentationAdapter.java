/*
 * Feeds PresentationItemBean entries into row_presentation_detail rows, showing each presenter's
 * name. Row views are cached in a holder kept in the row's tag.
 */
package com.pelbezo.presentations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelbezo.R;

import java.util.ArrayList;

public class PresentationAdapter extends ArrayAdapter<PresentationItemBean>{

	ArrayList<PresentationItemBean> list;
	/**
	 * Shared by all getView calls and overwritten on each one, so it points only at the row
	 * currently being bound.
	 */
	ViewHolder holder;

	public PresentationAdapter(Context context, int resource) {
		super(context, R.layout.row_presentation_detail);
	}

	/**
	 * getView reads list, which only this constructor sets.
	 */
	public PresentationAdapter(Context context, int resource, ArrayList<PresentationItemBean> argList) {
		super(context, R.layout.row_presentation_detail, argList);
		list = argList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(getContext()).inflate(R.layout.row_presentation_detail, null);
			holder = new ViewHolder();
			holder.name      = (TextView)v.findViewById(R.id.TV_name);
			holder.pdf      = (TextView)v.findViewById(R.id.pdf);
			v.setTag(holder);
		} else {
			holder = (ViewHolder)v.getTag();
		}
		// Prints each bound name to standard error.
		System.err.println("getItem(position).getPersentorName() "+list.get(position).getPersentorName());
		holder.name.setText(list.get(position).getPersentorName());
		return v;
	}

	class ViewHolder {
		TextView name;
		TextView pdf;
	}

}
