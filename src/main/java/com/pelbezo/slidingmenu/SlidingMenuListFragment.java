/*
 * Sliding menu list that builds its rows from two parallel resource arrays, titles and icon
 * drawables, and turns a tap on a row position into a screen change. Positions 0 to 18 are fixed
 * in a switch, so the order of the title array must match those cases. Most entries skip
 * navigation when the host activity already is the target. Entries 8 to 10 need a login held in
 * MyCommon.sLoginResponseBean; otherwise they reset the stored login and send the user to
 * LoginActivity. Every navigation starts the new screen and then finishes the current host
 * activity.
 */
package com.pelbezo.slidingmenu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelbezo.R;
import com.pelbezo.chairperson.ChairpersonActivity;
import com.pelbezo.committe.CommitteeActivity;
import com.pelbezo.common.MyCommon;
import com.pelbezo.contactus.ContactUsActivity;
import com.pelbezo.exhibition.ExhibitionActivity;
import com.pelbezo.hotel.HotelActivity;
import com.pelbezo.login.LoginActivity;
import com.pelbezo.myfavorites.FavoriteActivity;
import com.pelbezo.notes.NoteListActivity;
import com.pelbezo.notifications.NotificationActivity;
import com.pelbezo.photos.PhotoGalleryActivity;
import com.pelbezo.presentations.PresentationActivity;
import com.pelbezo.profile.MyProfileActivity;
import com.pelbezo.registration.FromMenuRegistrationActivity;
import com.pelbezo.scientific.ScientificProgramActivity;
import com.pelbezo.share.ShareActivity;
import com.pelbezo.sharedpreference.MySharedPref;
import com.pelbezo.speakers.SpeakersActivity;
import com.pelbezo.sponsors.SponsorsActivity;
import com.pelbezo.topics.TopicsActivity;
import com.pelbezo.venue.VenueActivity;
import com.pelbezo.video.VideoGalleryActivity;

