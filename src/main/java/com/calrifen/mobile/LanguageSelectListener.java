/*
 * Takes the option at the spinner's selected position, saves its value and label as preferences,
 * sets the UPDATE_RESOURCE flag and rebuilds the screen stack. The dialog is dismissed before any
 * new activity starts.
 */
package com.calrifen.mobile;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.calrifen.mobile.adapter.Option;
import com.pririvo.component.CustomSpinner;
import com.pririvo.core.AppPrefs;
import com.pririvo.core.GlobalCache;

import java.util.List;

/**
 * Stores the language picked in the language dialog and reopens the screens in it.
 */
final class LanguageSelectListener implements View.OnClickListener {
    private SettingListing listing = null;
    private CustomSpinner spinner = null;
    /**
     * A raw list whose elements are cast to Option on click, so anything else in it fails there.
     */
    private List options = null;
    private Dialog dialog = null;

    LanguageSelectListener(SettingListing listing, CustomSpinner spinner, List options, Dialog dialog) {
        this.listing = listing;
        this.spinner = spinner;
        this.options = options;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The spinner shows the options' labels in the same order, so the position picks the option.
        Option option = (Option) options.get(spinner.getSelectedItemPosition());
        // The code and its display name go under separate keys, both taken from the same Option.
        AppPrefs.putPref("DEFAULT_LANGUAGE_CODE", option.getValue());
        AppPrefs.putPref("DEFAULT_LANGUAGE_NAME", option.getLabel());
        // The next screen created switches the resources and the default locale to the stored code.
        GlobalCache.put("UPDATE_RESOURCE", false);
        dialog.dismiss();

        // Landing is created again under this screen, and this screen over it, both in the new language.
        Intent homeIntent = new Intent(listing, Landing.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        listing.startActivity(homeIntent);
        listing.startActivity(new Intent(listing, SettingListing.class));
        // This instance is finished, so only the newly started SettingListing remains above
        // Landing.
        listing.finish();
    }
}
