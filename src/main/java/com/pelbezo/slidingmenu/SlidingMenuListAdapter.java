/*
 * List adapter for the sliding menu that draws each item as an icon-and-title row, reusing
 * recycled row views through a holder stored in the view tag.
 */
package com.pelbezo.slidingmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbezo.R;

public class SlidingMenuListAdapter extends ArrayAdapter<SlidingMenuListBean> {

	public SlidingMenuListAdapter(Context context) {
		// Resource id 0 is enough because getView inflates its own row layout instead of relying
		// on ArrayAdapter's default one.
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.row_slidingmenu_list, null);
			holder = new ViewHolder();
			holder.Row_Icon = (ImageView) convertView
					.findViewById(R.id.Row_SlidingMenu_List_Iv_Icon);
			holder.Row_Title = (TextView) convertView
					.findViewById(R.id.Row_SlidingMenu_List_Tv_Text);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so only the icon and text need rebinding
			// below.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.Row_Icon.setImageResource(getItem(position).getIconResId());
		holder.Row_Title.setText(getItem(position).getTitle());
		return convertView;
	}

	private class ViewHolder {
		public ImageView Row_Icon;
		public TextView Row_Title;
	}
}
