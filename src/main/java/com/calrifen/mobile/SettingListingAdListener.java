/*
 * Reuses the AllTaskAdListener banner handling for the settings list screen, passing its activity
 * and AdView straight to the base class.
 */
package com.calrifen.mobile;

import com.google.android.gms.ads.AdView;

/**
 * Only toggles banner visibility: it is shown when onAdLoaded() runs and hidden on load failure.
 */
final class SettingListingAdListener extends AllTaskAdListener {

    SettingListingAdListener(SettingListing activity, AdView adView){
        super(activity, adView);
    }
}
