/*
 * Handles a click on the contact listing by opening the friend listing with a slide animation and
 * then finishing the contact listing.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.view.View;

final class OpenFriendsListener implements View.OnClickListener {
    final ContactListing listing;

    OpenFriendsListener(final ContactListing listing) {
        this.listing = listing;
    }

    @Override
    public final void onClick(final View v) {
        final Intent friendListing = new Intent(this.listing, FriendListing.class);
        // CLEAR_TOP brings back an existing friend listing in the task instead of stacking a
        // second one above it.
        friendListing.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.listing.startActivity(friendListing);
        this.listing.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        // Finishing here removes the contact listing from the back stack, so Back does not return
        // to it.
        this.listing.finish();
    }
}
