/*
 * Loads the sorted friend list on a background thread and binds it to the activity's list view, or
 * shows the no-record label when the list is empty.
 */
package com.calrifen.mobile;

import android.os.AsyncTask;
import android.view.View;

import com.calrifen.mobile.adapter.FriendAdapter;
import com.calrifen.mobile.localdb.Friend;
import com.calrifen.mobile.database.FriendManager;

import java.util.List;

final class FriendLoadTask extends AsyncTask<Object,Object,Object> {

    private FriendListing activity = null;

    FriendLoadTask(FriendListing activity){
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The result is kept in the activity's friends field as well as being handed on to
        // onPostExecute.
        activity.friends	= FriendManager.listSorted();
        return activity.friends;
    }

    @Override
    protected void onPostExecute(Object result) {
        List<Friend> friends = (List<Friend>) result;
        // An empty list sets no adapter at all; only the no-record label is made visible.
        if (friends.size() > 0){
            //Bind data to the list
            activity.friendListView.setAdapter(new FriendAdapter(activity,friends));
        }else{
            //Show no record label
            activity.noRecordLabel.setVisibility(View.VISIBLE);
        }

        activity.hideLoading();
    }
}
