/*
 * Opens the activity's contact dialog for feedback, titled with the feedback label and filled with
 * a fixed contact entry built on the spot rather than a stored friend.
 */
package com.calrifen.mobile;

import android.view.View;

import com.calrifen.mobile.localdb.Friend;

final class LandingFeedbackListener implements View.OnClickListener{
    private Landing activity = null;

    LandingFeedbackListener(Landing activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Friend friend = new Friend();
        friend.setName("SAMPLE DEVELOPER");
        friend.setEmail("developer@mail.example");
        friend.setPhone("0000000000000");
        String title = activity.getString(R.string.lblFeedBack);
        activity.showContactDialog(friend,title,"","");
    }
}
