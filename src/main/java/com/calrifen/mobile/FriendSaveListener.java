/*
 * Save button of the friend dialog: it checks that a name was entered, copies the name, email and
 * phone fields into the friend being edited and hands that friend to FriendSaveTask.
 */
package com.calrifen.mobile;

import android.view.View;

import com.calrifen.mobile.localdb.Friend;
import com.pririvo.core.StringUtils;

final class FriendSaveListener implements View.OnClickListener{
    private FriendListing activity = null;
    private Friend entry = null;

    FriendSaveListener(FriendListing activity, Friend entry){
        this.activity   = activity;
        this.entry      = entry;
    }

    @Override
    public void onClick(View v) {
        //Validate name field
        if (!StringUtils.isValid(activity.nameInput.getText().toString(), false)) {
            activity.nameInput.setHintTextColor(activity.context.getColor(R.color.red));
            activity.nameInput.requestFocus();
            activity.hideKeyboard();
            // Returning here leaves the dialog open so a name can be entered; email and phone are
            // not checked.
            return;
        }

        entry.setName(activity.nameInput.getText().toString());
        entry.setEmail(activity.emailInput.getText().toString());
        entry.setPhone(activity.phoneInput.getText().toString());
        new FriendSaveTask(activity).execute(entry);

        activity.friendDialog.dismiss();
    }
}
