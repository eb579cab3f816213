/*
 * Filters the contact list as the user types into the search field; only onTextChanged acts, and
 * the other two callbacks are left empty.
 */
package com.calrifen.mobile;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final ContactListLoadTask contactTask;

    SearchTextWatcher(final ContactListLoadTask task) {
        this.contactTask = task;
    }

    @Override
    public final void afterTextChanged(final Editable s) {}

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

    @Override
    public final void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
        // The adapter is reached through the task's listing, so that listing's adapter must exist
        // before typing starts. The filter runs asynchronously and publishes its results later.
        this.contactTask.listing.contactAdapter.getFilter().filter(text.toString());
    }
}
