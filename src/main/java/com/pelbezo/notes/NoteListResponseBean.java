/*
 * Holds one entry of the note list as Gson builds it from the "ProgramNoteList" reply. With Gson's
 * default naming, the capitalised field names are the JSON keys. NoteListAdapter reads EventType
 * to pick the row layout (1 to 3) and shows DisplayProgramTime, ProgrammeName and the presenter
 * fields as text. NoteListActivity reads ProgrammeId to open a note.
 */
package com.pelbezo.notes;

public class NoteListResponseBean 
{

	int ProgrammeId;
	String ProgrammeName;
	String ProgrammeDateTime;
	String DisplayProgramTime;
	String PersentorTitle;
	String PersentorName;
	/**
	 * Must be 1, 2 or 3 for NoteListAdapter to build a row.
	 */
	int EventType;
	int NoofLike;
	
	/**
	 * Sets every field in one step; the shown code fills these objects only through Gson parsing.
	 */
	public NoteListResponseBean(int programmeId, String programmeName,
			String programmeDateTime, String displayProgramTime,
			String persentorTitle, String persentorName, int eventType,
			int noOfLike) {
		super();
		ProgrammeId = programmeId;
		ProgrammeName = programmeName;
		ProgrammeDateTime = programmeDateTime;
		DisplayProgramTime = displayProgramTime;
		PersentorTitle = persentorTitle;
		PersentorName = persentorName;
		EventType = eventType;
		NoofLike = noOfLike;
	}

	public int getProgrammeId() {
		return ProgrammeId;
	}



	public void setProgrammeId(int programmeId) {
		ProgrammeId = programmeId;
	}



	public String getProgrammeName() {
		return ProgrammeName;
	}



	public void setProgrammeName(String programmeName) {
		ProgrammeName = programmeName;
	}



	public String getProgrammeDateTime() {
		return ProgrammeDateTime;
	}



	public void setProgrammeDateTime(String programmeDateTime) {
		ProgrammeDateTime = programmeDateTime;
	}



	public String getDisplayProgramTime() {
		return DisplayProgramTime;
	}



	public void setDisplayProgramTime(String displayProgramTime) {
		DisplayProgramTime = displayProgramTime;
	}



	public String getPersentorTitle() {
		return PersentorTitle;
	}



	public void setPersentorTitle(String persentorTitle) {
		PersentorTitle = persentorTitle;
	}



	public String getPersentorName() {
		return PersentorName;
	}



	public void setPersentorName(String persentorName) {
		PersentorName = persentorName;
	}



	public int getEventType() {
		return EventType;
	}



	public void setEventType(int eventType) {
		EventType = eventType;
	}



	public int getNoofLike() {
		return NoofLike;
	}



	public void setNoofLike(int noofLike) {
		NoofLike = noofLike;
	}
	
}
