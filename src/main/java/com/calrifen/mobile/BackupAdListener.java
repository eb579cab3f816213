package com.calrifen.mobile;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Only toggles banner visibility: it is shown when onAdLoaded() runs and hidden on load failure. No
 * interstitial is built here.
 */
final class BackupAdListener extends AdListener {
    private OnlineBackup activity = null;
    private AdView   adView       = null;

    BackupAdListener(OnlineBackup activity, AdView adView){
        this.activity   = activity;
        this.adView     = adView;
    }

    @Override
    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        adView.setVisibility(View.GONE);
    }
}
