/*
 * Holds one presenter entry (an id, a name and a URL) in package-visible fields behind getters and
 * setters. The adapter reads only the name.
 */
package com.pelbezo.presentations;

public class PresentationItemBean {

	String PersentorName;
	String PersentorURL;
	int PersentorId;

	public PresentationItemBean() {
		super();
	}

	/**
	 * Takes the id first. The no-argument form leaves both strings null and the id zero.
	 */
	public PresentationItemBean(int persentorId, String persentorName, String persentorURL) {
		super();
		this.PersentorId = persentorId;
		this.PersentorName = persentorName;
		this.PersentorURL = persentorURL;
	}


	public int getPersentorId() {
		return PersentorId;
	}

	public void setPersentorId(int persentorId) {
		this.PersentorId = persentorId;
	}


	public String getPersentorName() {
		return PersentorName;
	}

	public void setPersentorName(String persentorName) {
		this.PersentorName = persentorName;
	}


	public String getPersentorURL() {
		return PersentorURL;
	}

	public void setPersentorURL(String persentorURL) {
		this.PersentorURL = persentorURL;
	}



}
