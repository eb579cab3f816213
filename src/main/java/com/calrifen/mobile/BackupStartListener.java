/*
 * Starts an online backup under the filename the user typed, or marks the field as in error when
 * the name fails validation.
 */
package com.calrifen.mobile;

import android.view.View;
import android.widget.EditText;

import com.pririvo.core.StringUtils;

final class BackupStartListener implements View.OnClickListener{

    private OnlineBackup activity = null;
    private EditText input = null;

    BackupStartListener(OnlineBackup activity, EditText input){
        this.activity = activity;
        this.input    = input;
    }

    @Override
    public void onClick(View v) {
        //Get filename and validate
        String filename = input.getText().toString();
        // An invalid name starts nothing; the red hint stays until BackupModeListener sets it back
        // to transparent.
        if(!StringUtils.isValid(filename, false)) {
            input.setHintTextColor(activity.context.getColor(R.color.red));
            input.requestFocus();
            activity.hideKeyboard();
        }else{
            //Process backup
            new OnlineBackupTask(activity).execute(filename);
        }
    }
}
