/*
 * When run, hands the activity's current displayedLevel and targetLevel to increaseSpeechLevel,
 * reading both at run time rather than when constructed.
 */
package com.cymelix.voicetranslator;

class SpeechLevelUpdateRunnable implements Runnable
{
    private MainActivity activity;
    private MainActivity outer;

    SpeechLevelUpdateRunnable(MainActivity outer, MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        this.activity.increaseSpeechLevel(this.activity.displayedLevel, this.activity.targetLevel);
    }
}
