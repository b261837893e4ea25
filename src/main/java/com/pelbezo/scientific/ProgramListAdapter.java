/*
 * Adapts a list of program beans to list rows, choosing one of three row layouts from each bean's
 * event type. getView inflates a fresh row on each call, fills a ViewHolder with that row's
 * widgets and binds the bean's text. On session and lecture rows it also wires four buttons. Each
 * button click looks the bean up again by position and hands it to the host activity through
 * DiffButtonClicked. The activity passed in serves as both the inflation context and the click
 * receiver, and the list is held by reference, so later changes to it show in counts and click
 * lookups.
 */
package com.pelbezo.scientific;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelbezo.R;

import java.util.ArrayList;

public class ProgramListAdapter extends BaseAdapter 
{
	Context mContext;
	ArrayList<ProgramListResponseBean> mList;
	/**
	 * Scratch text for the like count, shared by all rows and overwritten on every bind, so it
	 * holds only the value of the row bound last.
	 */
	String valueNoOflike;
	/**
	 * The host activity seen through the callback interface; every button click in every row is
	 * routed here.
	 */
	DiffButtonClicked diffButtonClicked;
	ProgramListResponseBean programListResponseBean;
	
	/**
	 * The activity must implement DiffButtonClicked, otherwise the cast below throws
	 * ClassCastException at construction, before any row is drawn; the list reference is kept as
	 * given.
	 */
	public ProgramListAdapter(Activity mActivity,ArrayList<ProgramListResponseBean> mList) 
	{
		this.mContext = mActivity;
		this.mList = mList;
		diffButtonClicked = (DiffButtonClicked)mActivity;
	}
	
	@Override
	public int getCount()
	{
		return this.mList.size();
	}

	@Override
	public ProgramListResponseBean getItem(int position)
	{
		return this.mList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Ids are positions, so an item's id changes when items before it are inserted or removed.
		return position;
	}

