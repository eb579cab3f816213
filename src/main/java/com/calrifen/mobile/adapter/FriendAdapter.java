/*
 * Binds saved Friend records to list rows, choosing a two-value layout when both email and phone
 * have text and a one-value layout otherwise. A recycled view is reused only when its layout kind
 * matches the item, and each bind attaches click and long-click listeners that carry the row
 * position.
 */
package com.calrifen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrifen.mobile.R;
import com.calrifen.mobile.localdb.Friend;
import com.pririvo.core.StringUtils;

import java.util.List;

public final class FriendAdapter extends BaseAdapter implements View.OnClickListener {
    Activity            activity              = null;
    private List        friends               = null;
    private LayoutInflater inflater           = null;

    public FriendAdapter(final Activity a, final List values) {
        this.activity = a;
        friends = values;
        inflater = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public final int getCount() {
        return this.friends.size();
    }

    @Override
    public final Object getItem(final int position) {
        // Returns the position itself, not the Friend, so callers receive an Integer.
        return position;
    }

    @Override
    public final long getItemId(final int position) {
        return (long) position;
    }

    @Override
    public final View getView(final int position, final View view, final ViewGroup parent) {
        final Friend friend = (Friend) this.friends.get(position);
        final String email  = friend.getEmail();
        final String phone  = friend.getPhone();
        final int layoutId  = StringUtils.hasText(email, false) && StringUtils.hasText(phone, false) ? R.layout.friend_item_double : R.layout.friend_item_single;

        FriendViewHolder holder;
        View newView                                     = null;

        // New rows always look up lblfriendValue2; in a single-value layout this lookup yields
        // null, which the recycle check below relies on.
        if (view == null) {
            newView = inflater.inflate(layoutId, parent, false);

            FriendViewHolder holder1 = new FriendViewHolder();
            holder1.pictureView = (TextView) newView.findViewById(R.id.friendPicture);
            holder1.nameView = (TextView) newView.findViewById(R.id.lblfriendName);
            holder1.valueView = (TextView) newView.findViewById(R.id.lblfriendValue);
            holder1.secondaryValueView = (TextView) newView.findViewById(R.id.lblfriendValue2);

            newView.setTag(holder1);
            holder = holder1;
        } else {
            // A recycled view is reused only if its layout (single or double value) fits this item
            boolean shouldReplaceView = false;
            final FriendViewHolder tempHolder = (FriendViewHolder) view.getTag();
            // A null secondaryValueView marks a single-value row, so a double-value item needs a
            // replacement for such a row and a single-value item needs one for a double-value row.
            if (StringUtils.hasText(email, false) && StringUtils.hasText(phone, false)) {
                if (tempHolder.secondaryValueView == null) {
                    shouldReplaceView = true;
                }
            } else if (tempHolder.secondaryValueView != null) {
                shouldReplaceView = true;
            }

            if (shouldReplaceView) {
                newView = inflater.inflate(layoutId, parent, false);

                FriendViewHolder holder2 = new FriendViewHolder();
                holder2.pictureView = (TextView) newView.findViewById(R.id.friendPicture);
                holder2.nameView = (TextView) newView.findViewById(R.id.lblfriendName);
                holder2.valueView = (TextView) newView.findViewById(R.id.lblfriendValue);
                holder2.secondaryValueView = (TextView) newView.findViewById(R.id.lblfriendValue2);

                newView.setTag(holder2);
                holder = holder2;
            } else {
                newView = view;
                holder = tempHolder;
            }
        }
        // With both values present, phone goes in the main line and email in the second line. With
        // one value present, only the main line is used and phone is chosen over email.
        if (StringUtils.hasText(phone, false) && StringUtils.hasText(email, false)) {
            holder.valueView.setText(phone);
            holder.secondaryValueView.setText(email);
        } else if (StringUtils.hasText(phone, false)) {
            holder.valueView.setText(phone);
        } else {
            holder.valueView.setText(email);
        }
        holder.nameView.setText(friend.getName());

        // Listeners are replaced on every bind, so a recycled row reports its current position to
        // the activity.
        newView.setOnClickListener(new FriendClickListener(this, position));
        newView.setOnLongClickListener(new FriendLongClickListener(this, position));

        return newView;
    }

    @Override
    public final void onClick(final View v) {
    }
}
