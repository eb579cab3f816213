/*
 * Closes the listing's confirm dialog and asks the system for the contacts read permission.
 */
package com.calrifen.mobile;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

final class PermissionRequestListener implements View.OnClickListener {
    final ContactListing listing;

    PermissionRequestListener(final ContactListing listing) {
        this.listing = listing;
    }

    @Override
    public final void onClick(final View v) {
        this.listing.confirmDialog.dismiss();
        // Request code 1 is the value the activity's permission-result callback will receive for
        // this request.
        ActivityCompat.requestPermissions(this.listing, new String[]{Manifest.permission.READ_CONTACTS}, 1);
    }
}
