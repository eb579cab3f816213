/*
 * Closes the dialog passed to the constructor when clicked, leaving the listing and its other
 * dialogs open.
 */
package com.calrifen.mobile;

import android.app.Dialog;
import android.view.View;

final class DismissListingDialogListener implements View.OnClickListener {
    final TaskListing listing;

    DismissListingDialogListener(TaskListing taskListing, Dialog dialog) {
        this.listing = taskListing;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

    final Dialog dialog;
}
