/*
 * Backs the contact list with two lists and lazily creates a ContactFilter that replaces the
 * visible subset. Each row shows the contact's name and one value, the email if it has text and
 * otherwise the phone. Each bind attaches a ContactClickListener for that contact.
 */
package com.calrifen.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.calrifen.mobile.R;
import com.pririvo.core.AppPrefs;
import com.pririvo.core.StringUtils;

import java.util.List;
import java.util.Locale;

public final class ContactAdapter extends BaseAdapter implements View.OnClickListener, Filterable {
    Locale              locale             = Locale.getDefault();
    Activity            activity           = null;
    /**
     * The subset currently shown. getCount, getItem and getView read only this list, while
     * filtering always starts from items.
     */
    List                filteredItems;
    /**
     * The full contact list and the source for every filter pass.
     */
    List                items              = null;
    private ContactFilter filter;
    /**
     * The inflater of this adapter's own activity.
     */
    private LayoutInflater inflater = null;

    public ContactAdapter(final Activity a, final List contacts) {
        this.activity = a;
        this.items = contacts;
        // Both fields start as the same list, so the unfiltered list is shown until the first
        // filter result arrives.
        this.filteredItems = contacts;
        inflater = ((LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        // A language code stored in preferences overrides the device locale; ContactFilter uses
        // this locale to lower-case text for matching.
        final String _languageCode = AppPrefs.getPref("DEFAULT_LANGUAGE_CODE");
        if (StringUtils.hasText(_languageCode, false)) {
            this.locale = new Locale(_languageCode);
        }
    }

    @Override
    public final int getCount() {
        return this.filteredItems.size();
    }

    @Override
    public final Filter getFilter() {
        // One filter instance is created on first use and reused for every later search.
        if (this.filter == null) {
            this.filter = new ContactFilter(this);
        }

        return this.filter;
    }

    @Override
    public final Object getItem(final int position) {
        return this.filteredItems.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return (long) position;
    }

    @Override
    public final View getView(final int position, View view, final ViewGroup parent) {
        ContactViewHolder holder;
        if (view == null) {
            // A new row is inflated only when no recycled view is offered. Its holder is stored as
            // the view tag so later binds skip the findViewById lookups.
            view = inflater.inflate(R.layout.friend_item_single, parent, false);
            holder = new ContactViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.lblfriendName);
            holder.valueView = (TextView) view.findViewById(R.id.lblfriendValue);
            holder.pictureView = (TextView) view.findViewById(R.id.friendPicture);

            view.setTag(holder);
        } else {
            holder = (ContactViewHolder) view.getTag();
        }
        final ContactItem contact = (ContactItem) this.filteredItems.get(position);

        final String email = contact.getEmail();
        final String phone = contact.getPhone();
        // Email wins when both are present; for example, a contact with a phone and an empty email
        // shows the phone.
        if (StringUtils.hasText(email, false)) {
            holder.valueView.setText(email);
        } else {
            holder.valueView.setText(phone);
        }
        holder.nameView.setText(contact.getName());

        // A fresh listener is set on every bind, so a recycled row always reports the contact now
        // shown in it.
        view.setOnClickListener(new ContactClickListener(this, contact));

        return view;
    }

    @Override
    public final void onClick(final View v) {
    }
}
