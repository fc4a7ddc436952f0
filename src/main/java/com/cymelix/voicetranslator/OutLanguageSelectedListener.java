/*
 * When the user picks a target language, the choice is copied into MainActivity's shared fields:
 * the Language, a Locale built from its code, the spinner position and the display name. The
 * position selected before is kept as defaultOutLanguage.
 */
package com.cymelix.voicetranslator;

import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

/**
 * The target spinner's twin of LanguageSpinnerListener. Target position i is source position
 * i + 1, since the target list has no "Auto detect".
 */
class OutLanguageSelectedListener implements AdapterView.OnItemSelectedListener {
    /**
     * Indexed by target-spinner position, so its order has to follow targetLanguageNames and the
     * spinner's items: position 6 is ENGLISH and position 32 is SPANISH.
     */
    private static final Language[] TARGET_LANGUAGES = {Language.ARABIC, Language.BENGALI, Language.BURMESE,
            Language.CHINESE, Language.DANISH, Language.DUTCH, Language.ENGLISH, Language.FRENCH, Language.TAGALOG,
            Language.GERMAN, Language.GREEK, Language.GUJARATI, Language.HEBREW, Language.HINDI, Language.HUNGARIAN,
            Language.INDONESIAN, Language.ITALIAN, Language.JAPANESE, Language.KANNADA, Language.KHMER,
            Language.KOREAN, Language.LAO, Language.MALAY, Language.MALAYALAM, Language.MARATHI, Language.NEPALI,
            Language.PERSIAN, Language.POLISH, Language.PORTUGUESE, Language.PUNJABI, Language.RUSSIAN,
            Language.SINHALA, Language.SPANISH, Language.CHINESE, Language.TAMIL, Language.TELUGU, Language.TURKISH,
            Language.THAI, Language.UKRAINIAN, Language.URDU, Language.VIETNAMESE};
    private MainActivity activity;

    OutLanguageSelectedListener(MainActivity activity){
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        this.activity.toLanguage = TARGET_LANGUAGES[i];
        // The Locale takes the ISO 639-1 code from Language.toString(); for example, ENGLISH gives
        // "en".
        this.activity.targetLocale = new Locale(this.activity.toLanguage.toString());
        // Must run before the next line overwrites outLanguageIndex, so that defaultOutLanguage
        // receives the position selected before this one.
        this.activity.defaultOutLanguage = this.activity.outLanguageIndex;
        this.activity.outLanguageIndex = i;
        this.activity.outLanguageName = this.activity.targetLanguageNames[i];
    }

    /**
     * Nothing is changed, so the fields from the last selection stay in place.
     */
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
