/*
 * On click, both passcode fields are read from the dialog and checked, then two preferences are
 * written and the dialog is dismissed. The dialog stays open whenever the check fails.
 */
package com.calrifen.mobile;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pririvo.core.AppPrefs;
import com.pririvo.core.StringUtils;

/**
 * Saves the passcode of the settings dialog, hashed, once its re-entry matches, and whether it is
 * asked for.
 */
final class PasscodeConfirmListener implements View.OnClickListener {
    private SettingListing listing = null;
    private Dialog dialog = null;
    /**
     * Its checked state is stored as "Y" or "N" under IS_ACTIVE.
     */
    private CheckBox isActive = null;

    PasscodeConfirmListener(SettingListing listing, Dialog dialog, CheckBox isActive) {
        this.listing = listing;
        this.dialog = dialog;
        this.isActive = isActive;
    }

    @Override
    public void onClick(View v) {
        String passcode = ((EditText) dialog.findViewById(R.id.passcode)).getText().toString();
        String reenterPasscode = ((EditText) dialog.findViewById(R.id.reenterPasscode)).getText().toString();
        // An empty passcode or a re-entry that differs is refused, and nothing is stored.
        if (!StringUtils.isValid(passcode, false) || !passcode.equals(reenterPasscode)) {
            listing.showAlertDialog(listing.getString(R.string.lblInvalidPasscode));
            return;
        }
        // Stored hashed, as PasscodeSubmitClickListener compares it.
        AppPrefs.putPref("PASSCODE", BaseActivity.hashSha256(passcode));
        AppPrefs.putPref("IS_ACTIVE", isActive.isChecked() ? "Y" : "N");
        // Reached only after both values are stored.
        dialog.dismiss();
    }
}
