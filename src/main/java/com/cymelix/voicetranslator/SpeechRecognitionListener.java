/*
 * Reacts to Android speech recognizer callbacks by updating the activity's mic toggle, listening
 * indicator and status view, and by feeding recognized text into translation. onReadyForSpeech
 * marks the session as listening and resets a silence budget. onRmsChanged both drains that budget
 * and drives the level meter through the activity's increase and decrease handlers. onResults and
 * reported errors end the session by destroying the recognizer. Shared state lives in activity
 * fields such as isListening, silenceCounter, targetLevel and displayedLevel, plus the restarted
 * flag here that limits automatic restarts.
 */
package com.cymelix.voicetranslator;

import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class SpeechRecognitionListener implements RecognitionListener
{

    private MainActivity activity;
    private MainActivity outer;
    /**
     * Set when an error arrives while not listening and recognition is restarted; cleared when
     * speech becomes ready or when the next error is reported.
     */
    private boolean restarted;


    @Override
    public void onBeginningOfSpeech()
    {
    }

    SpeechRecognitionListener(MainActivity outer, MainActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onBufferReceived(byte[] buffer)
    {
    }

    @Override
    public void onEndOfSpeech()
    {
        this.activity.listeningIndicator.setVisibility(View.GONE);
        if (this.activity.isListening)
        {
            this.activity.recognitionStatusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(int error)
    {
        this.activity.vibrator.vibrate(40);
        if (this.activity.isListening || this.restarted)
        {
            this.restarted = false;
            this.activity.micToggle.setChecked(false);
            this.activity.micToggle.setVisibility(View.VISIBLE);
            this.activity.recognitionStatusView.setVisibility(View.GONE);
            // Audio errors on API 23 and later, where microphone permission is granted at run
            // time, lead to the permission dialog instead of a toast.
            if (error == SpeechRecognizer.ERROR_AUDIO && Build.VERSION.SDK_INT >= 23)
            {
                this.activity.createPermissionDialog().show();
            }
            else
            {
                this.activity.showMessage(MainActivity.getSpeechErrorMessage(error), Toast.LENGTH_LONG);
                this.activity.isListening = false;
            }
            this.activity.speechRecognizer.destroy();
            return;
        }
        // An error while not listening restarts recognition once with the same intent; a second
        // one is reported above.
        this.restarted = true;
        this.activity.speechRecognizer.startListening(this.activity.recognizerIntent);
    }

    @Override
    public void onEvent(int eventType, Bundle params)
    {
    }

    @Override
    public void onPartialResults(Bundle partialResults)
    {
    }

    @Override
    public void onReadyForSpeech(Bundle params)
    {
        // Allows 100 RMS callbacks with a negative value before onRmsChanged reports an error.
        this.activity.silenceCounter = 100;
        this.restarted = false;
        this.activity.micToggle.setVisibility(View.GONE);
        this.activity.listeningIndicator.setVisibility(View.VISIBLE);
        this.activity.isListening = true;
        if (this.activity.isListening)
        {
            this.activity.showMessage("Let's Speak", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onResults(Bundle results)
    {
        this.activity.isListening = false;
        this.activity.micToggle.setChecked(false);
        this.activity.recognitionStatusView.setVisibility(View.VISIBLE);
        ArrayList<String> result = results.getStringArrayList("results_recognition");
        // Exactly one hypothesis is translated at once; any other count, including an empty list,
        // opens a dialog to choose from.
        if (result.size() == 1)
        {
            this.activity.sourceText = result.get(0);
            this.activity.translateRecognized(this.activity.sourceText);
        }
        else
        {
            this.activity.createResultChooserDialog(result).show();
        }
        this.activity.speechRecognizer.destroy();
    }

    @Override
    public void onRmsChanged(float rmsdB)
    {
        this.activity.isListening = true;
        Log.i("speechtotext", "onRmsChanged: " + rmsdB);
        // Count silent frames and report an error once the budget runs out
        if (rmsdB < 0.0f)
        {
            this.activity.silenceCounter--;
            if (this.activity.silenceCounter <= 0)
            {
                // With the budget of 100 set in onReadyForSpeech, the hundredth negative reading
                // raises ERROR_CLIENT through onError, which reports it because isListening was
                // just set.
                onError(SpeechRecognizer.ERROR_CLIENT);
            }
        }
        if (rmsdB < 0.0f)
        {
            // Negative readings are then shown as 3.0, which is a level of 3000, so the meter does
            // not drop to nothing during silence.
            rmsdB = 3.0f;
        }
        if (rmsdB > 0.0f)
        {
            // Scale the RMS value to a 0..10000 level and animate toward it
            int level = (int) ((10000.0f * rmsdB) / 10.0f);
            // For example, 7.5 dB gives 7500, while 12 dB gives 12000 and is ignored; an unchanged
            // level does nothing.
            if (this.activity.targetLevel != level && level <= 10000)
            {
                if (level > 10000)
                {
                    level = this.activity.targetLevel;
                }
                this.activity.targetLevel = level;
                // A rise cancels any pending decrease step and posts the increase runnable; a fall
                // does the reverse.
                if (this.activity.targetLevel > this.activity.displayedLevel)
                {
                    this.activity.levelDecreaseHandler.removeCallbacks(this.activity.levelDecreaseRunnable);
                    this.activity.displayedLevel = this.activity.targetLevel;
                    this.activity.levelIncreaseHandler.post(this.activity.levelIncreaseRunnable);
                    return;
                }
                this.activity.levelIncreaseHandler.removeCallbacks(this.activity.levelIncreaseRunnable);
                this.activity.displayedLevel = this.activity.targetLevel;
                this.activity.levelDecreaseHandler.post(this.activity.levelDecreaseRunnable);
            }
        }
    }
}
