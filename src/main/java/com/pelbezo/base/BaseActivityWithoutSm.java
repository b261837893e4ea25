package com.pelbezo.base;

/**
 * BaseActivity for the screens that have no sliding menu.
 */
public abstract class BaseActivityWithoutSm extends BaseActivity {

	public BaseActivityWithoutSm(int layoutResId, int titleResId) {
		// Passes false where the screens with a sliding menu pass true.
		super(layoutResId, titleResId, false);
	}
}
