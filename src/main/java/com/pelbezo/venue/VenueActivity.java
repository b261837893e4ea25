package com.pelbezo.venue;

import com.pelbezo.R;
import com.pelbezo.common.WebpageDisplayActivity;

/**
 * Shows the venue page of the conference portal.
 */
public class VenueActivity extends WebpageDisplayActivity {

	public VenueActivity() {
		// The title and address come from string resources, not from intent extras.
		super(R.string.T_A_VENUE, R.string.VenueUrl);
	}
}
