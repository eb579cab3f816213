/*
 * A base screen that caches Resources and itself as a Context during onCreate for its subclasses.
 * The two helpers rely on that cache or on the current focus.
 */
package com.calrifen.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Root of the app's screens: keeps the resources and context at hand, measures the screen and
 * hides the soft keyboard.
 */
public class AndroidActivity extends Activity {
	/**
	 * Set only in onCreate, so getScreenWidth must not be called before super.onCreate has run.
	 */
	protected Resources resources;
	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resources = getResources();
		context = this;
	}

	/*
		Screen width in pixels
	*/
	protected final int getScreenWidth() {
		return resources.getDisplayMetrics().widthPixels;
	}

	/*
		Hide the soft keyboard from the focused view
	*/
	protected final void hideKeyboard() {
		View view = getCurrentFocus();
		// With nothing focused there is no window token to pass, so the call is skipped.
		if (view != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
