/*
 * A spinner that starts with the unfocused background, accepts focus even in touch mode, and hands
 * touch and focus events to listeners that act on this same spinner to open it and switch its
 * background.
 */
package com.pririvo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import com.calrifen.mobile.R;

public class CustomSpinner extends Spinner {
	public CustomSpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setBackgroundResource(R.drawable.spinner_unfocus);
		this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setOnTouchListener(new SpinnerTouchListener(this, this));
        this.setOnFocusChangeListener(new SpinnerFocusListener(this, this));        
	}

	@Override
	public boolean performClick()
	{
		// The result of super is ignored, so a click is always reported as handled.
		super.performClick();
		return true;
	}
	
}
