package com.cymelix.voicetranslator;

class SpeechLevelShowRunnable implements Runnable
{
    private MainActivity activity;
    private MainActivity outer;

    SpeechLevelShowRunnable(MainActivity outer, MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Passes the current displayed and RMS levels to decreaseSpeechLevel when it runs.
        this.activity.decreaseSpeechLevel(this.activity.displayedLevel, this.activity.targetLevel);
    }
}
