/*
 * Handles the confirm tap of the ringtone dialog. It reads the spinner's current label, maps it to
 * a code through SettingListing and saves that code as the DEFAULT_RINGTONE preference.
 */
package com.calrifen.mobile;

import android.app.Dialog;
import android.view.View;

import com.pririvo.component.CustomSpinner;
import com.pririvo.core.AppPrefs;

/**
 * Stores the code of the ringtone picked in the ringtone dialog.
 */
final class RingtoneSelectListener implements View.OnClickListener {
    private SettingListing listing = null;
    private CustomSpinner spinner = null;
    private Dialog dialog = null;

    RingtoneSelectListener(SettingListing listing, CustomSpinner spinner, Dialog dialog) {
        this.listing = listing;
        this.spinner = spinner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The label shown in the spinner is the lookup key, so the spinner must have a selected
        // item when the button is tapped.
        String ringtoneName = spinner.getSelectedItem().toString();
        AppPrefs.putPref("DEFAULT_RINGTONE", SettingListing.getRingtoneCode(listing, ringtoneName));
        // The dialog closes only after the preference is written.
        dialog.dismiss();
    }
}
