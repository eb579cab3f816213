/*
 * Filters the adapter's full contact list by a case-insensitive substring match on name, email or
 * phone, then swaps the result into the adapter's visible list and refreshes the view.
 */
package com.calrifen.mobile.adapter;

import android.widget.Filter;

import com.pririvo.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

final class ContactFilter extends Filter {
    final ContactAdapter adapter;

    ContactFilter(final ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final FilterResults performFiltering(final CharSequence constraint) {
        final List results = adapter.items;
        // Both the search text and each field are lower-cased with the adapter's locale, so
        // matching ignores case under that language's rules.
        final String prefix = constraint.toString().toLowerCase(adapter.locale);
        final int count = results.size();
        final ArrayList nlist = new ArrayList<ContactItem>(count);
        for (int i = 0; i < count; i++) {
            final ContactItem contact = (ContactItem) results.get(i);
            final String name = contact.getName().toLowerCase(adapter.locale);
            final String email = contact.getEmail();
            final String phone = contact.getPhone();
            // Email and phone without text are replaced by an empty string so that contains can be
            // called on them without a null check.
            final String emailText = (StringUtils.hasText(email, false)) ? email.toLowerCase(adapter.locale) : "";
            final String phoneText = (StringUtils.hasText(phone, false)) ? phone.toLowerCase(adapter.locale) : "";

            // The text may match anywhere in a field, not only at the start. For example, "son"
            // matches the name "Jason". An empty search text matches every contact, because every
            // string contains "".
            if (name.contains(prefix) || emailText.contains(prefix) || phoneText.contains(prefix)) {
                nlist.add(contact);
            }
        }
        final FilterResults filterResults = new FilterResults();
        filterResults.values = nlist;
        filterResults.count = nlist.size();
        return filterResults;
    }

    @Override
    protected final void publishResults(final CharSequence constraint, final FilterResults results) {
        // This runs on the UI thread; assigning the new list and then notifying makes the list
        // redraw from the filtered subset.
        adapter.filteredItems = (ArrayList) results.values;
        adapter.notifyDataSetChanged();
    }
}
