/*
 * Leaves the friend list for the Landing screen, clearing any activities above an existing
 * Landing, and closes the friend list.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.view.View;

final class FriendListingHomeListener implements View.OnClickListener{
    private FriendListing activity = null;

    FriendListingHomeListener(FriendListing activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //Start home page
        Intent homeIntent = new Intent(activity, Landing.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(homeIntent);
        activity.finish();
    }
}
