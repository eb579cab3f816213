/*
 * Deletes one friend by id on a background thread, between showing and hiding the activity's
 * loading indicator, then starts FriendListing again so the list is reloaded.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.os.AsyncTask;

import com.calrifen.mobile.database.FriendManager;

final class FriendDeleteTask extends AsyncTask<Long,Object,Object> {
    private FriendListing activity = null;

    FriendDeleteTask(FriendListing activity){
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading();
    }

    @Override
    protected Object doInBackground(Long[] objects) {
        // Only the first id passed to execute is used; the returned 1 is not read by
        // onPostExecute.
        FriendManager.deleteById(objects[0]);
        return 1;
    }

    @Override
    protected void onPostExecute(Object result) {
        //Reload list
        Intent listIntent = new Intent(activity, FriendListing.class);
        activity.startActivity(listIntent);

        activity.hideLoading();
    }
}
