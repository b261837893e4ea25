/*
 * Runs the hotel list screen. Each hotel click handler packs a display title under "Title" and a
 * web address under "Content" into a Bundle, then starts HotelWebPageDisplayActivity, which reads
 * those two keys to set its header and load the page. The header is inflated from a ViewStub in
 * setHeader and carries the title plus a location button. That button opens LocationMapActivity
 * with fixed "Lat" and "Long" integers. As in the other screens, the back key is swallowed on key
 * down and acted on at key up.
 */
package com.pelbezo.hotel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Views;

import com.pelbezo.R;
import com.pelbezo.base.BaseActivity;
import com.pelbezo.common.LocationMapActivity;

public class HotelActivity extends BaseActivity {

		/**
		 * Passed to setSlidingMenuContorls at the end of setHeader.
		 */
		Bundle savedInstanceState;
	public HotelActivity() 
	{
		super(R.layout.activity_hotel,R.string.T_A_HOTEL,true);
	}
	
	@Override
	public void initialization() {
		Views.inject(this);

	}

	@Override
	public void implementation() {
		// Any exception from building the header, such as a second stub inflate or a missing view,
		// is printed to standard output instead of ending the activity, leaving the screen without
		// a header.
		try {
			
			 setHeader("Hotels", true);
		}
		catch(Exception ae)
		{
			
			System.out.print(ae);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes back on key down so the default handling does not fire; onKeyUp performs it.
		return (keyCode == KeyEvent.KEYCODE_BACK) ? true : super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	        	try{				
									
						// Calls the superclass back handling directly. An exception is printed,
						// and the key is still reported as handled.
						super.onBackPressed();
					}catch (Exception e) {
						e.printStackTrace();
						}		
		        return true;
		    }
	        else {
	        	return super.onKeyUp(keyCode, event);
	        }
		}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// Puts focus back on the window's root view on every resume.
		getWindow().getDecorView().requestFocus();

	}
	
	public boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // True whenever an active network exists, whether or not it is connected.
	    return activeNetworkInfo != null;
	}
	
	public void showNetworkErrorDialog()
	{
		 AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	    	alertDialog.setMessage("Network connection is not available. Please check your internet connection and try again later.");
	    	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
	            // The OK button only dismisses the dialog; no retry follows.
	            dialog.dismiss();
	         }
	     });
	   
	    alertDialog.show();
	}
	

	
	/**
	 * Public with a single View parameter, the signature an android:onClick layout attribute
	 * needs. Every handler below follows the same pattern, with only the title and address
	 * changed.
	 */
	public void btnSheratonKuwaitClick(View v)
	{
		Intent top = new Intent(this, HotelWebPageDisplayActivity.class);

		Bundle b=new Bundle();
		// "Title" becomes the header text of the display screen and "Content" is the address it
		// loads, so both keys must match what HotelWebPageDisplayActivity reads.
		b.putString("Title", "Sheraton Kuwait");
		b.putString("Content", "http://www.sheratonkuwait.com/");
		
		top.putExtras(b);
		// setFlags replaces any flags already on the Intent rather than adding to them. With
		// FLAG_ACTIVITY_CLEAR_TOP, an existing HotelWebPageDisplayActivity in the task is closed
		// with everything above it and started again, so it reads these new extras.
		top.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(top);
		
	}
	
	public void btnMarinaClick(View v)
	{
		Intent top = new Intent(this, HotelWebPageDisplayActivity.class);

		Bundle b=new Bundle();
		b.putString("Title", "Marina Hotel");
		b.putString("Content", "http://www.marinahotel.com/");
		
		top.putExtras(b);
		top.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(top);
	}
	
	public void btnCourtyardClick(View v)
	{
		Intent top = new Intent(this, HotelWebPageDisplayActivity.class);

		Bundle b=new Bundle();
		b.putString("Title", "Courtyard");
		b.putString("Content", "http://www.marriott.com/hotels/travel/kwicy-courtyard-kuwait-city/");
		
		top.putExtras(b);
		top.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(top);
	}
	public void btnMovenpickClick(View v)
	{
		Intent top = new Intent(this, HotelWebPageDisplayActivity.class);

		Bundle b=new Bundle();
		b.putString("Title", "Movenpick Hotel");
		b.putString("Content", "http://www.moevenpick.com/404-inhalt-nicht-gefunden/");
		
		top.putExtras(b);
		top.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(top);
	}
	
	public void btnJwClick(View v)
	{
		Intent top = new Intent(this, HotelWebPageDisplayActivity.class);

		Bundle b=new Bundle();
		b.putString("Title", "JW Marriott Hotel Kuwait City");
		b.putString("Content", "http://www.marriott.com/hotels/travel/kwijw-jw-marriott-hotel-kuwait-city/");
		
		top.putExtras(b);
		top.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(top);
	}
	
	public void btnRadissonClick(View v)
	{
		Intent top = new Intent(this, HotelWebPageDisplayActivity.class);

		Bundle b=new Bundle();
		b.putString("Title", "Radisson Hotel");
		b.putString("Content", "http://www.radissonblu.com/hotel-kuwait");
		
		top.putExtras(b);
		top.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(top);
	}
	public void btnFourClick(View v)
	{
		Intent top = new Intent(this, HotelWebPageDisplayActivity.class);

		Bundle b=new Bundle();
		b.putString("Title", "Four Points");
		b.putString("Content", "http://www.fourpointskuwait.com/");
		
		top.putExtras(b);
		top.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(top);
	}
	public void btnPalmsClick(View v)
	{
		Intent top = new Intent(this, HotelWebPageDisplayActivity.class);

		Bundle b=new Bundle();
		b.putString("Title", "Palms Hotel");
		b.putString("Content", "http://www.thepalms.com.kw/");
		
		top.putExtras(b);
		top.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(top);
	}
	public void btnLeRoyalClick(View v)
	{
		Intent top = new Intent(this, HotelWebPageDisplayActivity.class);

		Bundle b=new Bundle();
		b.putString("Title", "Le Royal");
		b.putString("Content", "http://www.leroyalkuwait.com/");
		
		top.putExtras(b);
		top.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(top);
	}
	
	public void btnMarriottClick(View v)
	{
		Intent top = new Intent(this, HotelWebPageDisplayActivity.class);

		Bundle b=new Bundle();
		b.putString("Title", "Marriott");
		b.putString("Content", "https://www.marriott.com/hotels/travel/kwijw-jw-marriott-hotel-kuwait-city/");
		
		top.putExtras(b);
		top.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(top);
	}
	
	/**
	 * Same pattern as the handlers above. A new hotel needs one more handler like this with its
	 * own Title and Content strings.
	 */
	public void btnIbisClick(View v)
	{
		Intent top = new Intent(this, HotelWebPageDisplayActivity.class);

		Bundle b=new Bundle();
		b.putString("Title", "ibis Hotel");
		b.putString("Content", "http://www.ibis.com/gb/hotel-5970-ibis-kuwait-salmiya/index.shtml");
		
		top.putExtras(b);
		top.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(top);
	}
	
	public void btnRfegencyClick(View v)
	{
		Intent top = new Intent(this, HotelWebPageDisplayActivity.class);

		Bundle b=new Bundle();
		b.putString("Title", "The Regency");
		b.putString("Content", "http://www.theregencykuwait.com/");
		
		top.putExtras(b);
		top.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(top);
	}
	
	public void btnCrowneClick(View v)
	{
		Intent top = new Intent(this, HotelWebPageDisplayActivity.class);

		Bundle b=new Bundle();
		b.putString("Title", "Crowne Plaza");
		b.putString("Content", "http://www.kuwait.crowneplaza.com/");
		
		top.putExtras(b);
		top.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(top);
	}
	
	public void btnLocationOnclick(View v) {
		Intent top = new Intent(this, LocationMapActivity.class);
		Bundle b=new Bundle();
		// The values are stored with putInt, so the map screen must read them with getInt under
		// the same "Lat" and "Long" keys.
		b.putInt("Lat", 29268974);
		b.putInt("Long", 48089068);
		
		top.putExtras(b);
		// Same CLEAR_TOP rule as the hotel handlers: an existing LocationMapActivity in the task
		// is closed and restarted with these extras.
		top.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(top);
	}
	
	
	//Set header details like Header, LocationButton, Sliding Menu Button etc
	public void setHeader(String heading, boolean visible) 
	{
		ViewStub stub = (ViewStub) findViewById(R.id.vsHeader);
		// The stub can be inflated only once. A second setHeader call would get null from
		// findViewById and throw, and implementation's catch would print the error.
		View inflated = stub.inflate();

		TextView txtTitle = (TextView) inflated.findViewById(R.id.txtVenueHeading);
		txtTitle.setText(heading); // string heading passed as parameter

		// Despite the variable name, this is the header's location button, and it is bound to
		// btnLocationOnclick.
		ImageView btnHome = (ImageView) inflated.findViewById(R.id.locationButton);
		btnHome.setOnClickListener(new View.OnClickListener()
		{
				@Override
				public void onClick(View v) 
				{
					btnLocationOnclick(v);	
				}
		      });
		
		/*Code to initialize header sliding menu button*/
		try{
			// A header without a sliding menu button gives null here. The NullPointerException is
			// swallowed so the rest of the header still works.
			ImageButton slidingMenuButton = (ImageButton) inflated.findViewById(R.id.Header_IB_Sliding_Menu_Button);
			slidingMenuButton.setOnClickListener(slidingMenuClickListner);
		}catch (NullPointerException e) {
			// do nothing
		}
		// Runs after the header views are wired, using the savedInstanceState field.
		setSlidingMenuContorls(savedInstanceState);
	}
}
