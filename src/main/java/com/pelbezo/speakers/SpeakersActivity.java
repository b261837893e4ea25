package com.pelbezo.speakers;

import com.pelbezo.R;
import com.pelbezo.common.WebpageDisplayActivity;

/**
 * Shows the speakers page of the conference portal.
 */
public class SpeakersActivity extends WebpageDisplayActivity {

	public SpeakersActivity() {
		// Title and page address are fixed string resources for this screen.
		super(R.string.T_A_SPEAKERS, R.string.SpeakersUrl);
	}
}
