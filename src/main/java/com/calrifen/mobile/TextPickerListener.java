/*
 * Opens the activity's calendar dialog for its own text field when clicked, so each date field can
 * have a separate listener.
 */
package com.calrifen.mobile;

import android.view.View;
import android.widget.EditText;

final class TextPickerListener implements View.OnClickListener {
	
	private final BaseActivity listing;
	
	private final EditText textField;
	
	TextPickerListener(BaseActivity listing, EditText textField) {
		this.listing = listing;
		this.textField = textField;
	}

	@Override
	public final void onClick(View view) {
		listing.showCalendarDialog(textField);
	}

}
