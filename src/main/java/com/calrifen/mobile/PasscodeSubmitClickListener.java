/*
 * Checks a passcode typed into a dialog. When it matches the stored one, it marks the session
 * authenticated in GlobalCache and sends the user on by caller type. Input the validity check
 * rejects colours the hint red, keeps focus and leaves the dialog open. A wrong passcode or an
 * unknown caller shows an alert. In every other case the dialog closes.
 */
package com.calrifen.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.calrifen.mobile.localdb.Job;
import com.pririvo.core.AppPrefs;
import com.pririvo.core.GlobalCache;
import com.pririvo.core.StringUtils;

final class PasscodeSubmitClickListener implements View.OnClickListener {

    final BaseActivity activity;

    PasscodeSubmitClickListener(BaseActivity baseActivity,
            EditText editText, Activity sourceActivity,
            int currentRequestCode, Job currentJob, Dialog dialog) {
        this.activity = baseActivity;
        this.text = editText;
        this.callerActivity = sourceActivity;
        this.requestCode = currentRequestCode;
        this.job = currentJob;
        this.passcodeDialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        String passcode = text.getText().toString();
        // When StringUtils.isValid rejects the text, the else branch returns early, so the dialog
        // stays open for another try.
        if (StringUtils.isValid(passcode, false)) {
            // If the IS_ACTIVE preference is anything but Y, no check is made, nothing is set, and
            // the dialog is simply dismissed.
            if ("Y".equals(AppPrefs.getPref("IS_ACTIVE"))) {
                String storedPasscode = AppPrefs
                        .getPref("PASSCODE");
                // The stored passcode is kept hashed
                passcode = BaseActivity.hashSha256(passcode);

                if (passcode.equals(storedPasscode)) {

                    // The flag is set even when the caller type matches none of the branches below
                    // and an alert is shown instead.
                    GlobalCache.put("IS_AUTHENTICATED", Boolean.TRUE);

                    // The caller type picks the destination: Landing opens a module by request
                    // code, and the listings are started again with the extras they were opened with.
                    if (callerActivity instanceof Landing) {
                        Landing landing = (Landing) callerActivity;
                        landing.openModule(requestCode);
                    } else if (callerActivity instanceof JobListing) {
                        Intent intent = new Intent(callerActivity,
                                JobListing.class);
                        // putExtras copies the caller's original intent extras, so the restarted
                        // listing gets the same arguments.
                        intent.putExtras(callerActivity.getIntent());
                        activity.startActivity(intent);
                    } else if (callerActivity instanceof TaskListing) {
                        Intent intent = new Intent(callerActivity,
                                TaskListing.class);
                        // The job extra is put before the caller's extras, so a job extra already
                        // in the caller's intent replaces currentJob.
                        intent.putExtra("job", job);
                        intent.putExtras(callerActivity.getIntent());
                        activity.startActivity(intent);
                    } else {
                        String msgInvalidPasscode = activity
                                .getString(R.string.lblInvalidPasscode);
                        activity.showAlertDialog(msgInvalidPasscode);
                        activity.hideKeyboard();
                    }
                } else {
                    String msgInvalidPasscode = activity
                            .getString(R.string.lblInvalidPasscode);
                    activity.showAlertDialog(msgInvalidPasscode);
                    activity.hideKeyboard();
                }
            }
        } else {
            text.setHintTextColor(activity.resources
                    .getColor(R.color.red));
            text.requestFocus();
            activity.hideKeyboard();
            return;
        }
        passcodeDialog.dismiss();
    }

    final EditText text;

    final Activity callerActivity;

    final int requestCode;

    final Job job;

    final Dialog passcodeDialog;
}