	@Override
	public int getItemViewType(int position) 
	{
		// The bean's event type is used directly as the view type; 1, 2 and 3 are the values
		// getView lays out.
		return mList.get(position).getEventType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		int viewType = getItemViewType(position);
		switch (viewType) 
		{
		// Session row: name, time, like count and four action buttons.
		case 1:
			// A new row is inflated here in place of the recycled convertView, which is never
			// reused; with a null parent the root's layout_ attributes from the XML are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.row_program_list_session, null);
			final ViewHolder holder1 = new ViewHolder();
			holder1.programName = (TextView) convertView.findViewById(R.id.Row_Common_Program_Name);
			holder1.programTime= (TextView) convertView.findViewById(R.id.Row_Common_Program_Time);
			holder1.noOfLike= (TextView) convertView.findViewById(R.id.noOfLike);
			holder1.btnLike = (ImageButton) convertView.findViewById(R.id.btnLike);
			holder1.btnFavorite = (ImageButton) convertView.findViewById(R.id.btnFavorite);
			holder1.btnNotes = (ImageButton) convertView.findViewById(R.id.btnNotes);
			holder1.btnCalendar = (ImageButton) convertView.findViewById(R.id.btnCalendar);
			convertView.setTag(holder1);
			
			holder1.programName.setText(getItem(position).getProgrammeName());
			holder1.programTime.setText(getItem(position).getDisplayProgramTime());
			
			// The count is turned into decimal text, e.g. 12 becomes "12", before it is set,
			// because setText with a bare int would be read as a resource id.
			valueNoOflike=String.valueOf(getItem(position).getNoofLike());
			if(valueNoOflike!=null)
			{
				holder1.noOfLike.setText(valueNoOflike);
			}
			
			// The position is stored on the button and read back at click time, and the bean is
			// fetched then, so a row bound at position 4 reports whatever bean sits at index 4
			// when it is clicked.
			holder1.btnLike.setTag(Integer.valueOf(position));
			holder1.btnLike.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					int position = (Integer) v.getTag();
					// The holder is passed along so the callback can update this row's like count
					// in place.
					diffButtonClicked.clickedLikeButton(getItem(position), holder1);
				}
			});
			holder1.btnFavorite.setTag(Integer.valueOf(position));
			holder1.btnFavorite.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					int position = (Integer) v.getTag();
					diffButtonClicked.clickedFavoriteButton(getItem(position));
				}
			});
			
			holder1.btnCalendar.setTag(Integer.valueOf(position));
			holder1.btnCalendar.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					int position = (Integer) v.getTag();
					diffButtonClicked.clickedCalendarButton(getItem(position));
				}
			});
			
			holder1.btnNotes.setTag(Integer.valueOf(position));
			holder1.btnNotes.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					int position = (Integer) v.getTag();
					diffButtonClicked.clickedNotesButton(getItem(position));
				}
			});
			
			break;

		// Lecture row: uses its own time and name ids plus a lecturer line, while the like count
		// and the four buttons share the session layout's ids.
		case 2:
			convertView = LayoutInflater.from(mContext).inflate(R.layout.row_program_list_lecture, null);
			final ViewHolder holder2 = new ViewHolder();
			holder2.programTime= (TextView) convertView.findViewById(R.id.Row_Common_Program_Time2);
			holder2.programName = (TextView) convertView.findViewById(R.id.Row_Common_Program_Name2);
			holder2.lecturerName= (TextView) convertView.findViewById(R.id.Row_Common_Lecturer_Name2);
			holder2.noOfLike= (TextView) convertView.findViewById(R.id.noOfLike);
			holder2.btnLike = (ImageButton) convertView.findViewById(R.id.btnLike);
			holder2.btnFavorite = (ImageButton) convertView.findViewById(R.id.btnFavorite);
			holder2.btnCalendar = (ImageButton) convertView.findViewById(R.id.btnCalendar);
			holder2.btnNotes = (ImageButton) convertView.findViewById(R.id.btnNotes);
			convertView.setTag(holder2);
			holder2.programTime.setText(getItem(position).getDisplayProgramTime());
			holder2.programName.setText(getItem(position).getProgrammeName());
			// Title and name are joined with no separator, so any spacing must come from the data;
			// a null part becomes the text "null" through string concatenation.
			holder2.lecturerName.setText(getItem(position).getPersentorTitle()+getItem(position).getPersentorName());
			
			valueNoOflike=String.valueOf(getItem(position).getNoofLike());
			if(valueNoOflike!=null)
			{
				holder2.noOfLike.setText(valueNoOflike);
			}
			
			holder2.btnLike.setTag(Integer.valueOf(position));
			holder2.btnLike.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					int position = (Integer) v.getTag();
					diffButtonClicked.clickedLikeButton(getItem(position), holder2);
					
				}
			});
			holder2.btnFavorite.setTag(Integer.valueOf(position));
			holder2.btnFavorite.setOnClickListener(new OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					int position = (Integer) v.getTag();
					diffButtonClicked.clickedFavoriteButton(getItem(position));
					
				}
			});
			holder2.btnCalendar.setTag(Integer.valueOf(position));
			holder2.btnCalendar.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					int position = (Integer) v.getTag();
					diffButtonClicked.clickedCalendarButton(getItem(position));
				}
			});
			
			holder2.btnNotes.setTag(Integer.valueOf(position));
			holder2.btnNotes.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					int position = (Integer) v.getTag();
					diffButtonClicked.clickedNotesButton(getItem(position));
				}
			});

			break;

		// Break row: only name and time, with no like count and no buttons, so no clicks are
		// wired.
		case 3 : 
			convertView = LayoutInflater.from(mContext).inflate(R.layout.row_program_list_break, null);
			final ViewHolder holder3 = new ViewHolder();
			holder3.programName = (TextView) convertView.findViewById(R.id.Row_Common_Program_Name3);
			holder3.programTime= (TextView) convertView.findViewById(R.id.Row_Common_Program_Time3);
			convertView.setTag(holder3);
			holder3.programName.setText(getItem(position).getProgrammeName());
			holder3.programTime.setText(getItem(position).getDisplayProgramTime());
			break;
		}

		// For an event type outside 1 to 3 no case matches, and the convertView passed in is
		// returned as is.
		return convertView;
	}

	/**
	 * Holds a row's widgets after findViewById; which fields are set depends on the row type, with
	 * lecturerName set only on lecture rows and break rows setting just programTime and
	 * programName.
	 */
	public static class ViewHolder
	{
		public TextView programTime,programName,lecturerName,noOfLike;
		public ImageButton btnNotes,btnCalendar,btnLike,btnFavorite;
	}

}
