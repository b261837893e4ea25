package com.pelbezo.video;

import com.pelbezo.R;
import com.pelbezo.common.WebpageDisplayActivity;

/**
 * Shows the video gallery page of the conference portal.
 */
public class VideoGalleryActivity extends WebpageDisplayActivity {

	public VideoGalleryActivity() {
		// Passes the screen title and the page address as string resources.
		super(R.string.T_A_VIDEO_GALLERY, R.string.VideoGalleryUrl);
	}
}
