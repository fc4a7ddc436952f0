/*
 * Dialog button handler that closes the share dialog and passes the text captured at construction
 * to the adapter's shareText, which opens a plain-text share chooser.
 */
package com.cymelix.voicetranslator;

import android.content.DialogInterface;

class ShareTextListener implements DialogInterface.OnClickListener{
    private TranslationAdapter adapter;
    private String text;

    ShareTextListener(TranslationAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public void onClick(final DialogInterface shareDialog, int which) {
        shareDialog.cancel();
        adapter.shareText(this.text);
    }
}
