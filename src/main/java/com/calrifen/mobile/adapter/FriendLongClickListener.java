/*
 * Forwards a long press on a friend row to the adapter's activity, cast to FriendListing, which
 * confirms deleting the friend at the stored position.
 */
package com.calrifen.mobile.adapter;

import android.view.View;

import com.calrifen.mobile.FriendListing;

final class FriendLongClickListener implements View.OnLongClickListener {
    final FriendAdapter adapter;
    private int         position;

    FriendLongClickListener(final FriendAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(final View v) {
        ((FriendListing) this.adapter.activity).confirmDeleteFriend(this.position);
        // Returning true consumes the long press, so the row's normal click, which would open
        // editing, does not also fire.
        return true;
    }
}
