/*
 * Saves a friend on a background thread: a record without an id is added as a new friend, and one
 * with an id is updated. On success FriendListing is started again to show the fresh list; on
 * failure the form is reset and a record-existed message is shown.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.os.AsyncTask;

import com.calrifen.mobile.localdb.Friend;
import com.calrifen.mobile.database.FriendManager;

final class FriendSaveTask extends AsyncTask<Friend,Object,Object> {
    private FriendListing activity = null;

    FriendSaveTask(FriendListing activity){
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading();
    }

    @Override
    protected Object doInBackground(Friend[] friends) {
        Friend record = friends[0];
        boolean result;
        // A null id marks a friend that was never stored; only name, email and phone are copied
        // into a fresh entity for the insert.
        if (record.getId() == null) {
            Friend entity = new Friend();
            entity.setName(record.getName());
            entity.setEmail(record.getEmail());
            entity.setPhone(record.getPhone());
            result = FriendManager.addFriend(entity);
        } else {
            result = FriendManager.updateFriend(record);

        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        // A false result from the manager is reported to the user as an existing record.
        if ((boolean)result) {
            //Show list of friend
            Intent listingIntent = new Intent(activity,FriendListing.class);
            activity.startActivity(listingIntent);
        }else{
            //Clean up the form and show record existed message
            activity.hideKeyboard();
            activity.resetFriendForm();
            String existedMessage = activity.getString(R.string.lblRecordExisted);
            activity.showAlertDialog(existedMessage);
        }
        activity.hideLoading();
    }
}
