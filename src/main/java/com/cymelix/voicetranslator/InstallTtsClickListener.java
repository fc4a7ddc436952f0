package com.cymelix.voicetranslator;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of the Google TTS engine, or of the package a subclass names.
 */
class InstallTtsClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    private String packageName;

    InstallTtsClickListener(MainActivity activity){
        this(activity, "com.google.android.tts");
    }

    InstallTtsClickListener(MainActivity activity, String packageName){
        this.activity = activity;
        this.packageName = packageName;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + this.packageName)));
    }
}
