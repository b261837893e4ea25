/*
 * Callback contract through which the program list adapter hands a clicked row's bean to its host
 * activity, one method per row button.
 */
package com.pelbezo.scientific;

public interface DiffButtonClicked 
{
public void clickedLikeButton(ProgramListResponseBean programBean,ProgramListAdapter.ViewHolder viewHolder);
public void clickedFavoriteButton(ProgramListResponseBean programBean);
public void clickedCalendarButton(ProgramListResponseBean programBean);
public void clickedNotesButton(ProgramListResponseBean programBean);
}
