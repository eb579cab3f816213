/*
 * Prints the home screen's visible view tree depth-first, one non-empty text per line. List rows
 * are walked through the adapter, so every row it holds is printed, not only the rows the list has
 * attached.
 */
package com.calrifen.mobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host, Robolectric: the manifest's Application, then the launcher activity
 * Landing, and prints the texts that the home screen shows. Run by the README's start command; it is
 * not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		Landing landing = Robolectric.buildActivity(Landing.class).setup().get();
		// Idling first lets work posted during setup fill the screen before it is printed.
		ShadowLooper.idleMainLooper();
		System.out.println("== " + landing.getClass().getSimpleName());
		print(landing.getWindow().getDecorView());
	}

	private static void print(View view) {
		// An invisible or gone view is skipped together with everything inside it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			// The adapter is checked on every pass; a list without one prints no rows.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				print(list.getAdapter().getView(i, null, list));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
