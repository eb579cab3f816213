/*
 * Attaches the banner handling of AllTaskAdListener to the data backup screen's AdView and adds
 * nothing beyond the base class.
 */
package com.calrifen.mobile;

import com.google.android.gms.ads.AdView;

/**
 * Shows the banner of the data backup screen when it loads and hides it when loading fails.
 */
final class SettingBackupAdListener extends AllTaskAdListener {

	SettingBackupAdListener(SettingBackup activity, AdView adView) {
		super(activity, adView);
	}
}
