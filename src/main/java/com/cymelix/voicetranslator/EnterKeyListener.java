/*
 * Starts translation of the typed text on the Enter key's down event only, so one press translates
 * once.
 */
package com.cymelix.voicetranslator;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    private MainActivity activity;

    EnterKeyListener(MainActivity activity){
        this.activity = activity;
    }

    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            this.activity.translateText();
        }
        // Returning false leaves the key event to the view's own handling.
        return false;
    }
}
