/*
 * Cancel button of the job dialog: it only dismisses the dialog it was given, and the stored
 * activity is not used.
 */
package com.calrifen.mobile;

import android.app.Dialog;
import android.view.View;

final class JobDialogCancelListener implements View.OnClickListener{

    private JobListing activity = null;
    private Dialog dialog       = null;

    JobDialogCancelListener(JobListing activity, Dialog dialog){
        this.activity   = activity;
        this.dialog     = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
