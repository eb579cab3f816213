/*
 * Writes data to a shared text file and restores data from a picked one. writeFile empties the
 * onlineBackup folder on external storage, writes one file holding the given content and opens a
 * share chooser for it. openFileChooser lets the user pick a text file; onActivityResult reads it,
 * decrypts it with AesCrypto using BACKUP_KEY and hands the text to OnlineRestoreTask. onCreate
 * wires the backup and restore modes, opens in backup mode and asks for write-storage permission;
 * refusing that permission returns the user to settings.
 */
package com.calrifen.mobile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pririvo.core.AesCrypto;
import com.pririvo.core.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class OnlineBackup
        extends BaseActivity{

    /**
     * Salt and IV of the backup file's encryption, as 64 hex digits; the IV is substring(32).
     * Backup and restore must use the same value.
     */
    static final String BACKUP_KEY = "42c6cf4f820768c6331321c3f72d7918496128566e763eff04e9e95aaf0945ed";

    TextView statusLabel;
    LinearLayout statusLayout;

    /**
     * Static and given the activity; it does nothing unless external storage is mounted, and it
     * logs any failure.
     */
    static void writeFile(OnlineBackup backup, String content, String fileName){

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                String root = Environment.getExternalStorageDirectory().toString();
                File directory = new File(root + "/JobManager/onlineBackup/");

                // Clear the previous backup files
                backup.deleteRecursively(directory);
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                // The path is root/JobManager/onlineBackup/ plus fileName plus ".txt", with
                // fileName used as given.
                File file = new File(root + "/JobManager/onlineBackup/" + fileName + ".txt");
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();

                // Although append mode is used, the file was just created empty, so it ends up
                // holding exactly the content plus one newline, in the platform default charset.
                try (OutputStream outputStream = new FileOutputStream(file, true)) {
                    outputStream.write((content + "\n").getBytes());
                    outputStream.flush();
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.putExtra(Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(backup, "com.calrifen.mobile.provider", file));
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file.getAbsolutePath()));
                }
                backup.startActivity(Intent.createChooser(intent, "Share File"));
            } catch (Exception exception) {
                Logger.logException("[OnlineBackup]writeFile", exception);
            }
        }
    }

    /**
     * Depth-first, because File.delete does not remove a non-empty directory; a missing path is
     * neither a directory nor deletable, so nothing happens.
     */
    private void deleteRecursively(File file){

        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    static void openFileChooser(OnlineBackup backup){

        Intent intent;
        // Below API 19 a GET_CONTENT chooser is used, and from KITKAT the system document picker;
        // both use request code 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentIntent.setType("text/plain");
            intent = Intent.createChooser(contentIntent, "Choose a file");
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("text/plain");
        }
        backup.startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {

        // Cancelled picks stop here; requestCode is not checked, so any OK result is read as the
        // chosen file.
        if (resultCode != Activity.RESULT_OK){
            return;
        }

        try {
            Uri uri = resultData.getData();
            StringBuilder stringBuilder = new StringBuilder();
            InputStream inputStream = getContentResolver().openInputStream(uri);
            // readLine drops line endings, so appending "\n" rebuilds the text with LF endings,
            // including after the last line; closing the reader also closes the stream.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                String currentLine;
                while ((currentLine = reader.readLine()) != null) {
                    stringBuilder.append(currentLine).append("\n");
                }
            }

            String data = stringBuilder.toString();
            System.out.println("Content: " + data);

            AesCrypto crypto = new AesCrypto("JobManager");
            String hex = BACKUP_KEY;
            // The full key and its last 32 digits are passed in; anything AesCrypto throws is only
            // logged, and no restore starts.
            data = crypto.decrypt(hex, hex.substring(32), data);
            System.out.println("Decrypt: " + data);
            // The restore task gets both this activity and the application context.
            new OnlineRestoreTask(this, getApplicationContext(), data).execute();
        }
        catch(Exception exception) {
            Logger.logException("[OnlineBackup]" + "readFile", exception);
        }
    }

    @Override
    public void onBackPressed(){
        // Back goes to SettingListing with CLEAR_TOP; it is also used when storage permission is
        // refused.
        Intent intent = new Intent(OnlineBackup.this, SettingListing.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set layout
        setContentView(R.layout.back_up_online);

        try {

            String strMethodName = "onCreate";
            Logger.log("[" + "OnlineBackup" + "]" + strMethodName, " START .......");

            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.b("").build();
            final AdView adView = (AdView) findViewById(R.id.backupBannerView);
            adView.loadAd(adRequest);
            adView.setAdListener(new BackupAdListener(this, adView));

            TextView modeBackup = (TextView) findViewById(R.id.lblBackupHeader);
            TextView modeRestore = (TextView) findViewById(R.id.lblRestoreHeader);

            TextView description1 = (TextView) findViewById(R.id.lblDescription1);
            TextView description2 = (TextView) findViewById(R.id.lblDescription2);
            TextView description3 = (TextView) findViewById(R.id.lblDescription3);
            TextView description4 = (TextView) findViewById(R.id.lblDescription4);
            TextView fileName = (TextView) findViewById(R.id.lblFilename);

            EditText backupName = (EditText) findViewById(R.id.lblBackupName);
            TextView start = (TextView) findViewById(R.id.lblBackup);
            TextView restore = (TextView) findViewById(R.id.lblRestore);

            statusLayout = (LinearLayout) findViewById(R.id.statusLayout);
            statusLabel = (TextView) findViewById(R.id.lblStatus);

            // Both mode listeners get the same views, with the first two swapped; performClick
            // then runs the backup listener, so the screen opens in backup mode.
            modeBackup.setOnClickListener(new BackupModeListener(this, modeBackup, modeRestore, start, restore,
                    description1, description2, description3, description4, fileName, backupName));
            modeRestore.setOnClickListener(new RestoreModeListener(this, modeRestore, modeBackup, start, restore,
                    description1, description2, description3, description4, fileName, backupName));
            modeBackup.performClick();

            start.setOnClickListener(new BackupStartListener(this, backupName));
            restore.setOnClickListener(new BackupActionListener(this));
            ((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(new BackupSettingsListener(this));

            int permissionCheck = ActivityCompat.checkSelfPermission(OnlineBackup.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // 0 equals PackageManager.PERMISSION_GRANTED, so any other result leads to asking for
            // the permission.
            if (permissionCheck != 0) {

                // When Android says a rationale should be shown, a confirm dialog comes first;
                // otherwise the system request is made at once, with request code 2.
                if (ActivityCompat.shouldShowRequestPermissionRationale(OnlineBackup.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    hideKeyboard();
                    showConfirmDialog(getString(R.string.lblStoragePermission), new BackupPermissionListener(this));
                }
                else {

                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                }
            }

            Logger.log("[" + "OnlineBackup" + "]" + strMethodName, " END .......");
        }
        catch(Exception e){
            Logger.logException("[" + "OnlineBackup" + "]" + "onCreate", e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 2) {

            // Only request code 2 is handled; an empty result, which Android gives when the
            // request is interrupted, or a denial leaves the screen through onBackPressed.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                onBackPressed();
            }
        }
    }
}
