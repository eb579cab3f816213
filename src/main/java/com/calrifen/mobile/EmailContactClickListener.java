/*
 * Composes an e-mail to a contact from a dialog. On click it builds a send intent addressed to the
 * contact's e-mail, adds the subject and body given at construction, shows the system app chooser,
 * and closes the dialog.
 */
package com.calrifen.mobile;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calrifen.mobile.localdb.Friend;

final class EmailContactClickListener implements View.OnClickListener {
    final BaseActivity activity;

    EmailContactClickListener(BaseActivity baseActivity,
            Friend contact, String emailSubject, String emailBody, Dialog dialog) {
        this.activity = baseActivity;
        this.contact = contact;

        this.emailSubject = emailSubject;
        this.emailBody = emailBody;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        // The contact's e-mail becomes the only To address, and to[0] also builds the mailto URI
        // below.
        String[] to = { contact.getEmail() };
        String[] cc = { "" };
        String[] bcc = { "" };

        // Let the user pick an e-mail app for the prepared message
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setData(Uri.parse("mailto:" + to[0]));
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_CC, cc);
        intent.putExtra(Intent.EXTRA_BCC, bcc);
        intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        intent.putExtra(Intent.EXTRA_TEXT, emailBody);
        // createChooser makes the system show an app list each time instead of going straight to a
        // default mail app.
        activity.startActivity(Intent.createChooser(intent,
                activity.getString(R.string.lblSelectEmail)));
        dialog.dismiss();

    }

    final Friend contact;

    final String emailSubject;

    final String emailBody;

    final Dialog dialog;
}
