/*
 * Closes the activity's confirmDialog when clicked; it holds no other state and does nothing else.
 */
package com.calrifen.mobile;

import android.view.View;

final class DismissAlertClickListener implements View.OnClickListener {
    final BaseActivity activity;

    DismissAlertClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
