/*
 * EditText created from layouts through its two-argument constructor. It starts with the unfocused
 * background and hands focus changes to EditTextFocusListener, passing itself as both arguments.
 */
package com.pririvo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.calrifen.mobile.R;

/**
 * EditText whose background follows its focus: unfocused at start, swapped by the focus listener.
 */
public class LightEditText extends EditText {
	public LightEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setBackgroundResource(R.drawable.edittext_unfocus);
		this.setOnFocusChangeListener(new EditTextFocusListener(this, this));
	}
}
