/*
 * Drives speech input end to end with Robolectric's shadow recognizer. It covers the recognizer
 * intent and level meter, one result translated directly, several results offered in a chooser,
 * and error messages with a retry. It also covers the Google app settings and install prompts and
 * the permission request. Most tests first register a recognition service so the app sees
 * recognition as available. listen then selects a source, presses the mic and reports readiness,
 * and tests feed results or errors to the recognizer it returns.
 */
package com.cymelix.voicetranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class SpeechTest extends TranslatorTestCase {

    /** Installs a recognition service on the host, as the Google app does on a phone. */
    private void startWithRecognition() {
        // Registers a service answering RecognitionService.SERVICE_INTERFACE, which
        // SpeechRecognizer.isRecognitionAvailable looks for; without it the app shows the
        // install-voice dialog.
        ComponentName service = new ComponentName("com.google.android.googlequicksearchbox", "Recognizer");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        start();
    }

    private ShadowSpeechRecognizer listen(String source) {
        selectLanguages(source, "Spanish");
        activity.micToggle.performClick();
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // Reports readiness as the recognizer would once it starts listening.
        recognizer.triggerOnReadyForSpeech(new Bundle());
        return recognizer;
    }

    private static Bundle results(String... texts) {
        Bundle bundle = new Bundle();
        // Results come as a string list under RESULTS_RECOGNITION, in the recognizer's order.
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(texts)));
        return bundle;
    }

    @Test
    public void theMicListensInTheSourceLanguageAndTheMeterFollowsTheVoice() {
        startWithRecognition();
        ShadowSpeechRecognizer recognizer = listen("Spanish");
        Intent intent = recognizer.getLastRecognizerIntent();
        // The recognizer is asked for up to 5 results in the source language's code.
        assertEquals("es", intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(5, intent.getIntExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 0));
        // Starting to listen vibrates for 40 ms, hides the mic toggle and shows the level
        // indicator.
        assertEquals(40, shadowOf(activity.vibrator).getMilliseconds());
        assertEquals(View.GONE, activity.micToggle.getVisibility());
        assertEquals(View.VISIBLE, activity.listeningIndicator.getVisibility());
        assertEquals("Let's Speak", ShadowToast.getTextOfLatestToast());

        // After a second of looper time, an RMS of 5 leaves the level at 5100 and an RMS of 2
        // leaves it at 1900.
        recognizer.triggerOnRmsChanged(5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(5100, activity.listeningIndicator.getDrawable().getLevel());
        recognizer.triggerOnRmsChanged(2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1900, activity.listeningIndicator.getDrawable().getLevel());

        // Tapping the indicator unchecks the toggle through MicClickListener.
        activity.listeningIndicator.performClick();
        assertFalse(activity.micToggle.isChecked());

        // Filipino is requested from the recognizer as fil-PH.
        selectLanguages("Filipino", "Spanish");
        activity.micToggle.performClick();
        assertEquals("fil-PH", shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
                .getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void oneResultIsTranslatedIntoTheHistory() {
        startWithRecognition();
        listen("English").triggerOnResults(results("good morning"));
        // The translation completes asynchronously, so the test polls until the row appears.
        waitUntil(() -> activity.historyAdapter.getCount() == 1);
        assertEquals("good morning", activity.historyAdapter.getItem(0).getInputText());
        assertEquals("buenos días", activity.historyAdapter.getItem(0).getOutputText());
    }

    @Test
    public void severalResultsOpenTheChooserAndThePickIsTranslated() {
        startWithRecognition();
        listen("English").triggerOnResults(results("the house", "the dog"));
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView list = chooser.findViewById(R.id.list_dialog_listview);
        // Picking position 1, "the dog", translates that text only.
        list.performItemClick(null, 1, 1);
        waitUntil(() -> activity.historyAdapter.getCount() == 1);
        assertEquals("El perro", activity.historyAdapter.getItem(0).getOutputText());
    }

    @Test
    public void backingOutOfTheChooserTranslatesNothing() {
        startWithRecognition();
        listen("English").triggerOnResults(results("the house", "the dog"));
        // Backing out of the chooser shows the mic again and adds nothing to the history.
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        assertEquals(View.VISIBLE, activity.micToggle.getVisibility());
        assertEquals(0, activity.historyAdapter.getCount());
    }

    @Test
    public void recognizerErrorsShowTheirMessageAndUncheckTheMic() {
        startWithRecognition();
        // No match shows its message and returns the mic to its unchecked, visible state.
        listen("English").triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals("I Don't Understand, Please Try Again", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.micToggle.isChecked());
        assertEquals(View.VISIBLE, activity.micToggle.getVisibility());

        ShadowSpeechRecognizer recognizer = listen("English");
        // A run of 100 RMS readings of -2 ends with the can't-hear message.
        for (int i = 0; i < 100; i++) {
            recognizer.triggerOnRmsChanged(-2f);
        }
        assertEquals("I Can't Hear You, Please Try Again", ShadowToast.getTextOfLatestToast());

        activity.micToggle.performClick();
        recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // The first network error keeps the mic checked; the second shows the network message and
        // unchecks it.
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        assertTrue(activity.micToggle.isChecked());
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        assertEquals("Network Error, Please Check Your Internet", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.micToggle.isChecked());
    }

    @Test
    public void anAudioErrorAsksForThePermissionInTheGoogleAppSettings() {
        startWithRecognition();
        listen("English").triggerOnError(SpeechRecognizer.ERROR_AUDIO);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Enable Micro Permission", shadowOf(dialog).getMessage().toString());
        // The positive button opens the app-details settings page of the Google app package,
        // through GoToSettingsClickListener.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.google.android.googlequicksearchbox", settings.getDataString());
    }

    @Test
    public void unsupportedLanguageOrNoNetworkStopsTheMic() {
        startWithRecognition();
        selectLanguages("Burmese", "Spanish");
        activity.micToggle.performClick();
        // Burmese is refused with a toast and the mic is unchecked.
        assertEquals("Opps! Burmese language was not supported Speech to Text", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.micToggle.isChecked());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app report no internet and uncheck the mic.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        selectLanguages("English", "Spanish");
        activity.micToggle.performClick();
        assertEquals("Opps! No Internet Access, Please Try Again", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.micToggle.isChecked());
    }

    @Test
    public void withoutRecognitionTheInstallVoiceDialogShowsAtStartAndOnTheMic() {
        start();
        // Without a recognition service the install dialog shows at start, and its positive button
        // opens the Google app's store page.
        AlertDialog atStart = findDialog("Install Google Voice For Voice TranslationData");
        press(atStart, AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.micToggle.performClick();
        AlertDialog onMic = findDialog("Install Google Voice For Voice TranslationData");
        // Pressing the mic shows the same dialog; its negative button closes it and leaves the mic
        // unchecked.
        press(onMic, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(onMic.isShowing());
        assertFalse(activity.micToggle.isChecked());
    }

    @Test
    public void missingPermissionsAreRequestedAtStartAndOnTheMicUnlessSwitchedOff() {
        // Storing false under READ_EXTERNAL_STORAGE in request_permissions switches asking for
        // that permission off. Write access is already granted, so only RECORD_AUDIO is requested,
        // with code 200.
        RuntimeEnvironment.getApplication().getSharedPreferences("request_permissions", Context.MODE_PRIVATE)
                .edit().putBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, false).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startWithRecognition();
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(Arrays.equals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        ShadowVibrator.reset();
        listen("English");
        // Pressing the mic leaves code 200 as the last request, while activity.requestCode reads
        // 100.
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(100, activity.requestCode);
    }
}
