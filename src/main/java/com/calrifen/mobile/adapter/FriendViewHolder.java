/*
 * Caches the text views of a friend row in the row's tag.
 */
package com.calrifen.mobile.adapter;

import android.widget.TextView;

public final class FriendViewHolder {
    public TextView pictureView;
    public TextView nameView;
    public TextView secondaryValueView;
    public TextView valueView;
}
