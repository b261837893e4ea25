package com.pelbezo.common;

import android.os.Bundle;

import com.pelbezo.R;

import java.util.Locale;

/**
 * Shows the point of the "Lat" and "Long" extras, given in millionths of a degree, on a map page.
 */
public class LocationMapActivity extends WebpageDisplayActivity {

	@Override
	public void implementation() {
		Bundle extras = getIntent().getExtras();
		// The extras are integers in millionths of a degree, so 25123456 becomes "25.123456".
		// Locale.US keeps a dot as the decimal separator in the address.
		String latitude = String.format(Locale.US, "%.6f", extras.getInt("Lat") / 1e6);
		String longitude = String.format(Locale.US, "%.6f", extras.getInt("Long") / 1e6);
		getIntent().putExtra("Title", getString(R.string.T_A_LOCATION))
				.putExtra("Content", getString(R.string.MapUrl, latitude, longitude));
		super.implementation();
	}
}
