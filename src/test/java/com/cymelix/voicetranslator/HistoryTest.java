/*
 * Exercises each history row's buttons against a translated row. It covers copying either side to
 * the clipboard, speaking a side unless the music stream is muted, and sharing text or synthesized
 * audio through a chooser. It also covers deleting one row, clearing all rows, and hiding speech
 * controls for Persian output and auto-detected input. Helpers start and translate, read the
 * speech engine, build the expected WAV path and fetch the next chooser. The tests rely on the
 * newest row being child 0.
 */
package com.cymelix.voicetranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class HistoryTest extends TranslatorTestCase {

    /** Starts, translates "the house" from English to Spanish and returns its row. */
    private View translatedRow() {
        // The list shows newest first, so child 0 is the row just translated.
        start();
        selectLanguages("English", "Spanish");
        translate("the house");
        return activity.historyList.getChildAt(0);
    }

    private ShadowTextToSpeech engine() {
        // Shadow of the TextToSpeech that the history adapter speaks and synthesizes with.
        return shadowOf(activity.historyAdapter.textToSpeech);
    }

    /**
     * Voice files sit in VoiceTranslation_ under external storage, named by target language name
     * and entry ID; for example, ID 1 gives VoiceTranslation_Spanish_1.wav.
     */
    private File outputWav() {
        return new File(Environment.getExternalStorageDirectory(), "VoiceTranslation_/VoiceTranslation_Spanish_"
                + activity.historyAdapter.getItem(0).getId() + ".wav");
    }

    /**
     * The output share button asks in an alert dialog: the positive button shares text and the
     * negative one shares voice.
     */
    private AlertDialog share(View row) {
        row.findViewById(R.id.output_share_button).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The next chooser the app opened, or null; the permission request at start is passed over. */
    private Intent chooser() {
        Intent started;
        // Started intents queue up; this drains them until a chooser turns up or the queue runs
        // dry.
        do {
            started = shadowOf(activity).getNextStartedActivity();
        } while (started != null && !Intent.ACTION_CHOOSER.equals(started.getAction()));
        return started;
    }

    private Intent sharedIntent() {
        // The chooser wraps the share intent in EXTRA_INTENT; this throws if no chooser was
        // opened.
        return chooser().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void copyPutsEitherSideOnTheClipboard() {
        View row = translatedRow();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        row.findViewById(R.id.input_copy_button).performClick();
        ClipData clip = clipboard.getPrimaryClip();
        // Each side gets its own clip label, copy_in for the input text and copy_out for the
        // output.
        assertEquals("copy_in", clip.getDescription().getLabel());
        assertEquals("the house", clip.getItemAt(0).getText());
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.output_copy_button).performClick();
        clip = clipboard.getPrimaryClip();
        assertEquals("copy_out", clip.getDescription().getLabel());
        assertEquals("La casa", clip.getItemAt(0).getText());
    }

    @Test
    public void speakSaysEitherSideInItsLanguageUnlessMuted() {
        View row = translatedRow();
        row.findViewById(R.id.input_speak_button).performClick();
        assertEquals("the house", engine().getLastSpokenText());
        // The engine's language is switched to each side's code before speaking.
        assertEquals("en", engine().getCurrentLanguage().toString());
        row.findViewById(R.id.output_speak_button).performClick();
        assertEquals("La casa", engine().getLastSpokenText());
        assertEquals("es", engine().getCurrentLanguage().toString());

        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // With the music stream muted above, clearing the last spoken text lets the null check
        // prove that nothing new was said.
        engine().clearLastSpokenText();
        row.findViewById(R.id.input_speak_button).performClick();
        assertNull(engine().getLastSpokenText());
        assertEquals("Please adjust the volume to listen translation", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareTextOpensTheChooserWithPlainText() {
        View row = translatedRow();
        press(share(row), AlertDialog.BUTTON_POSITIVE);
        Intent shared = sharedIntent();
        assertEquals("text/plain", shared.getType());
        assertEquals("La casa", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareVoiceSynthesizesMutedThenSharesTheWavAndReusesIt() {
        View row = translatedRow();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Voice share synthesizes the output text to the WAV while the music stream is held at 0.
        press(share(row), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("La casa", engine().getLastSynthesizeToFileText());
        assertEquals(outputWav(), engine().getLastSynthesizeToFile());
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The chooser waits for the engine to finish writing the file.
        assertNull(chooser());

        // Plays the engine's completion callback; idling runs what the app posts to the main
        // looper in response.
        engine().getUtteranceProgressListener().onDone("La casa");
        idle();
        // Completion puts the music stream back to 5 and shares the WAV as EXTRA_STREAM.
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(Uri.fromFile(outputWav()), sharedIntent().getParcelableExtra(Intent.EXTRA_STREAM));

        // A second voice share finds the existing WAV and goes straight to the chooser, with no
        // new speech recorded.
        int spoken = engine().getSpokenTextList().size();
        press(share(row), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Uri.fromFile(outputWav()), sharedIntent().getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(spoken, engine().getSpokenTextList().size());
    }

    @Test
    public void deleteRemovesTheRowItsDatabaseRowAndItsAudio() {
        View row = translatedRow();
        press(share(row), AlertDialog.BUTTON_NEGATIVE);
        File wav = outputWav();
        assertTrue(wav.exists());
        row.findViewById(R.id.DeleteImage).performClick();
        // Removal runs after a delay, so the looper is advanced 500 ms before counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, activity.historyAdapter.getCount());
        assertFalse(wav.exists());
        // The restart reloads from the database, proving the table row went as well.
        restart();
        assertEquals(0, activity.historyAdapter.getCount());
    }

    @Test
    public void clearAllEmptiesTheListTheTableAndTheAudioFolder() {
        View row = translatedRow();
        translate("the dog");
        press(share(row), AlertDialog.BUTTON_NEGATIVE);
        activity.findViewById(R.id.clear_history).performClick();
        AlertDialog ask = findDialog("Do You Want to Delete All Items?");
        // The negative button of the confirmation keeps both rows.
        press(ask, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ask.isShowing());
        assertEquals(2, activity.historyAdapter.getCount());

        activity.findViewById(R.id.clear_history).performClick();
        press(findDialog("Do You Want to Delete All Items?"), AlertDialog.BUTTON_POSITIVE);
        // The toast shows deleteAll's count of 2, trailing space included.
        assertEquals("Removes 2 Items ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.historyAdapter.getCount());
        assertEquals(0, activity.translationStore.loadItems().size());
        // The audio folder is emptied along with the table.
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "VoiceTranslation_").list().length);
    }

    @Test
    public void silentLanguagesHideTheirSpeakButtonAndShareVoice() {
        // Writes a row directly so its Persian output can be checked without translating; the
        // store is closed before the activity opens its own.
        TranslationStore store = new TranslationStore(RuntimeEnvironment.getApplication());
        store.addEntry(new TranslationEntry(0, "Spanish", "Persian", "la casa", "خانه", "es", "fa"));
        store.close();
        start();
        View row = activity.historyList.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.input_speak_button).getVisibility());
        // Persian output gets no speak button, while the Spanish input keeps one.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.output_speak_button).getVisibility());
        // The output share dialog also loses its voice button, while the input side's share dialog
        // keeps it.
        assertEquals(View.GONE, share(row).getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        row.findViewById(R.id.input_share_button).performClick();
        assertEquals(View.VISIBLE, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        // With Auto detect as the source, the input side is the one that cannot be spoken.
        selectLanguages("Auto detect", "English");
        translate("la casa es grande");
        row = activity.historyList.getChildAt(0);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.input_speak_button).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.output_speak_button).getVisibility());
    }
}
