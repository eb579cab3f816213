package com.calrifen.mobile;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Shows the banner of the data backup screen when it loads and hides it when loading fails.
 */
final class SettingBackupAdListener extends AdListener {
	private final AdView adView;

	SettingBackupAdListener(SettingBackup activity, AdView adView) {
		this.adView = adView;
	}

	@Override
	public void a() {
		adView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		adView.setVisibility(View.GONE);
	}
}
