package com.cymelix.voicetranslator;

import android.view.View;

/**
 * Same translateText path as the Enter key, plus a short vibration.
 */
class SendButtonClickListener implements View.OnClickListener {
    private MainActivity outer;
    private MainActivity activity;

    SendButtonClickListener(MainActivity outer, MainActivity activity){
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.vibrator.vibrate(30);
        this.activity.translateText();
    }
}
