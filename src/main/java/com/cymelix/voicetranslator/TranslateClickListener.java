/*
 * On click, vibrates for 20 ms and opens the activity's translate dialog with the trimmed input
 * text and false as its second argument.
 */
package com.cymelix.voicetranslator;

import android.view.View;

class TranslateClickListener implements View.OnClickListener
{
    private MainActivity activity;
    private MainActivity outer;

    TranslateClickListener(MainActivity outer, MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.vibrator.vibrate(20L);
        this.activity.createTranslateDialog(this.activity.inputEditText.getText().toString().trim(), false).show();
    }
}
