package com.cymelix.voicetranslator;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * OK in the text dialog: the dialog's text goes into the input field and is translated as Send
 * does.
 */
class SaveTextClickListener implements View.OnClickListener {
    private MainActivity activity;
    private Dialog dialog;
    private EditText editText;

    SaveTextClickListener(MainActivity activity, Dialog dialog, EditText editText, boolean isListening){
        this.activity = activity;
        this.dialog = dialog;
        this.editText = editText;
    }

    public void onClick(View view) {
        this.activity.inputEditText.setText(this.editText.getText());
        this.dialog.dismiss();
        this.activity.translateText();
    }
}
