/*
 * Behaves exactly like LanguageOptionClickListener: on a tap it vibrates 20 ms, moves the
 * target-language spinner to the position given at construction and cancels the dialog it was
 * built with.
 */
package com.cymelix.voicetranslator;

import android.app.Dialog;
import android.view.View;

class LanguageOptionClickListenerAlt implements View.OnClickListener {
    private MainActivity activity;
    private MainActivity outer;
    private int position;
    private Dialog dialog;

    LanguageOptionClickListenerAlt(MainActivity outer, int position, Dialog dialog){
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
