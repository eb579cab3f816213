package com.calrifen.mobile;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Only toggles banner visibility: it is shown when a() runs and hidden on load failure.
 */
final class SettingListingAdListener extends AdListener {
    private SettingListing activity = null;
    private AdView   adView         = null;

    SettingListingAdListener(SettingListing activity, AdView adView){
        this.activity   = activity;
        this.adView     = adView;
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
