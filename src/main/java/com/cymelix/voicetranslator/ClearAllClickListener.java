package com.cymelix.voicetranslator;

import android.view.View;

/**
 * The main screen's clear-all control: asks before the whole history is deleted.
 */
class ClearAllClickListener implements View.OnClickListener {
    private MainActivity activity;

    ClearAllClickListener(MainActivity activity){
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.createClearHistoryDialog().show();
    }
}