public class SlidingMenuListFragment extends ListFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without a parent, so the container's layout params are not applied to the root
		// view.
		return inflater.inflate(R.layout.fragment_slidingmenu_list, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		SlidingMenuListAdapter adapter = new SlidingMenuListAdapter(getActivity());

		// Titles and icons are paired by index, and the loop runs over the title array; the
		// default -1 applies when an icon entry has no resource id.
		String[] menuItems = getResources().getStringArray(R.array.SlidingMenu_Item_List);

		TypedArray imgDrawableId = getResources().obtainTypedArray(R.array.SlidingMenu_Item_Drawable_List);

		for (int i = 0; i < menuItems.length; i++) {
			adapter.add(new SlidingMenuListBean(menuItems[i], imgDrawableId.getResourceId(i, -1)));
		}
		// Releases the TypedArray back to the resources; it must not be read after this.
		imgDrawableId.recycle();

		setListAdapter(adapter);

	}

	@Override
	public void onResume() {
		super.onResume();

		// Rebuilds the same list with a fresh adapter on every resume, replacing the one set in
		// onActivityCreated, so the rows are reloaded from resources each time the host returns to
		// the foreground.
		SlidingMenuListAdapter adapter = new SlidingMenuListAdapter(getActivity());

		String[] menuItems = getResources().getStringArray(R.array.SlidingMenu_Item_List);

		TypedArray imgDrawableId = getResources().obtainTypedArray(R.array.SlidingMenu_Item_Drawable_List);

		for (int i = 0; i < menuItems.length; i++) {
			adapter.add(new SlidingMenuListBean(menuItems[i], imgDrawableId.getResourceId(i, -1)));
		}
		imgDrawableId.recycle();

		setListAdapter(adapter);

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Only the row position drives navigation; the clicked view and the row id are ignored.
		startNewActivityAsSlection(position);
	}

	private void startNewActivityAsSlection(int position) {
		// Each case sets the target class on this one Intent; nothing is started for positions
		// outside 0 to 18.
		Activity activity = getActivity();
		Intent intent = new Intent();
		switch (position) {
		case 0:
			// The instanceof check turns a tap on the current screen's own entry into a no-op,
			// keeping the host open instead of finishing and restarting it.
			if (!(activity instanceof ChairpersonActivity)) {
				intent.setClass(activity, ChairpersonActivity.class);
				// Every case adds this same pair of clear flags before startNewActivity finishes
				// the host.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startNewActivity(activity, intent);
			}
			break;
		case 1:
			if (!(activity instanceof CommitteeActivity)) {
				intent.setClass(activity, CommitteeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startNewActivity(activity, intent);

			}
			break;
		case 2:
			if (!(activity instanceof TopicsActivity)) {
				intent.setClass(activity, TopicsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startNewActivity(activity, intent);

			}
			break;
		case 3:
			if (!(activity instanceof ScientificProgramActivity)) {

				intent.setClass(activity, ScientificProgramActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startNewActivity(activity, intent);

			}
			break;
		case 4:
			if (!(activity instanceof SpeakersActivity)) {
			
				intent.setClass(activity, SpeakersActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startNewActivity(activity, intent);

			}
			break;

		case 5:
			if (!(activity instanceof VenueActivity)) {
				intent.setClass(activity, VenueActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startNewActivity(activity, intent);
			}
			break;
		case 6:
			if (!(activity instanceof FromMenuRegistrationActivity)) {
				intent.setClass(activity, FromMenuRegistrationActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startNewActivity(activity, intent);
			}
			break;
		case 7:
			if (!(activity instanceof NotificationActivity)) {
				intent.setClass(activity, NotificationActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startNewActivity(activity, intent);
			}
			break;
		case 8:
			// Profile has no current-screen check: with a login held in memory, it restarts
			// MyProfileActivity even when the profile screen is already the host.
			if (MyCommon.sLoginResponseBean != null) {
				intent.setClass(activity, MyProfileActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startNewActivity(activity, intent);
			} else {
				// Without a login, the saved login is overwritten with null and the in-memory copy
				// cleared before LoginActivity opens, so both stores agree that no user is signed
				// in.
				MySharedPref.setLoginDetail(activity, null);
				MyCommon.sLoginResponseBean = null;
				intent = new Intent(activity, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startNewActivity(activity, intent);
			}
			break;
		case 9:
			if (MyCommon.sLoginResponseBean != null) {
				intent.setClass(activity, FavoriteActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startNewActivity(activity, intent);
			} else {
				MySharedPref.setLoginDetail(activity, null);
				MyCommon.sLoginResponseBean = null;
				// Unlike the profile entry, favorites also sets IS_CREATED and IS_MYFav in
				// MyCommon before going to login; these static flags stay set after this fragment
				// is gone.
				MyCommon.IS_CREATED = true;
				MyCommon.IS_MYFav = true;
				intent = new Intent(activity, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startNewActivity(activity, intent);
			}
			break;
		case 10:
			if (MyCommon.sLoginResponseBean != null) {
				intent.setClass(activity, NoteListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startNewActivity(activity, intent);

			} else {
				MySharedPref.setLoginDetail(activity, null);
				MyCommon.sLoginResponseBean = null;
				MyCommon.IS_CREATED = true;
				// Notes follows the favorites path but sets IS_MYNotes instead of IS_MYFav.
				MyCommon.IS_MYNotes = true;
				intent = new Intent(activity, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startNewActivity(activity, intent);
			}
			break;
		case 11:
			if (!(activity instanceof ExhibitionActivity)) {

				intent.setClass(activity, ExhibitionActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startNewActivity(activity, intent);

			}
			break;
		case 12:
			if (!(activity instanceof HotelActivity)) {

				intent.setClass(activity, HotelActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startNewActivity(activity, intent);

			}
			break;
		case 13:
			if (!(activity instanceof PhotoGalleryActivity)) {

				intent.setClass(activity, PhotoGalleryActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startNewActivity(activity, intent);

			}
			break;
		case 14:
			if (!(activity instanceof VideoGalleryActivity)) {

				intent.setClass(activity, VideoGalleryActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startNewActivity(activity, intent);

			}
			break;
		case 15:
			if (!(activity instanceof PresentationActivity)) {

				intent.setClass(activity, PresentationActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startNewActivity(activity, intent);

			}
			break;
		case 16:
			if (!(activity instanceof SponsorsActivity)) {

				intent.setClass(activity, SponsorsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startNewActivity(activity, intent);

			}
			break;

		case 17:
			if (!(activity instanceof ContactUsActivity)) {

				intent.setClass(activity, ContactUsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startNewActivity(activity, intent);

			}
			break;
		case 18:
			// Also reached from ShareActivity's own menu, where this check keeps the share screen
			// from restarting itself.
			if (!(activity instanceof ShareActivity)) {

				intent.setClass(activity, ShareActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startNewActivity(activity, intent);

			}
			break;

		default:
			break;
		}

	}

	private void startNewActivity(Activity activity, Intent i) {
		// Starts the target before finishing the host, so the menu replaces the current screen
		// instead of leaving it beneath the new one in the back stack.
		activity.startActivity(i);
		activity.finish();
	}

}
