/*
 * Dialog button handler for the voice option. It closes the dialog, then asks the adapter to share
 * audio for the stored entry. The stored flag chooses between the input text and language and the
 * output text and language.
 */
package com.cymelix.voicetranslator;

import android.content.DialogInterface;

class ShareVoiceListener implements DialogInterface.OnClickListener {
    private TranslationAdapter adapter;
    private TranslationEntry entry;
    private boolean input;

    ShareVoiceListener(TranslationAdapter adapter, TranslationEntry entry, boolean isInput) {
        this.adapter = adapter;
        this.entry = entry;
        this.input = isInput;
    }

    @Override
    public void onClick(final DialogInterface shareOptionDialog, int which) {
        shareOptionDialog.cancel();
        adapter.shareAudio(entry, this.input);
    }
}
