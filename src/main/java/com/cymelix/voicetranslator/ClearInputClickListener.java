/*
 * Clears the activity's input field when clicked and hides the clear button, since an empty field
 * has nothing left to clear.
 */
package com.cymelix.voicetranslator;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener
{
    private MainActivity activity;
    private MainActivity outer;

    ClearInputClickListener(MainActivity outer, MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.inputEditText.setText("");
        this.activity.clearInputButton.setVisibility(View.GONE);
    }
}
