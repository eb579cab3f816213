package com.pririvo.component;

import android.view.MotionEvent;
import android.view.View;

/**
 * CustomSpinner passes itself as both spinner and focusSpinner.
 */
final class SpinnerTouchListener implements View.OnTouchListener {

	SpinnerTouchListener(final CustomSpinner spinner, final CustomSpinner focusSpinner)
	{
		this.spinner = spinner;
		this.focusSpinner = focusSpinner;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// on release, open the spinner and take focus if it has none yet
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if (!v.hasFocus()) {
				v.performClick();
				focusSpinner.requestFocus();
			}
		}
		// Returns false so the spinner's own touch handling still runs afterwards.
		return false;
	}
	
	final CustomSpinner spinner;
	final CustomSpinner focusSpinner;

}
