/*
 * Forwards a tap on a friend row to the adapter's activity, cast to FriendListing, which edits the
 * friend at the stored position.
 */
package com.calrifen.mobile.adapter;

import android.view.View;

import com.calrifen.mobile.FriendListing;

final class FriendClickListener implements View.OnClickListener {
    final FriendAdapter adapter;
    private int         position;

    FriendClickListener(final FriendAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        ((FriendListing) this.adapter.activity).editFriend(this.position);
    }
}
