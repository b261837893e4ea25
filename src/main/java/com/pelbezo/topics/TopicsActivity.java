package com.pelbezo.topics;

import com.pelbezo.R;
import com.pelbezo.common.WebpageDisplayActivity;

/**
 * Shows the topics page of the conference portal.
 */
public class TopicsActivity extends WebpageDisplayActivity {

	public TopicsActivity() {
		// Both values are string resources: the title and the page address.
		super(R.string.T_A_TOPICS, R.string.TopicsUrl);
	}
}
