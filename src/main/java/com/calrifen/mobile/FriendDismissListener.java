/*
 * Closes the friend dialog without saving or deleting anything.
 */
package com.calrifen.mobile;

import android.view.View;

final class FriendDismissListener implements View.OnClickListener{
    private FriendListing activity = null;

    FriendDismissListener(FriendListing activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.friendDialog.dismiss();
    }
}
