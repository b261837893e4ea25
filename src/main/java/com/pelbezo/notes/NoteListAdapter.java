/*
 * Builds list rows from NoteListResponseBean items, picking the layout from each item's EventType.
 * Type 1 uses the session row, type 2 the lecture row, which adds the presenter line, and type 3
 * the break row. Every call inflates a new row, stores a ViewHolder on it as a tag, and fills in
 * the text straight from the item.
 */
package com.pelbezo.notes;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelbezo.R;

import java.util.ArrayList;

public class NoteListAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<NoteListResponseBean> mList;
	NoteListResponseBean noteListResponseBean;
	String valueNoOflike;

	public NoteListAdapter(Activity mActivity,
			ArrayList<NoteListResponseBean> mList) {
		this.mContext = mActivity;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public NoteListResponseBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the item's EventType unchanged, so the value from the server picks the switch branch
	 * in getView.
	 */
	@Override
	public int getItemViewType(int position) {
		return mList.get(position).getEventType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		ViewHolder holder = null;

		// For example, EventType 2 with title "Dr." and name "A" gives the lecturer line "Dr.A",
		// because the two are joined with no separator.
		int viewType = getItemViewType(position);
		switch (viewType) {

		case 1:
			
		// A fresh row is inflated on every call, whatever convertView holds.
		view = LayoutInflater.from(mContext).inflate(R.layout.row_note_list_session, null);
		holder = new ViewHolder();
		
		holder.programName = (TextView) view.findViewById(R.id.Row_Common_Program_Name);
		holder.programTime = (TextView) view.findViewById(R.id.Row_Common_Program_Time);
		view.setTag(holder);
		
		holder.programName.setText(getItem(position).getProgrammeName());
		holder.programTime.setText(getItem(position).getDisplayProgramTime());
		break;

		case 2:
		view = LayoutInflater.from(mContext).inflate(R.layout.row_note_list_lecture, null);
    	holder = new ViewHolder();  
		holder.programTime = (TextView) view.findViewById(R.id.Row_Common_Program_Time2);
		holder.programName = (TextView) view.findViewById(R.id.Row_Common_Program_Name2);
		holder.lecturerName = (TextView) view.findViewById(R.id.Row_Common_Lecturer_Name2);
		holder.noOfLike =   (TextView)view.findViewById(R.id.noOfLike);
    	view.setTag(holder);
    	
    	holder.programTime.setText(getItem(position).getDisplayProgramTime());
		holder.programName.setText(getItem(position).getProgrammeName());
		holder.lecturerName.setText(getItem(position).getPersentorTitle() + getItem(position).getPersentorName());
		break;
		
		case 3:
			view = LayoutInflater.from(mContext).inflate(R.layout.row_note_list_break, null);
			holder = new ViewHolder();
			
			holder.programName =(TextView) view.findViewById(R.id.Row_Common_Program_Name3);
			holder.programTime = (TextView) view.findViewById(R.id.Row_Common_Program_Time3);
			
			view.setTag(holder);
			
			holder.programName.setText(getItem(position).getProgrammeName());
			holder.programTime.setText(getItem(position).getDisplayProgramTime());
			
			break;

		}
		// If the type is not 1, 2 or 3, no case matches and convertView is returned as it came in,
		// which may be null.
		return view;
	}

	/**
	 * Holds a row's widget references; each layout fills only the fields it has, and the holder is
	 * attached with setTag.
	 */
	public static class ViewHolder 
	{
		public TextView programTime;
		public TextView programName;
		public TextView lecturerName;
		public TextView noOfLike;
		public ImageButton btnLike;
		public ImageButton btnFavorite;
		public ImageButton btnNotes;
	}
}
