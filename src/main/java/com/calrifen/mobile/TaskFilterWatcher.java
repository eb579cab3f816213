/*
 * Filters the loaded task list as the user types, passing the whole current text to the adapter's
 * filter on each change.
 */
package com.calrifen.mobile;

import android.text.Editable;
import android.text.TextWatcher;

final class TaskFilterWatcher implements TextWatcher {

	private final TaskLoadTask loader;

	TaskFilterWatcher(TaskLoadTask loader) {
		this.loader = loader;
	}

	@Override
	public final void afterTextChanged(Editable text) {
		;
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
		;
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before,
			int count) {
		// The adapter is reached through the loader's listing, so helper must be set before this
		// watcher is attached.
		loader.listing.helper.getFilter().filter(text.toString());
	}

}
