/*
 * Click handler that forwards a tap, such as on the main screen's back arrow, to
 * MainActivity.onBackPressed.
 */
package com.cymelix.voicetranslator;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    private MainActivity activity;

    BackClickListener(MainActivity activity){
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
