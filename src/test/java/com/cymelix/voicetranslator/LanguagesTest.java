/*
 * Covers the language spinners: how they show each name with its flag, and the MainActivity state
 * each selection sets. It checks the pair a translation uses, swapping, and saving the choice
 * across restarts with an English fallback. It also covers the one-time prompt that offers
 * Sinhala, driven by the sorequest and newlang_si preferences.
 */
package com.cymelix.voicetranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class LanguagesTest extends TranslatorTestCase {

    @Test
    public void spinnersShowNameAndFlagClosedAndDroppedDown() {
        start();
        Spinner source = activity.findViewById(R.id.input_language_spinner);
        assertTrue(source.isEnabled());
        assertLabel((TextView) source.getSelectedView(), "English", R.drawable.flag_english);
        Spinner target = activity.findViewById(R.id.output_language_spinner);
        // Target position 32 is Spanish; the target list has no Auto detect, so Spanish is
        // position 33 in the source list.
        assertLabel((TextView) target.getAdapter().getDropDownView(32, null, target), "Spanish", R.drawable.flag_spanish);
    }

    @Test
    public void chosenLanguagesSetTheStateAndTheTranslationPair() {
        start();
        // Burmese as the source hides the mic toggle.
        selectLanguages("Burmese", "English");
        assertEquals(View.GONE, activity.micToggle.getVisibility());
        selectLanguages("Spanish", "English");
        assertEquals(Language.SPANISH, activity.sourceLanguage);
        assertEquals(activity.spanishLocale, activity.sourceLocale);
        // speechLanguageTag is the code handed to speech recognition.
        assertEquals("es", activity.speechLanguageTag);
        // Source position 33 is target position 32 plus one for Auto detect.
        assertEquals(33, activity.inLanguageIndex);
        assertEquals("Spanish", activity.sourceLanguageName);
        assertEquals(View.VISIBLE, activity.micToggle.getVisibility());
        // The source flag is shown as the input field's left compound drawable.
        Drawable flag = activity.inputEditText.getCompoundDrawables()[0];
        assertEquals(R.drawable.flag_spanish, shadowOf(flag).getCreatedFromResId());
        assertEquals(Language.ENGLISH, activity.toLanguage);
        assertEquals("en", activity.targetLocale.toString());
        // Target spinner position 6 is English.
        assertEquals(6, activity.outLanguageIndex);
        assertEquals("English", activity.outLanguageName);

        // The translation takes its pair from these fields, and the row shows both language names.
        translate("La casa es grande");
        TranslationEntry entry = activity.historyAdapter.getItem(0);
        assertEquals("The house is big", entry.getOutputText());
        View row = activity.historyAdapter.getView(0, null, activity.historyList);
        assertEquals("Spanish", ((TextView) row.findViewById(R.id.input_language_view)).getText().toString());
        assertEquals("English", ((TextView) row.findViewById(R.id.output_language_view)).getText().toString());
    }

    @Test
    public void swapExchangesTheLanguagesAndAutoDetectBecomesEnglish() {
        start();
        selectLanguages("Spanish", "English");
        swap();
        assertEquals("English", activity.sourceLanguageName);
        assertEquals("Spanish", activity.outLanguageName);

        // Auto detect cannot be a target, so swapping it gives English as the new target.
        selectLanguages("Auto detect", "Hindi");
        swap();
        assertEquals("Hindi", activity.sourceLanguageName);
        assertEquals("English", activity.outLanguageName);
    }

    @Test
    public void leavingSavesBothNamesAndAnUnknownNameFallsBackToEnglish() {
        start();
        selectLanguages("Spanish", "French");
        // Leaving saves both names under countrynamein and countrynameout, and the restart
        // restores them.
        restart();
        assertEquals("Spanish", selected(R.id.input_language_spinner));
        assertEquals("French", selected(R.id.output_language_spinner));

        controller.pause().stop().destroy();
        // Names that match no spinner item fall back to English on both sides.
        prefs().edit().putString("countrynamein", "Klingon").putString("countrynameout", "Elvish").commit();
        start();
        assertEquals("English", selected(R.id.input_language_spinner));
        assertEquals("English", selected(R.id.output_language_spinner));
    }

    @Test
    public void theSinhalaPromptShowsOnceAndEitherTapSelectsSinhala() {
        // sorequest 1 makes this start show the Sinhala prompt.
        prefs().edit().putInt("sorequest", 1).commit();
        start();
        Dialog prompt = sinhalaPrompt();
        TextView text = prompt.findViewById(R.id.newlanguage_prompt_text);
        assertEquals("Sinhala Language", text.getText().toString());
        ImageView flag = prompt.findViewById(R.id.newlanguage_gif);
        assertEquals(R.drawable.flag_sinhala, shadowOf(flag.getDrawable()).getCreatedFromResId());
        // Tapping the prompt text closes it and selects Sinhala as the target.
        text.performClick();
        idle();
        assertFalse(prompt.isShowing());
        assertEquals("Sinhala", activity.outLanguageName);
        assertEquals(Language.SINHALA, activity.toLanguage);

        // After one showing, a restart with the same preferences does not show it again.
        restart();
        assertNull(sinhalaPrompt());

        controller.pause().stop().destroy();
        // Clearing the preferences and setting sorequest 1 again brings the prompt back; its flag
        // image selects Sinhala just as the text does.
        prefs().edit().clear().putInt("sorequest", 1).commit();
        start();
        sinhalaPrompt().findViewById(R.id.newlanguage_gif).performClick();
        idle();
        assertEquals("Sinhala", activity.outLanguageName);
    }

    @Test
    public void aStartWithNoTranslationsSwitchesThePromptOffForGood() {
        start();
        controller.pause().stop().destroy();
        // With sorequest 3 and an empty history, the prompt stays hidden and newlang_si is written
        // false.
        prefs().edit().putInt("sorequest", 3).commit();
        start();
        assertNull(sinhalaPrompt());
        assertFalse(prefs().getBoolean("newlang_si", true));
    }

    private void swap() {
        activity.findViewById(R.id.swap_img_btn).performClick();
        // Advances the looper 400 ms so the swap's delayed work has run before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private String selected(int spinnerId) {
        return ((LabelIdPair) ((Spinner) activity.findViewById(spinnerId)).getSelectedItem()).getLabel();
    }

    /**
     * Returns the showing dialog that holds the prompt text view, or null, so a hidden or
     * dismissed prompt counts as absent.
     */
    private static Dialog sinhalaPrompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.newlanguage_prompt_text) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static void assertLabel(TextView label, String name, int flagId) {
        assertEquals(name, label.getText().toString());
        // Checks the left compound drawable by the resource it was created from.
        assertEquals(flagId, shadowOf(label.getCompoundDrawables()[0]).getCreatedFromResId());
    }
}
