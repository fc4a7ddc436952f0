/*
 * Click handler for a row's output speak button. It copies the translated text into the adapter's
 * shared outputText field, animates and vibrates. It then reads the text aloud in the row's output
 * language through the adapter's shared TextToSpeech engine.
 */
package com.cymelix.voicetranslator;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

class SpeakOutputListener implements View.OnClickListener {
    private TranslationAdapter adapter;
    private TextView textView;
    private ImageView imageView;
    private String languageCode;

    SpeakOutputListener(TranslationAdapter adapter, TextView textView, ImageView imageView, String languageCode) {
        this.adapter = adapter;
        this.textView = textView;
        this.imageView = imageView;
        this.languageCode = languageCode;
    }

    @Override
    public void onClick(View v) {
        adapter.outputText = textView.getText().toString();
        imageView.startAnimation(adapter.clickAnimation);
        adapter.vibrator.vibrate(40);
        // At music volume 0 speech would be inaudible, so the listener shows a toast instead of
        // speaking.
        if(adapter.getVolume()>0){
            adapter.textToSpeech.setLanguage(new Locale(this.languageCode));
            // QUEUE_FLUSH drops any speech still queued or playing, so repeated taps restart the
            // reading instead of queuing it.
            adapter.textToSpeech.speak(this.adapter.outputText, TextToSpeech.QUEUE_FLUSH, null);
        }
        else{
            adapter.showToast("Please adjust the volume to listen translation");
        }
    }
}
