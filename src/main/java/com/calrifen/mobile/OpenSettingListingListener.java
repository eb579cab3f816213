/*
 * Starts SettingListing with CLEAR_TOP and then finishes this backup screen, so the backup screen
 * is closed even when no SettingListing lies below it.
 */
package com.calrifen.mobile;

import android.content.Intent;
import android.view.View;

/**
 * Back button of the data backup screen: returns to the settings list.
 */
final class OpenSettingListingListener implements View.OnClickListener {
	private final SettingBackup activity;

	OpenSettingListingListener(SettingBackup activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// CLEAR_TOP returns to the existing SettingListing
		Intent intent = new Intent(activity, SettingListing.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
