/*
 * Shows the saved friends with a banner ad and handles adding, editing and deleting a friend.
 * onCreate starts FriendLoadTask; editFriend and confirmDeleteFriend index into the friends field
 * by list position, so that field must be set before they are called. showFriendDialog rebuilds
 * the friend dialog on each call and keeps its input fields in fields used by the save, delete and
 * reset paths. Back returns to Landing, clearing the screens above it.
 */
package com.calrifen.mobile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calrifen.mobile.localdb.Friend;
import com.pririvo.core.Logger;
import com.pririvo.core.StringUtils;

import java.util.List;

public class FriendListing extends BaseActivity {
	private static final String LOG_TAG = "[FriendListing]";

	TextView noRecordLabel;
	ListView friendListView;

	/**
	 * Untyped list of Friend objects; the positions passed to editFriend and confirmDeleteFriend
	 * are indexes into it.
	 */
	List friends;

	/**
	 * Built in onCreate and replaced by every showFriendDialog call, so it refers to the latest
	 * friend dialog.
	 */
	Dialog friendDialog;
	EditText nameInput;
	EditText emailInput;
	EditText phoneInput;

	public final void editFriend(int position) {
		Friend friend = (Friend) friends.get(position);
		showFriendDialog(friend);
	}

	final void showFriendDialog(Friend friend) {
		friendDialog = new Dialog(this, R.style.DialogCorners);
		friendDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		friendDialog.setContentView(R.layout.friend_input);
		friendDialog.setCancelable(false);
		final Window window = friendDialog.getWindow();
		double width = getScreenWidth();
		window.setLayout((int) (width * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);

		TextView lblHeader = friendDialog.findViewById(R.id.lblHeader);

		TextView lblDelete = friendDialog.findViewById(R.id.lblDelete);
		lblDelete.setOnClickListener(new FriendDeleteListener(this, friend));
		nameInput = friendDialog.findViewById(R.id.friendName);
		emailInput = friendDialog.findViewById(R.id.friendEmail);
		phoneInput= friendDialog.findViewById(R.id.friendPhoneNo);

		Long id = friend.getId();
		String name = friend.getName();
		// Edit mode applies when the friend has a database id or already has a name, so an unsaved
		// friend with a name also shows the edit header and delete; otherwise the empty add form
		// hides delete.
		if(id != null || StringUtils.hasValue(name, false)) {
			lblHeader.setText(getString(R.string.lblEditFriend));
			lblDelete.setVisibility(View.VISIBLE);
			nameInput.setText(friend.getName());
			emailInput.setText(friend.getEmail());
			phoneInput.setText(friend.getPhone());
		} else {
			lblHeader.setText(getString(R.string.lblAddNewFriend));
			lblDelete.setVisibility(View.GONE);
		}

		TextView lblOk = friendDialog.findViewById(R.id.lblSave);
		lblOk.setOnClickListener(new FriendSaveListener(this, friend));
		TextView lblCancel = friendDialog.findViewById(R.id.lblCancel);
		lblCancel.setOnClickListener(new FriendDismissListener(this));


		friendDialog.show();
	}


	/*
		Empty the friend form after a refused save
	*/
	final void resetFriendForm() {
		// Writes into the fields of the latest friend dialog, so showFriendDialog must have run
		// first or these fields are null.
		nameInput.setText("");
		emailInput.setText("");
		phoneInput.setText("");
	}

	public final void confirmDeleteFriend(int position) {
		hideKeyboard();
		Friend friend = ((Friend)friends.get(position));
		String message = getString(R.string.lblConfirmDelete);
		// Only the id is passed on, so for a friend without a database id the delete listener
		// receives null.
		showConfirmDialog(message, new FriendDeleteConfirmListener(this, friend.getId()));
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, Landing.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_listing);
		try {
			Logger.log(LOG_TAG+"onCreate", " START .......");

			AdRequest adRequest = new AdRequest.Builder().b("").build();
			AdView bannerAdView = this.findViewById(R.id.friendsBannerView);
			bannerAdView.loadAd(adRequest);
			bannerAdView.setAdListener(new AdViewListener(this, bannerAdView));

			// This dialog is prepared up front, but showFriendDialog builds and assigns a new one
			// before any friend is shown.
			friendDialog = new Dialog(this, R.style.DialogCorners);
			friendDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			friendDialog.setContentView(R.layout.friend_input);
			friendDialog.setCancelable(false);
			final Window window = friendDialog.getWindow();
			double width = getScreenWidth();
			window.setLayout((int) (width * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);

			friendListView = this.findViewById(android.R.id.list);
			noRecordLabel = this.findViewById(R.id.lblFriendNoRecord);

			new FriendLoadTask(this).execute();

			TextView lblAddFromContact = this.findViewById(R.id.lblAddFromContact);
			lblAddFromContact.setOnClickListener(new OpenContactsClickListener(this));

			TextView lblAddFriend = this.findViewById(R.id.lblAddFriend);
			lblAddFriend.setOnClickListener(new AddFriendClickListener(this));

			RelativeLayout btnBack = findViewById(R.id.btnBack);
			btnBack.setOnClickListener(new FriendListingHomeListener(this));

			Logger.log(LOG_TAG+"onCreate", " END .......");
		} catch (final Exception e) {
			Logger.logException(LOG_TAG+"onCreate", e);
		}
	}
}
