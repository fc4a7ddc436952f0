/*
 * Click handler for a row's output share button. It copies the translated text into the adapter,
 * animates and vibrates, then builds the share dialog through the adapter with isInput set to
 * false. If voice is chosen, the audio is made from the output text and output language.
 */
package com.cymelix.voicetranslator;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ShareOutputListener implements View.OnClickListener {
    private TranslationAdapter adapter;
    private TextView textView;
    private ImageView imageView;
    private TranslationEntry entry;
    private boolean speakable;

    ShareOutputListener(TranslationAdapter adapter, TextView textView, ImageView imageView, TranslationEntry entry, boolean speakable) {
        this.adapter = adapter;
        this.textView = textView;
        this.imageView = imageView;
        this.entry = entry;
        // The flag is fixed at construction. getView sets it from whether the row's output
        // language is in the silent list.
        this.speakable = speakable;
    }

    @Override
    public void onClick(View v) {
        adapter.outputText = textView.getText().toString();
        imageView.startAnimation(adapter.clickAnimation);
        adapter.vibrator.vibrate(40);
        // Voice sharing is offered when this row's output language is not silent.
        adapter.showShareDialog(entry, adapter.outputText, speakable, false).show();
    }
}
