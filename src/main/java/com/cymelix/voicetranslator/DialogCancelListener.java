/*
 * Translates the activity's sourceText when a dialog it is set on is cancelled, so text stored
 * before the cancel is what gets translated.
 */
package com.cymelix.voicetranslator;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    private MainActivity activity;

    DialogCancelListener(MainActivity activity){
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialogInterface) {
        this.activity.translateRecognized(this.activity.sourceText);
    }
}
