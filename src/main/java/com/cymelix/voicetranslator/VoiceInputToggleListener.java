/*
 * Starts or stops speech recognition when the microphone toggle changes. On API 23 and above each
 * change first requests any missing permissions. Turning it on checks, in order, that recognition
 * exists, the network is up and the source language supports speech; a failed check unchecks the
 * toggle and shows a message or dialog. Otherwise a recognition intent is built and listening
 * starts with the activity's recognition listener. Turning it off stops listening when recognition
 * exists.
 */
package com.cymelix.voicetranslator;

import android.content.Intent;
import android.os.Build;
import android.widget.CompoundButton;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

class VoiceInputToggleListener implements CompoundButton.OnCheckedChangeListener {
    private MainActivity activity;

    VoiceInputToggleListener(MainActivity activity){
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (Build.VERSION.SDK_INT >= 23) {
            this.activity.missingPermissions = this.activity.findMissingPermissions(new ArrayList<String>(Arrays.asList(this.activity.requiredPermissions)));
            if (this.activity.missingPermissions.size() > 0) {
                // The request is asynchronous, so the rest of this method runs before the user
                // answers; code 200 tags the result.
                this.activity.requestPermissions((String[]) this.activity.missingPermissions.toArray(new String[this.activity.missingPermissions.size()]), 200);
            }
        }
        if (isChecked) {
            if (this.activity.recognitionAvailable) {
                if (this.activity.isNetworkAvailable()) {
                    if (Arrays.asList(this.activity.speechUnsupportedLanguages).contains(this.activity.sourceLanguageNames[this.activity.inLanguageIndex].toString())) {
                        // Unchecking here fires this listener again with false, which reaches the
                        // stopListening branch at the end.
                        this.activity.micToggle.setChecked(false);
                        this.activity.showMessage("Opps! " + this.activity.sourceLanguageNames[this.activity.inLanguageIndex] + " language was not supported Speech to Text", Toast.LENGTH_LONG);
                        return;
                    }
                    try {
                        if (this.activity.vibrator.hasVibrator()) {
                            this.activity.vibrator.vibrate(40);
                        }
                        this.activity.requestCode = 100;
                        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "web_search");
                        intent.putExtra("calling_package", this.activity.getPackageName());
                        // Asks for up to five alternative transcriptions and a minimum of 3000 ms
                        // of speech input.
                        intent.putExtra("android.speech.extra.MAX_RESULTS", 5);
                        intent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 3000);
                        intent.putExtra("android.speech.extra.LANGUAGE", this.activity.speechLanguageTag);
                        this.activity.recognizerIntent = intent;
                        this.activity.speechRecognizer.setRecognitionListener(this.activity.recognitionListener);
                        this.activity.speechRecognizer.startListening(intent);
                        return;
                    } catch (Exception e) {
                        // String.valueOf turns a null exception message into the text "null"; the
                        // duration 1 equals Toast.LENGTH_LONG.
                        this.activity.showMessage(String.valueOf(e.getMessage()), 1);
                        return;
                    }
                } else {
                    this.activity.micToggle.setChecked(false);
                    this.activity.showMessage("Opps! No Internet Access, Please Try Again", Toast.LENGTH_LONG);
                    return;
                }
            } else {
                this.activity.micToggle.setChecked(false);
                this.activity.buildRecognitionDialog().show();
                return;
            }
        }
        // Reached only when unchecked, since every checked path returns; without recognition the
        // dialog is shown instead.
        if (this.activity.recognitionAvailable) {
            this.activity.speechRecognizer.stopListening();
        } else {
            this.activity.buildRecognitionDialog().show();
        }
    }
}
