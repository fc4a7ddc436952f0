package com.cymelix.voicetranslator;

import android.view.View;

/**
 * Tapping the level indicator unchecks the mic toggle, whose listener stops listening.
 */
class MicClickListener implements View.OnClickListener {
    private MainActivity activity;

    MicClickListener(MainActivity activity){
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.micToggle.setChecked(false);
    }
}
