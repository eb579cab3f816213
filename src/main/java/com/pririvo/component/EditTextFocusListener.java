/*
 * Switches an EditText's background between focus and unfocus drawables as focus changes, and on
 * gaining focus also fires a click on the view whose focus changed.
 */
package com.pririvo.component;

import android.view.View;
import android.widget.EditText;

import com.calrifen.mobile.R;

final class EditTextFocusListener implements View.OnFocusChangeListener {
	
	EditTextFocusListener(LightEditText lightEditText, EditText editText) {
		this.lightEditText = lightEditText;
		this.editText = editText;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
        {
            // change the background
        	editText.setBackgroundResource(R.drawable.edittext_focus);
        	// Gaining focus therefore also runs the view's click handling, so a separate tap is
        	// not needed.
        	v.performClick();
        }
        else
        {
            // change the background back
        	editText.setBackgroundResource(R.drawable.edittext_unfocus);
        }
	}
	final LightEditText lightEditText;
	final EditText editText;

}
