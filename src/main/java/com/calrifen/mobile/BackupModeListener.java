/*
 * Switches the OnlineBackup screen into backup mode when the backup tab is clicked: the backup tab
 * is highlighted, the restore tab reset, the backup panel shown and the restore panel hidden. The
 * four description lines get the backup texts, and the filename label and field are shown with the
 * field emptied. RestoreModeListener writes the same views the other way, so the last of the two
 * listeners to fire decides the mode, and both clear any earlier status message.
 */
package com.calrifen.mobile;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

final class BackupModeListener implements View.OnClickListener{
    private OnlineBackup activity       = null;
    private TextView backupTab          = null;
    private TextView restoreTab         = null;
    private TextView backupPanel        = null;
    private TextView restorePanel       = null;
    private TextView description1       = null;
    private TextView description2       = null;
    private TextView description3       = null;
    private TextView description4       = null;
    private TextView filenameLabel      = null;
    private EditText filenameInput      = null;

    BackupModeListener(OnlineBackup activity,
                       TextView backupTab,
                       TextView restoreTab,
                       TextView backupPanel,
                       TextView restorePanel,
                       TextView description1,
                       TextView description2,
                       TextView description3,
                       TextView description4,
                       TextView filenameLabel,
                       EditText filenameInput){
        this.activity       = activity;
        this.backupTab      = backupTab;
        this.restoreTab     = restoreTab;
        this.backupPanel    = backupPanel;
        this.restorePanel   = restorePanel;
        this.description1   = description1;
        this.description2   = description2;
        this.description3   = description3;
        this.description4   = description4;
        this.filenameLabel  = filenameLabel;
        this.filenameInput  = filenameInput;
    }

    @Override
    public void onClick(View v) {
        /*Active:Backup*/
        //Highlight backup tab
        backupTab.setBackgroundResource(R.drawable.dialog_header);
        // Colours are looked up through the activity's context field, so that field must be set
        // before this listener can fire.
        backupTab.setTextColor(activity.context.getColor(R.color.white));

        //Reset restore tab
        restoreTab.setBackgroundResource(0);
        // Background resource 0 removes the highlight drawable that an earlier switch may have put
        // on this tab.
        restoreTab.setTextColor(activity.context.getColor(R.color.textColor));

        //Show
        backupPanel.setVisibility(View.VISIBLE);
        //Hide
        restorePanel.setVisibility(View.GONE);

        //Set default description info
        description1.setText(activity.getString(R.string.lblBKDescription1));
        description2.setText(activity.getString(R.string.lblBKDescription2));
        description3.setText(activity.getString(R.string.lblBKDescription3));
        description4.setText(activity.getString(R.string.lblBKDescription4));

        //Set filename
        filenameLabel.setText(activity.getString(R.string.lblBackup)+" "+activity.getString(R.string.lblFilename));
        filenameLabel.setVisibility(View.VISIBLE);
        filenameInput.setVisibility(View.VISIBLE);
        // Emptying the field means each switch into backup mode starts with no filename typed.
        filenameInput.setText("");
        // BackupStartListener turns the hint red when the filename is invalid; making it
        // transparent here removes that error mark.
        filenameInput.setHintTextColor(Color.TRANSPARENT);

        //Hide status
        activity.statusLayout.setVisibility(View.GONE);
        activity.statusLabel.setText("");
    }
}
