/*
 * Delete action in the friend dialog: instead of deleting, it opens a confirm dialog whose confirm
 * button carries this friend's id to FriendDeleteConfirmListener.
 */
package com.calrifen.mobile;

import android.view.View;

import com.calrifen.mobile.localdb.Friend;

final class FriendDeleteListener implements View.OnClickListener{
    private FriendListing activity = null;
    private Friend entry      = null;

    FriendDeleteListener(FriendListing activity, Friend entry){
        this.activity = activity;
        this.entry    = entry;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        String confirmMsg = activity.getString(R.string.lblConfirmDelete);

        //Show dialog
        activity.showConfirmDialog(confirmMsg, new FriendDeleteConfirmListener(activity,entry.getId()));
    }
}
