package com.pelbezo.slidingmenu;

/**
 * One entry of the sliding menu: its title and icon.
 */
public class SlidingMenuListBean {

	private final String title;
	/**
	 * Both fields are final, so an entry cannot change once it is built.
	 */
	private final int iconResId;

	public SlidingMenuListBean(String title, int iconResId) {
		this.title = title;
		this.iconResId = iconResId;
	}

	public String getTitle() {
		return title;
	}

	public int getIconResId() {
		return iconResId;
	}
}
