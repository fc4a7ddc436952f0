/*
 * Drives MainActivity through the helpers in TranslatorTestCase to check the text translation
 * screen end to end. Each test calls start() for a fresh activity, picks languages by their shown
 * names, types into the input and sends, then blocks in awaitTranslation() until the progress bar
 * is hidden before it checks the history adapter, the store, toasts and dialogs. Tests that need a
 * fresh activity tear the old one down through the shared controller first. Saved settings go
 * through prefs() so that a started activity reads them.
 */
package com.cymelix.voicetranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TranslateTextTest extends TranslatorTestCase {
    /**
     * findDialog compares the whole message with equals, so this must match the app's rate prompt
     * exactly, including the final punctuation.
     */
    private static final String RATE_PROMPT =
            "Hi, if you love our app, please take a moment to rate it. Thank you!";

    @Test
    public void sendTranslatesSpeaksAndStoresTheEntry() {
        start();
        selectLanguages("English", "Spanish");
        type("Good morning, my friend");
        activity.findViewById(R.id.sendButton).performClick();
        // Taken right after the click and before waiting, so the latest dialog is the progress
        // dialog shown while the translation is still running.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.sendButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.translate_progress_bar).getVisibility());
        // Waits for the background task; the assertions below only hold once the progress bar is
        // GONE again.
        awaitTranslation();

        TranslationEntry entry = activity.historyAdapter.getItem(0);
        assertEquals("Buenos días, mi amigo", entry.getOutputText());
        assertEquals("Good morning, my friend", entry.getInputText());
        // The adapter's entry has the same id as the first item loaded from the store, which shows
        // that the entry was also saved.
        assertEquals(activity.translationStore.loadItems().get(0).getId(), entry.getId());
        assertEquals("Buenos días, mi amigo",
                shadowOf(activity.historyAdapter.textToSpeech).getLastSpokenText());
        // A successful send clears the input; the failure test below shows that the text is kept
        // otherwise.
        assertEquals("", ((EditText) activity.findViewById(R.id.input_text)).getText().toString());
        assertFalse(progress.isShowing());
    }

    @Test
    public void enterTranslatesAboveTheFirstAndARestartLoadsBothNewestFirst() {
        start();
        selectLanguages("English", "Spanish");
        translate("the house");
        EditText input = type("the big dog");
        // Enter on the input sends the text the same way the Send button does.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        awaitTranslation();
        assertEquals(2, activity.historyAdapter.getCount());
        // The newer entry goes in at position 0, above the earlier one.
        assertEquals("the big dog", activity.historyAdapter.getItem(0).getInputText());

        // Destroys the activity and builds a new one, so the list shown now can only come from the
        // store, newest first.
        restart();
        assertEquals(2, activity.historyAdapter.getCount());
        assertEquals("the big dog", activity.historyAdapter.getItem(0).getInputText());
        assertEquals("the house", activity.historyAdapter.getItem(1).getInputText());
    }

    @Test
    public void autoDetectTranslatesFromTheIdentifiedLanguage() {
        start();
        selectLanguages("Auto detect", "English");
        translate("la casa es grande");
        assertEquals("The house is big", activity.historyAdapter.getItem(0).getOutputText());
    }

    @Test
    public void blankInputIsRejectedAndNothingIsSent() {
        start();
        // Whitespace alone counts as empty, so the check must trim or otherwise ignore spaces.
        type("   ");
        activity.findViewById(R.id.sendButton).performClick();
        assertEquals("YOUR TEXT IS EMPTY", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.translate_progress_bar).getVisibility());
        assertEquals(0, activity.historyAdapter.getCount());
    }

    @Test
    public void withoutNetworkTheSendButtonStays() {
        start();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the click stops before any request, and the Send button stays
        // visible.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        type("hello");
        activity.findViewById(R.id.sendButton).performClick();
        assertEquals("No Internet Access, Please Try Again! ", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sendButton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.translate_progress_bar).getVisibility());
    }

    @Test
    public void aMissingPairOrADownServerKeepsTheInput() {
        start();
        selectLanguages("English", "Hindi");
        translate("hello");
        // The English to Hindi pair fails, and the typed text stays in the input so it can be sent
        // again.
        assertEquals("Error Translating, Please Try Again!", ShadowToast.getTextOfLatestToast());
        assertEquals("hello", ((EditText) activity.findViewById(R.id.input_text)).getText().toString());

        String server = System.getProperty("translation.server");
        // Points the translation client at an address where the test expects the request to fail;
        // the finally block puts the old value back.
        System.setProperty("translation.server", "http://localhost:1");
        try {
            selectLanguages("English", "Spanish");
            translate("hello");
        } finally {
            System.setProperty("translation.server", server);
        }
        assertEquals("Error Translating, Please Try Again!", ShadowToast.getTextOfLatestToast());
        // Neither failed request added a history entry.
        assertEquals(0, activity.historyAdapter.getCount());
    }

    @Test
    public void mutedMusicAsksForVolumeInsteadOfSpeaking() {
        start();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Set after start(), which had raised the music volume to 5, so the translation finds
        // music muted.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        selectLanguages("English", "Spanish");
        translate("the house");
        assertEquals("Please adjust the volume to listen translation", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity.historyAdapter.textToSpeech).getLastSpokenText());
    }

    @Test
    public void everySixthTranslationAsksForARatingUntilRated() {
        // Seeds the count at 5, so this translation is the first one that brings up the rate
        // prompt.
        startWithSavedCount(5);
        translate("the house");
        AlertDialog rate = findDialog(RATE_PROMPT);
        // The neutral button only closes the prompt.
        press(rate, AlertDialog.BUTTON_NEUTRAL);
        assertFalse(rate.isShowing());

        // The activity must be torn down before the next start; the saved settings stay in place
        // between the two.
        controller.pause().stop().destroy();
        startWithSavedCount(11);
        translate("the dog");
        // At a saved count of 11 the prompt appears again, and its positive button opens the app's
        // store page.
        press(findDialog(RATE_PROMPT), AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.cymelix.voicetranslator",
                shadowOf(activity).getNextStartedActivity().getDataString());

        controller.pause().stop().destroy();
        startWithSavedCount(17);
        translate("the cat");
        // The prompt stays away at a count of 17 even though the count is seeded again; whatever
        // the positive answer saved is not one of the two keys that startWithSavedCount
        // overwrites.
        assertEquals(null, findDialog(RATE_PROMPT));
    }

    @Test
    public void theTtsPromptShowsOnResumeAndAfterATranslation() {
        start();
        // The TTS install prompt is already showing once start() has returned.
        AlertDialog tts = findDialog("Install Google TTS For Best Voice Speaker");
        press(tts, AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.tts",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Pausing and resuming brings the prompt back, even after it was accepted.
        controller.pause().resume();
        tts = findDialog("Install Google TTS For Best Voice Speaker");
        press(tts, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(tts.isShowing());

        selectLanguages("English", "Spanish");
        translate("the house");
        // A translation also shows the prompt, as the latest alert dialog.
        assertEquals("Install Google TTS For Best Voice Speaker",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theTextDialogTranslatesItsTextOrCloses() {
        start();
        selectLanguages("English", "Spanish");
        // Used by touch, as a phone is, the window has no focused view until the input is tapped.
        activity.getWindow().getDecorView().getViewRootImpl().touchModeChanged(true);
        // Lets the touch mode change be applied before the dialog button is tapped.
        idle();
        // The dialog opens empty here, because no view has been tapped and so nothing has focus.
        activity.findViewById(R.id.translate_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edittext)).setText("the dog");
        dialog.findViewById(R.id.dialog_button_ok).performClick();
        awaitTranslation();
        assertEquals("the dog", activity.historyAdapter.getItem(0).getInputText());

        type("the house ");
        activity.findViewById(R.id.translate_button).performClick();
        dialog = ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.dialog_edittext);
        // When the input already holds text, the dialog opens with it, trimmed of the trailing
        // space.
        assertEquals("the house", text.getText().toString());
        dialog.findViewById(R.id.dialog_button_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog and adds no entry, so only the "the dog" entry is left.
        assertEquals(1, activity.historyAdapter.getCount());
    }

    @Test
    public void clearAndSendShowOnlyWithTextAndClearEmptiesTheInput() {
        start();
        View clear = activity.findViewById(R.id.clear_input);
        View send = activity.findViewById(R.id.sendButton);
        // Whitespace alone keeps both buttons hidden, as if the input were empty.
        EditText input = type("  ");
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(View.GONE, send.getVisibility());
        type("hello");
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals(View.VISIBLE, send.getVisibility());
        // Clear empties the input, and the emptied text then hides both buttons again.
        clear.performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(View.GONE, send.getVisibility());
    }

    @Test
    public void aTouchEndingOutsideTheInputHidesTheKeyboard() {
        start();
        EditText input = type("hello");
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(input, 0);
        long now = SystemClock.uptimeMillis();
        // A press that starts on the input marks it as focused in the activity.
        input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(activity.inputFocused);
        View history = activity.findViewById(R.id.history);
        int[] at = new int[2];
        history.getLocationOnScreen(at);
        // The release is sent to the activity, not the input, at a point 10 and 50 pixels inside
        // the history list's screen position, so it ends outside the input.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 50, 0));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertFalse(activity.inputFocused);
    }

    /**
     * Puts the count into the "sorequest" key and sets "newlang_si" to false before start() so
     * MainActivity reads them on creation, then selects English to Spanish.
     */
    private void startWithSavedCount(int count) {
        prefs().edit().putInt("sorequest", count).putBoolean("newlang_si", false).commit();
        start();
        selectLanguages("English", "Spanish");
    }
}
