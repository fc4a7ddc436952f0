/*
 * Handles a tap on one option in a language dialog: it vibrates 20 ms, selects the stored position
 * in the target-language spinner, then cancels the dialog, firing any cancel listener on it.
 */
package com.cymelix.voicetranslator;

import android.app.Dialog;
import android.view.View;

class LanguageOptionClickListener implements View.OnClickListener {
    private MainActivity activity;
    private MainActivity outer;
    private int position;
    private Dialog dialog;

    LanguageOptionClickListener(MainActivity outer, int position, Dialog dialog){
        this.activity = outer;
        this.position = position;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.activity.vibrator.vibrate(20);
        this.activity.outLanguageSpinner.setSelection(this.position);
        this.dialog.cancel();
    }
}
