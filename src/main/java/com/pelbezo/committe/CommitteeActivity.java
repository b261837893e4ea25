package com.pelbezo.committe;

import com.pelbezo.R;
import com.pelbezo.common.WebpageDisplayActivity;

/**
 * Shows the committee page of the conference portal.
 */
public class CommitteeActivity extends WebpageDisplayActivity {

	public CommitteeActivity() {
		// Both arguments are string resource ids: screen title, then page address.
		super(R.string.T_A_COMMITTEE, R.string.CommitteeUrl);
	}
}
