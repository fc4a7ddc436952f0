/*
 * Wraps a call to MainActivity.refresh for the stored activity, with false as its flag, in a
 * Runnable.
 */
package com.cymelix.voicetranslator;

class RefreshRunnable implements Runnable
{
    private MainActivity activity;

    RefreshRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        MainActivity.refresh(this.activity, false);
    }
}
