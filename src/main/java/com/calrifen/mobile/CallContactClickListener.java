/*
 * Opens the phone dialer for a contact chosen in a dialog, with the contact's number filled in,
 * then closes that dialog; this code places no call itself.
 */
package com.calrifen.mobile;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calrifen.mobile.localdb.Friend;

final class CallContactClickListener implements View.OnClickListener {
    final BaseActivity activity;

    CallContactClickListener(BaseActivity baseActivity,
            Friend contact, Dialog dialog) {
        this.activity = baseActivity;
        this.contact = contact;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        String phone = contact.getPhone();
        // Open the dialer with the contact's number filled in
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task rather than on top of this
        // activity's stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + phone));
        activity.startActivity(intent);
        dialog.dismiss();
    }

    final Friend contact;

    final Dialog dialog;

}
