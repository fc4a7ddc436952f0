/*
 * Click handler for a row's input copy button. It reads the row's input text view, plays the
 * adapter's shared click animation, puts the text on the clipboard as plain text, then confirms
 * with a toast and a 40 ms vibration through the adapter's shared toast and vibrator.
 */
package com.cymelix.voicetranslator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CopyInputListener implements View.OnClickListener {
    private TranslationAdapter adapter;
    private TextView textView;
    private ImageView imageView;
    private ClipboardManager clipboardManager;

    CopyInputListener(TranslationAdapter adapter, TextView textView, ImageView imageView, ClipboardManager clipboardManager) {
        this.adapter = adapter;
        this.textView = textView;
        this.imageView = imageView;
        this.clipboardManager = clipboardManager;
    }

    @Override
    public void onClick(View v) {
        // Overwrites the adapter's shared inputText field, which the speak and share listeners
        // also set on each click.
        adapter.inputText = textView.getText().toString();
        imageView.startAnimation(adapter.clickAnimation);
        ClipData clip = ClipData.newPlainText("copy_in", adapter.inputText);
        clipboardManager.setPrimaryClip(clip);
        adapter.showToast("Text Copied");
        adapter.vibrator.vibrate(40);
    }
}
