package com.cymelix.voicetranslator;

import android.content.DialogInterface;

/**
 * Opens this app's store page and stops the rate prompt.
 */
class RateNowClickListener extends InstallTtsClickListener {
    RateNowClickListener(MainActivity activity){
        super(activity, activity.getPackageName());
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        super.onClick(dialogInterface, i);
        this.activity.rated = true;
    }
}
