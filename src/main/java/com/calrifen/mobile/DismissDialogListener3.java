package com.calrifen.mobile;

import android.app.Dialog;
import android.view.View;

/**
 * Closes only the dialog it was given; other dialogs on the activity stay open.
 */
final class DismissDialogListener3 implements View.OnClickListener {
    final BaseActivity activity;

    DismissDialogListener3(BaseActivity baseActivity, Dialog dialog) {
        this.activity = baseActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

    final Dialog dialog;
}
