/*
 * Turns a dialog button click into a cancel, so any cancel listener set on that dialog also runs.
 */
package com.cymelix.voicetranslator;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    private MainActivity activity;

    DialogDismissListener(MainActivity activity){
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
