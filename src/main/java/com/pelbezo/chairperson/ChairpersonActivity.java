package com.pelbezo.chairperson;

import com.pelbezo.R;
import com.pelbezo.common.WebpageDisplayActivity;

/**
 * Shows the chairperson page of the conference portal.
 */
public class ChairpersonActivity extends WebpageDisplayActivity {

	public ChairpersonActivity() {
		// Title and page address both come from string resources.
		super(R.string.T_A_CHAIRPERSON, R.string.ChairpersonUrl);
	}
}
