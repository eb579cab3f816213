/*
 * Caches the three text views of a contact row in the row's tag.
 */
package com.calrifen.mobile.adapter;

import android.widget.TextView;

public final class ContactViewHolder {
    public TextView pictureView;
    public TextView nameView;
    public TextView valueView;
}
