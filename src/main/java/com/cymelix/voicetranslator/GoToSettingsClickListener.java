/*
 * Dialog button handler that opens the system app-details settings page of the Google app through
 * MainActivity.openGoogleAppSettings.
 */
package com.cymelix.voicetranslator;

import android.content.DialogInterface;

class GoToSettingsClickListener implements DialogInterface.OnClickListener {
    private MainActivity activity;

    GoToSettingsClickListener(MainActivity activity){
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.openGoogleAppSettings();
    }
}
