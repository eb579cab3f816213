/*
 * Click handler that opens ContactListing from its FriendListing activity, with the new screen
 * sliding in from the right.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.view.View;

final class OpenContactsClickListener implements View.OnClickListener {
	
	final FriendListing listing;
	
	OpenContactsClickListener(FriendListing listing) {
		this.listing = listing;
	}
	
	@Override
	public final void onClick(View view) {
		listing.startActivity(new Intent(listing, ContactListing.class));
		
		// Called right after startActivity so that it applies to this transition.
		listing.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
