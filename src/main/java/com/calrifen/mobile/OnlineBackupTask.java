/*
 * The JSON export and encryption run in doInBackground, which returns the ciphertext as a String.
 * onPostExecute writes it with OnlineBackup.writeFile under the name captured from execute's first
 * argument, which is kept in a field for that later step.
 */
package com.calrifen.mobile;

import android.os.AsyncTask;

import com.calrifen.mobile.database.FriendManager;
import com.calrifen.mobile.database.JobManager;
import com.pririvo.core.AesCrypto;
import com.pririvo.core.DataBackup;

/**
 * Encrypts the stored jobs, tasks and friends with the backup key, writes them to
 * onlineBackup/<name>.txt and offers the file through a share chooser.
 */
final class OnlineBackupTask extends AsyncTask<String,Object,Object> {

    private OnlineBackup activity = null;
    private String fileName = null;

    OnlineBackupTask(OnlineBackup activity){
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading();
    }

    @Override
    protected Object doInBackground(String[] names) {
        fileName = names[0];
        String data = new DataBackup().toJson(JobManager.listAll(), FriendManager.listAll());

        // Restore decrypts with the same key, salt and IV
        AesCrypto crypto = new AesCrypto("JobManager");
        String hex = OnlineBackup.BACKUP_KEY;
        // The first argument is the whole key string and the second is its tail from index 32
        // onward; a key shorter than 32 characters makes substring throw.
        return crypto.encrypt(hex, hex.substring(32), data);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Writing the file and starting the chooser stay on the main thread
        OnlineBackup.writeFile(activity, (String) result, fileName);
        activity.hideLoading();
    }
}
