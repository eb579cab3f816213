/*
 * The decrypted text arrives through the constructor rather than through execute.
 * DataBackup.restore runs on a worker thread with the given context, and its Boolean result picks
 * the success or failure message.
 */
package com.calrifen.mobile;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.pririvo.core.DataBackup;

/**
 * Replaces the stored data with the decrypted backup, sets the alarms again and shows the status.
 */
final class OnlineRestoreTask extends AsyncTask<Object,Object,Object> {

    private OnlineBackup activity = null;
    private Context context = null;
    private String data = null;

    OnlineRestoreTask(OnlineBackup activity, Context context, String data){
        this.activity = activity;
        this.context  = context;
        this.data     = data;
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return DataBackup.restore(context, data);
    }

    @Override
    protected void onPostExecute(Object result) {
        activity.statusLayout.setVisibility(View.VISIBLE);
        // Unboxing the result requires restore to return a non-null Boolean.
        activity.statusLabel.setText(activity.getString((boolean) result ? R.string.lblRestoreSuccess : R.string.lblRestoreFailed));
        activity.hideLoading();
    }
}
