/*
 * Confirm button for deleting a friend: it closes both the confirm dialog and the friend dialog,
 * then deletes the stored record by id in the background.
 */
package com.calrifen.mobile;

import android.view.View;

final class FriendDeleteConfirmListener implements View.OnClickListener{
    private Long recordId = null;
    private FriendListing activity = null;

    FriendDeleteConfirmListener(FriendListing activity, Long recordId){
        this.activity = activity;
        this.recordId = recordId;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        activity.friendDialog.dismiss();

        new FriendDeleteTask(activity).execute(recordId);
    }
}
