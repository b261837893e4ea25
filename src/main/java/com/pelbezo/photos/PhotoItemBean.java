package com.pelbezo.photos;

/**
 * One photo category of the gallery.
 */
public class PhotoItemBean {

	/**
	 * Gson fills this field from the key "CategoryName", so the name must match exactly.
	 */
	String CategoryName;

	public String getCategoryName() {
		return CategoryName;
	}
}
