/*
 * Binds a list of Notification objects to rows of the notification_row layout. Each row keeps a
 * holder in its tag, so its two TextViews are looked up only when the row is first inflated.
 */
package com.pelbezo.notifications;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelbezo.R;

import java.util.List;

public class NotificationAdapter extends ArrayAdapter<Notification>{
	private final Activity context;
	private final List<Notification> list;

	/**
	 * The same list is handed to ArrayAdapter, so changes to it appear in the rows only after
	 * notifyDataSetChanged.
	 */
	public NotificationAdapter(Activity context, List<Notification> list) {
		super(context, R.layout.notification_row, list);
		this.context = context;
		this.list = list;
	}

	static class Viewholder {
		public TextView txtMessage;
		public TextView txtPostDate;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;

		if (rowView == null) {
			LayoutInflater inflator = context.getLayoutInflater();
			rowView = inflator.inflate(R.layout.notification_row, null);
			final Viewholder viewHolder = new Viewholder();
			viewHolder.txtPostDate = (TextView) rowView
					.findViewById(R.id.txtPostDate);
			viewHolder.txtMessage = (TextView) rowView
					.findViewById(R.id.txtMessage);

			rowView.setTag(viewHolder);
		}
		// A recycled convertView already carries its holder in the tag, so both paths reach this
		// line with a usable holder.
		Viewholder holder = (Viewholder) rowView.getTag();
		holder.txtPostDate.setText(list.get(position).getNotificationTime());
		// Concatenating with an empty string turns a null message into the text "null".
		holder.txtMessage.setText("" + list.get(position).getMessage());

		return rowView;
	}


	/**
	 * Only tells observers to redraw; callers must change the shared list themselves beforehand.
	 */
	public void clearlistview() {
		this.notifyDataSetChanged();
	}

}
