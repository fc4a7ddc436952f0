package com.cymelix.voicetranslator;

/**
 * Opens the store page of the Google app, which brings speech recognition.
 */
class InstallVoiceClickListener extends InstallTtsClickListener {
    InstallVoiceClickListener(MainActivity activity){
        super(activity, "com.google.android.googlequicksearchbox");
    }
}
