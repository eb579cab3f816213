/*
 * Switches a CustomSpinner's background to the focus drawable when the watched view gains focus
 * and restores the unfocus drawable when it loses focus.
 */
package com.pririvo.component;

import android.view.View;

import com.calrifen.mobile.R;

final class SpinnerFocusListener implements View.OnFocusChangeListener {
	
	SpinnerFocusListener(final CustomSpinner spinner, final CustomSpinner focusSpinner)
	{
		this.spinner = spinner;
		this.focusSpinner = focusSpinner;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// The background change always targets focusSpinner, not the view v from the callback;
		// CustomSpinner passes itself for both.
		if (hasFocus)
        {
            // change the background
        	focusSpinner.setBackgroundResource(R.drawable.spinner_focus);
        }
        else
        {
            // change the background back
        	focusSpinner.setBackgroundResource(R.drawable.spinner_unfocus);
        }
	}
	final CustomSpinner spinner;
	final CustomSpinner focusSpinner;

}
