/*
 * Closes the picker dialog passed to the constructor on click, without reading or applying any
 * value selected in it.
 */
package com.calrifen.mobile;

import android.app.Dialog;
import android.view.View;

final class DismissPickerDialogListener implements View.OnClickListener {
    final BaseActivity activity;

    DismissPickerDialogListener(BaseActivity baseActivity, Dialog dialog) {
        this.activity = baseActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

    final Dialog dialog;
}
