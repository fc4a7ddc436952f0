package com.cymelix.voicetranslator;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Share button for the output side. It re-reads the row's own TextView, then opens the share
 * dialog with isInput false.
 */
class ShareOutputListener implements View.OnClickListener {
    private TranslationAdapter adapter;
    private TextView textView;
    private ImageView imageView;
    private TranslationEntry entry;

    ShareOutputListener(TranslationAdapter adapter, TextView textView, ImageView imageView, TranslationEntry entry) {
        this.adapter = adapter;
        this.textView = textView;
        this.imageView = imageView;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        adapter.outputText = textView.getText().toString();
        imageView.startAnimation(adapter.clickAnimation);
        adapter.vibrator.vibrate(40);
        // adapter.targetSpeakable is read at click time, so it reflects the most recently bound
        // row.
        adapter.showShareDialog(entry, adapter.outputText, adapter.targetSpeakable, false).show();
    }
}
