/*
 * Gives every Robolectric test of MainActivity a shared way to start the activity, feed it input
 * and wait on its background work. start() and restart() keep controller and activity pointing at
 * the current instance, and every other helper reads them, so start() must run first. Background
 * tasks end on the main looper, so the waiting helpers sleep and then idle the looper in turns
 * until the UI shows the awaited state.
 */
package com.cymelix.voicetranslator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Starts MainActivity as the launcher does and drives it the way a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TranslatorTestCase {
    /**
     * Kept so that tests can pause, stop and destroy the activity that start() built.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** Starts MainActivity with the host's music volume up, as on a phone in use. */
    MainActivity start() {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // setup() runs create, start and resume, so the activity is already in the foreground when
        // it is returned.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs any work that the activity posted to the main looper while it started.
        idle();
        return activity;
    }

    MainActivity restart() {
        controller.pause().stop().destroy();
        return start();
    }

    /** The app's settings, as MainActivity saves and restores them. */
    static SharedPreferences prefs() {
        // MainActivity must use this same file name and mode for seeded values to reach it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("quanly_request", Context.MODE_PRIVATE);
    }

    static void idle() {
        // Runs every task that is due on the main looper; Robolectric does not run them on its
        // own.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Positions come from the activity's own name arrays; a name that is not in an array gives an
     * index of -1.
     */
    void selectLanguages(String source, String target) {
        ((Spinner) activity.findViewById(R.id.input_language_spinner)).setSelection(
                Arrays.asList(activity.sourceLanguageNames).indexOf(source));
        ((Spinner) activity.findViewById(R.id.output_language_spinner)).setSelection(
                Arrays.asList(activity.targetLanguageNames).indexOf(target));
        idle();
    }

    EditText type(String text) {
        EditText input = activity.findViewById(R.id.input_text);
        input.requestFocus();
        // Robolectric does not report requestFocus as the activity's current focus, so it is set
        // by hand for code that reads it.
        shadowOf(activity).setCurrentFocus(input);
        // Setting the text fires the input's text listeners, which is what updates the Clear and
        // Send buttons.
        input.setText(text);
        return input;
    }

    /** Types the text, taps Send and waits until the translation task has ended. */
    void translate(String text) {
        type(text);
        activity.findViewById(R.id.sendButton).performClick();
        awaitTranslation();
    }

    void awaitTranslation() {
        View progress = activity.findViewById(R.id.translate_progress_bar);
        waitUntil(() -> progress.getVisibility() == View.GONE);
    }

    static void waitUntil(BooleanSupplier condition) {
        // Gives the task 30 seconds; for example, a task that ends after 100 ms returns after
        // about five loops.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The short sleep lets the background thread run before the looper is idled again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Delivers any result the background task has posted to the main thread, which is
            // where the progress bar gets hidden.
            idle();
        }
    }

    /** Taps one of the dialog's buttons and lets its click go through. */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /** The showing alert dialog with this message, or null. */
    static AlertDialog findDialog(String message) {
        // The shown dialogs include ones already dismissed, so only dialogs still showing are
        // matched.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
