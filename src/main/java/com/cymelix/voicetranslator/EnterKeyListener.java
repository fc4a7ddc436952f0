package com.cymelix.voicetranslator;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    private MainActivity activity;

    EnterKeyListener(MainActivity activity){
        this.activity = activity;
    }

    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Fires only on key-down of Enter (KEYCODE_ENTER). Returns false so the view still handles
        // the key.
        if (keyEvent.getAction() == 0 && i == 66) {
            this.activity.translateText();
        }
        return false;
    }
}
