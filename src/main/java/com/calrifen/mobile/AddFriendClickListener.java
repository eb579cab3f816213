/*
 * Click handler that asks its FriendListing to open the friend dialog with a new, empty Friend.
 */
package com.calrifen.mobile;

import android.view.View;

import com.calrifen.mobile.localdb.Friend;

final class AddFriendClickListener implements View.OnClickListener {
	
	final FriendListing listing;
	
	AddFriendClickListener(FriendListing listing) {
		this.listing = listing;
	}
	
	@Override
	public final void onClick(View v) {
		listing.showFriendDialog(new Friend());
	}
}
