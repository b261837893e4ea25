package com.pelbezo.sponsors;

import com.pelbezo.R;
import com.pelbezo.common.WebpageDisplayActivity;

/**
 * Shows the sponsors page of the conference portal.
 */
public class SponsorsActivity extends WebpageDisplayActivity {

	public SponsorsActivity() {
		// Screen title, then page address, both given as string resources.
		super(R.string.T_A_SPONSORS, R.string.SponsorsUrl);
	}
}
