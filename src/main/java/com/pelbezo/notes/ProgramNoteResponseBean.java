/*
 * Has the same three fields as ProgramNoteBean. NotesActivity declares a field of this type but
 * reads the fetched note's Description directly from the JSON instead.
 */
package com.pelbezo.notes;

public class ProgramNoteResponseBean 
{
	int UserId;
	int ProgramId;
	String Description;
	
	public ProgramNoteResponseBean() {
		
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public int getProgramId() {
		return ProgramId;
	}

	public void setProgramId(int programId) {
		ProgramId = programId;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public ProgramNoteResponseBean(int userId, int programId,
			String description) {
		super();
		UserId = userId;
		ProgramId = programId;
		Description = description;
	}
	
	
}
