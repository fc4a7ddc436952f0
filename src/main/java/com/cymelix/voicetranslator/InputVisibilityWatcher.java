/*
 * Shows the clear and send buttons while the input field holds non-blank text and hides both
 * otherwise, recomputing this on every text change.
 */
package com.cymelix.voicetranslator;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputVisibilityWatcher implements TextWatcher
{
    private MainActivity activity;
    private MainActivity outer;

    InputVisibilityWatcher(MainActivity outer, MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        int visibility;
        // Reads the field itself rather than s, and trims it, so input made only of spaces, such
        // as "   ", counts as empty and hides both buttons.
        if (this.activity.inputEditText.getText().toString().trim().length() > 0)
        {
            visibility = View.VISIBLE;
        }
        else
        {
            visibility = View.GONE;
        }
        this.activity.clearInputButton.setVisibility(visibility);
        this.activity.sendButton.setVisibility(visibility);
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
}
