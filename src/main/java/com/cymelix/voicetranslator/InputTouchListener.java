/*
 * Records that the user touched the input field by setting the activity's inputFocused flag,
 * without consuming the touch.
 */
package com.cymelix.voicetranslator;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class InputTouchListener implements View.OnTouchListener
{
    private MainActivity activity;
    private MainActivity outer;

    InputTouchListener(MainActivity outer, MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View v, MotionEvent event)
    {
        this.activity.inputFocused = true;
        // Returning false leaves the event unconsumed, so the field still handles focus and cursor
        // placement itself.
        return false;
    }
}
