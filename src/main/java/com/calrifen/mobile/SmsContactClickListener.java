/*
 * Opens a messaging app with a contact's phone number and a prepared text already filled in, then
 * closes the dialog it was launched from.
 */
package com.calrifen.mobile;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calrifen.mobile.localdb.Friend;

final class SmsContactClickListener implements View.OnClickListener {
    final BaseActivity activity;

    SmsContactClickListener(BaseActivity baseActivity, Friend contact,
            String smsBody, Dialog dialog) {
        this.activity = baseActivity;
        this.contact = contact;
        this.smsBody = smsBody;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        String phone = contact.getPhone();
        // Open the messaging app with recipient and text filled in
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("smsto:"));
        intent.setType("vnd.android-dir/mms-sms");
        // Recipient and text go in the address and sms_body extras that messaging apps read, not
        // in the URI.
        intent.putExtra("address", phone);
        intent.putExtra("sms_body", smsBody);
        activity.startActivity(intent);
        dialog.dismiss();
    }

    final Friend contact;

    final String smsBody;

    final Dialog dialog;
}
