/*
 * Switches the OnlineBackup screen into restore mode when its tab is clicked: it hides the backup
 * panel, shows the restore panel and loads the four restore description texts. The filename label
 * and field are hidden, and any earlier status message is cleared. BackupModeListener writes the
 * same views the other way round.
 */
package com.calrifen.mobile;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

final class RestoreModeListener implements View.OnClickListener{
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

    RestoreModeListener(OnlineBackup activity,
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

    /**
     * Each view is set to a fixed value rather than toggled, so clicking the restore tab twice
     * leaves the same state.
     */
    @Override
    public void onClick(View v) {
        /*Active:Restore*/
        //Highlight selected tab
        backupTab.setBackgroundResource(R.drawable.dialog_header);
        backupTab.setTextColor(activity.context.getColor(R.color.white));

        //Reset other tab
        restoreTab.setBackgroundResource(0);
        restoreTab.setTextColor(activity.context.getColor(R.color.textColor));

        //Hide
        backupPanel.setVisibility(View.GONE);
        //Show
        restorePanel.setVisibility(View.VISIBLE);

        //Set default description info
        description1.setText(activity.getString(R.string.lblRTDescription1));
        description2.setText(activity.getString(R.string.lblRTDescription2));
        description3.setText(activity.getString(R.string.lblRTDescription3));
        description4.setText(activity.getString(R.string.lblRTDescription4));

        //Hide filename
        filenameLabel.setVisibility(View.GONE);
        // GONE takes the filename row out of the layout while restore mode is on.
        filenameInput.setVisibility(View.GONE);
        // The hint colour is reset even though the field is hidden, which clears any red error
        // mark left by BackupStartListener.
        filenameInput.setHintTextColor(Color.TRANSPARENT);

        //Hide status
        activity.statusLayout.setVisibility(View.GONE);
        activity.statusLabel.setText("");
    }
}
