/*
 * Reacts to a choice in the source-language spinner by writing that language's settings into
 * shared fields of the activity, then updating the input field's flag icon, the remembered
 * positions and name, and the mic button's visibility. A switch on the position sets the OCR code,
 * locale, Language value and recognizer tag; the steps after it work from the position alone,
 * through the activity's name and flag arrays. Other listeners read these fields later: the mic
 * toggle sends speechLanguageTag and checks sourceLanguageNames at inLanguageIndex, and the
 * translation result builds its history entry from sourceLocale and inLanguageIndex.
 */
package com.cymelix.voicetranslator;

import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;
import java.util.Locale;

/**
 * Maps a source spinner position to the activity's source language state: OCR code, locale,
 * translation language and speech tag. The case numbers must follow the order of the source
 * spinner entries, since sourceLanguageNames and inLanguageFlags are read with the same position
 * below.
 */
class LanguageSpinnerListener implements AdapterView.OnItemSelectedListener {
    /**
     * Shared with the other listeners; every field written below is read back from this object
     * elsewhere rather than passed along.
     */
    private MainActivity activity;

    /**
     * Only stores the activity; nothing here checks that its locale fields or arrays are set, so
     * they must be ready before the spinner delivers its first selection.
     */
    LanguageSpinnerListener(MainActivity activity){
        this.activity = activity;
    }

    /**
     * Every branch sets all four fields together. A new case has to set each of them, or a value
     * left by the previous selection stays in place.
     */
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Example: choosing position 34 while 7 is selected sets ocrLanguageCode "cht",
        // sourceLocale Locale.TRADITIONAL_CHINESE, sourceLanguage CHINESE and tag "cmn-Hant-TW",
        // then previousSourcePosition becomes 7 and inLanguageIndex 34.
        switch (i) {
            // Position 0 is autodetect, the only source entry with no target counterpart. It still
            // gets an English locale, so sourceLocale has a value for the history entry.
            case 0:
                // Languages with no OCR code get an empty string here rather than null.
                this.activity.ocrLanguageCode = "";
                // Locale.ENGLISH is the same value position 7 uses, so a history entry saved under
                // autodetect shows the same locale string as one saved under English.
                this.activity.sourceLocale = Locale.ENGLISH;
                this.activity.sourceLanguage = Language.AUTODETECT;
                // The tag is whatever Language.AUTODETECT prints, and the mic toggle passes it
                // unchanged as the recognizer's language extra.
                this.activity.speechLanguageTag = this.activity.sourceLanguage.toString();
                // Each case ends in break; a missing break would fall through and overwrite these
                // fields with the next position's language.
                break;
            case 1:
                this.activity.ocrLanguageCode = "";
                // Cases that read a locale from the activity, like this one, depend on that field
                // being set: the translation result calls toString on sourceLocale, so a null here
                // would make that step throw.
                this.activity.sourceLocale = this.activity.arabicLocale;
                this.activity.sourceLanguage = Language.ARABIC;
                this.activity.speechLanguageTag = this.activity.sourceLanguage.toString();
                break;
            case 2:
                this.activity.ocrLanguageCode = "";
                this.activity.sourceLocale = this.activity.bengaliLocale;
                this.activity.sourceLanguage = Language.BENGALI;
                this.activity.speechLanguageTag = this.activity.sourceLanguage.toString();
                break;
            case 3:
                this.activity.ocrLanguageCode = "";
                this.activity.sourceLocale = this.activity.burmeseLocale;
                this.activity.sourceLanguage = Language.BURMESE;
                this.activity.speechLanguageTag = this.activity.sourceLanguage.toString();
                break;
            case 4:
                // Simplified Chinese here and Traditional Chinese at position 34 share
                // Language.CHINESE. Only the OCR code, locale and speech tag tell them apart.
                this.activity.ocrLanguageCode = "chs";
                // Locale.SIMPLIFIED_CHINESE is the zh_CN locale from the Java library, the same
                // value as Locale.CHINA.
                this.activity.sourceLocale = Locale.SIMPLIFIED_CHINESE;
                this.activity.sourceLanguage = Language.CHINESE;
                // Cases with a literal tag pass a script or region to the recognizer instead of
                // sourceLanguage.toString().
                this.activity.speechLanguageTag = "cmn-Hans-CN";
                break;
            case 5:
                // Positions with a non-empty OCR code are 4, 5, 6, 7, 8, 10, 11, 15, 17, 18, 21,
                // 28, 29, 31, 33, 34 and 37; every other position stores an empty string.
                this.activity.ocrLanguageCode = "dan";
                this.activity.sourceLocale = this.activity.danishLocale;
                this.activity.sourceLanguage = Language.DANISH;
                this.activity.speechLanguageTag = this.activity.sourceLanguage.toString();
                break;
            case 6:
                this.activity.ocrLanguageCode = "dut";
                this.activity.sourceLocale = this.activity.dutchLocale;
                this.activity.sourceLanguage = Language.DUTCH;
                this.activity.speechLanguageTag = this.activity.sourceLanguage.toString();
                break;
            case 7:
                this.activity.ocrLanguageCode = "eng";
                // English keeps Language.ENGLISH's own text as its tag, with no region added,
                // unlike the literal tags used for Japanese or Korean.
                this.activity.sourceLocale = Locale.ENGLISH;
                this.activity.sourceLanguage = Language.ENGLISH;
                this.activity.speechLanguageTag = this.activity.sourceLanguage.toString();
                break;
            case 8:
                this.activity.ocrLanguageCode = "fre";
                // Locale.FRENCH, like the GERMAN, ITALIAN, JAPANESE and KOREAN constants used
                // below, is a language-only locale with no country part, so its toString in a
                // history entry is just the language code.
                this.activity.sourceLocale = Locale.FRENCH;
                this.activity.sourceLanguage = Language.FRENCH;
                this.activity.speechLanguageTag = this.activity.sourceLanguage.toString();
                break;
            case 9:
                this.activity.ocrLanguageCode = "";
                // The Filipino locale is paired with Language.TAGALOG, and the speech tag names
                // Filipino for the Philippines.
                this.activity.sourceLocale = this.activity.filipinoLocale;
                this.activity.sourceLanguage = Language.TAGALOG;
                this.activity.speechLanguageTag = "fil-PH";
                break;
            case 10:
                this.activity.ocrLanguageCode = "ger";
                this.activity.sourceLocale = Locale.GERMAN;
                this.activity.sourceLanguage = Language.GERMAN;
                this.activity.speechLanguageTag = this.activity.sourceLanguage.toString();
                break;
            case 11:
                this.activity.ocrLanguageCode = "gre";
                this.activity.sourceLocale = this.activity.greekLocale;
                this.activity.sourceLanguage = Language.GREEK;
                this.activity.speechLanguageTag = this.activity.sourceLanguage.toString();
                break;
            case 12:
                this.activity.ocrLanguageCode = "";
                this.activity.sourceLocale = this.activity.gujaratiLocale;
                this.activity.sourceLanguage = Language.GUJARATI;
                // Gujarati gets a regional tag, gu-IN, while Hindi at position 14 uses
                // Language.HINDI's toString; changing one of these does not change the other.
                this.activity.speechLanguageTag = "gu-IN";
                break;
            case 13:
                this.activity.ocrLanguageCode = "";
                this.activity.sourceLocale = this.activity.hebrewLocale;
                this.activity.sourceLanguage = Language.HEBREW;
                this.activity.speechLanguageTag = "he-IL";
                break;
            case 14:
                this.activity.ocrLanguageCode = "";
                this.activity.sourceLocale = this.activity.hindiLocale;
                this.activity.sourceLanguage = Language.HINDI;
                this.activity.speechLanguageTag = this.activity.sourceLanguage.toString();
                break;
            case 15:
                this.activity.ocrLanguageCode = "hun";
                this.activity.sourceLocale = this.activity.hungarianLocale;
                this.activity.sourceLanguage = Language.HUNGARIAN;
                this.activity.speechLanguageTag = this.activity.sourceLanguage.toString();
                break;
            case 16:
                this.activity.ocrLanguageCode = "";
                this.activity.sourceLocale = this.activity.indonesianLocale;
                this.activity.sourceLanguage = Language.INDONESIAN;
                // Indonesian uses its toString tag even though other Southeast Asian entries such
                // as Malay, Lao and Thai get literal region tags.
                this.activity.speechLanguageTag = this.activity.sourceLanguage.toString();
                break;
            case 17:
                this.activity.ocrLanguageCode = "ita";
                this.activity.sourceLocale = Locale.ITALIAN;
                this.activity.sourceLanguage = Language.ITALIAN;
                this.activity.speechLanguageTag = this.activity.sourceLanguage.toString();
                break;
            case 18:
                this.activity.ocrLanguageCode = "jpn";
                this.activity.sourceLocale = Locale.JAPANESE;
                this.activity.sourceLanguage = Language.JAPANESE;
                // Japanese pairs the library locale Locale.JAPANESE with a region-specific
                // recognizer tag, ja-JP, so the locale saved in history and the tag sent to the
                // recognizer differ in form.
                this.activity.speechLanguageTag = "ja-JP";
                break;
            case 19:
                this.activity.ocrLanguageCode = "";
                this.activity.sourceLocale = this.activity.kannadaLocale;
                this.activity.sourceLanguage = Language.KANNADA;
                this.activity.speechLanguageTag = "kn-IN";
                break;
            case 20:
                this.activity.ocrLanguageCode = "";
                this.activity.sourceLocale = this.activity.khmerLocale;
                this.activity.sourceLanguage = Language.KHMER;
                // Khmer, Lao, Nepali, Persian and Sinhala all store no OCR code and a literal tag
                // carrying their own country code.
                this.activity.speechLanguageTag = "km-KH";
                break;
            case 21:
                this.activity.ocrLanguageCode = "kor";
                this.activity.sourceLocale = Locale.KOREAN;
                this.activity.sourceLanguage = Language.KOREAN;
                this.activity.speechLanguageTag = "ko-KR";
                break;
            case 22:
                this.activity.ocrLanguageCode = "";
                this.activity.sourceLocale = this.activity.laoLocale;
                this.activity.sourceLanguage = Language.LAO;
                this.activity.speechLanguageTag = "lo-LA";
                break;
            case 23:
                this.activity.ocrLanguageCode = "";
                this.activity.sourceLocale = this.activity.malayLocale;
                this.activity.sourceLanguage = Language.MALAY;
                this.activity.speechLanguageTag = "ms-MY";
                break;
            case 24:
                this.activity.ocrLanguageCode = "";
                // Malayalam, Marathi (25) and Tamil (35) all use indianLocale, so sourceLocale
                // alone does not identify the language.
                this.activity.sourceLocale = this.activity.indianLocale;
                // indianLocale is read at selection time, so a change to that field affects
                // Malayalam, Marathi and Tamil the next time each is chosen.
                this.activity.sourceLanguage = Language.MALAYALAM;
                this.activity.speechLanguageTag = "ml-IN";
                break;
            case 25:
                this.activity.ocrLanguageCode = "";
                this.activity.sourceLocale = this.activity.indianLocale;
                this.activity.sourceLanguage = Language.MARATHI;
                this.activity.speechLanguageTag = "mr-IN";
                break;
            case 26:
                this.activity.ocrLanguageCode = "";
                this.activity.sourceLocale = this.activity.nepaliLocale;
                this.activity.sourceLanguage = Language.NEPALI;
                this.activity.speechLanguageTag = "ne-NP";
                break;
            case 27:
                this.activity.ocrLanguageCode = "";
                this.activity.sourceLocale = this.activity.persianLocale;
                this.activity.sourceLanguage = Language.PERSIAN;
                this.activity.speechLanguageTag = "fa-IR";
                break;
            case 28:
                this.activity.ocrLanguageCode = "pol";
                this.activity.sourceLocale = this.activity.polishLocale;
                this.activity.sourceLanguage = Language.POLISH;
                this.activity.speechLanguageTag = this.activity.sourceLanguage.toString();
                break;
            case 29:
                this.activity.ocrLanguageCode = "por";
                this.activity.sourceLocale = this.activity.portugueseLocale;
                this.activity.sourceLanguage = Language.PORTUGUESE;
                this.activity.speechLanguageTag = this.activity.sourceLanguage.toString();
                break;
            case 30:
                this.activity.ocrLanguageCode = "";
                this.activity.sourceLocale = this.activity.punjabiLocale;
                this.activity.sourceLanguage = Language.PUNJABI;
                this.activity.speechLanguageTag = this.activity.sourceLanguage.toString();
                break;
            case 31:
                this.activity.ocrLanguageCode = "rus";
                // Russian, like Polish, Portuguese and Spanish, has an OCR code but uses
                // Language's toString for its tag.
                this.activity.sourceLocale = this.activity.russianLocale;
                this.activity.sourceLanguage = Language.RUSSIAN;
                this.activity.speechLanguageTag = this.activity.sourceLanguage.toString();
                break;
            case 32:
                this.activity.ocrLanguageCode = "";
                this.activity.sourceLocale = this.activity.sinhalaLocale;
                this.activity.sourceLanguage = Language.SINHALA;
                this.activity.speechLanguageTag = "si-LK";
                break;
            case 33:
                this.activity.ocrLanguageCode = "spa";
                this.activity.sourceLocale = this.activity.spanishLocale;
                this.activity.sourceLanguage = Language.SPANISH;
                this.activity.speechLanguageTag = this.activity.sourceLanguage.toString();
                break;
            case 34:
                this.activity.ocrLanguageCode = "cht";
                // Locale.TRADITIONAL_CHINESE is the zh_TW locale, so the two Chinese entries also
                // differ in the locale string saved with history.
                this.activity.sourceLocale = Locale.TRADITIONAL_CHINESE;
                this.activity.sourceLanguage = Language.CHINESE;
                // This tag differs from position 4's cmn-Hans-CN in both script and region.
                this.activity.speechLanguageTag = "cmn-Hant-TW";
                break;
            case 35:
                this.activity.ocrLanguageCode = "";
                this.activity.sourceLocale = this.activity.indianLocale;
                this.activity.sourceLanguage = Language.TAMIL;
                // Tamil shares indianLocale with Malayalam and Marathi but, unlike them, sends
                // Language.TAMIL's own toString as the tag rather than a literal ending in -IN.
                this.activity.speechLanguageTag = this.activity.sourceLanguage.toString();
                break;
            case 36:
                this.activity.ocrLanguageCode = "";
                this.activity.sourceLocale = this.activity.teluguLocale;
                this.activity.sourceLanguage = Language.TELUGU;
                this.activity.speechLanguageTag = "te-IN";
                break;
            case 37:
                this.activity.ocrLanguageCode = "tur";
                this.activity.sourceLocale = this.activity.turkishLocale;
                this.activity.sourceLanguage = Language.TURKISH;
                // Turkish is one of five positions, with 4, 18, 21 and 34, that set both an OCR
                // code and a literal recognizer tag.
                this.activity.speechLanguageTag = "tr-TR";
                break;
            case 38:
                this.activity.ocrLanguageCode = "";
                this.activity.sourceLocale = this.activity.thaiLocale;
                this.activity.sourceLanguage = Language.THAI;
                // Thai follows Turkish rather than preceding it, so the spinner's entries, names
                // and flags must list Turkish at 37 and Thai at 38 for the names and flags read
                // below to match these settings.
                this.activity.speechLanguageTag = "th-TH";
                break;
            case 39:
                this.activity.ocrLanguageCode = "";
                this.activity.sourceLocale = this.activity.ukrainianLocale;
                this.activity.sourceLanguage = Language.UKRAINIAN;
                this.activity.speechLanguageTag = "uk-UA";
                break;
            case 40:
                this.activity.ocrLanguageCode = "";
                this.activity.sourceLocale = this.activity.urduLocale;
                this.activity.sourceLanguage = Language.URDU;
                // Urdu's tag ur-PK names Pakistan, while the Indian-region entries use -IN tags;
                // the locale comes from the activity's urduLocale field.
                this.activity.speechLanguageTag = "ur-PK";
                break;
            case 41:
                this.activity.ocrLanguageCode = "";
                this.activity.sourceLocale = this.activity.vietnameseLocale;
                this.activity.sourceLanguage = Language.VIETNAMESE;
                this.activity.speechLanguageTag = this.activity.sourceLanguage.toString();
                // Vietnamese at 41 is the last mapped position; appending a language to the
                // spinner means adding case 42 here as well.
                break;
            // Positions above 41 keep every language field from the previous selection. The
            // position-based updates below still run for them.
            default:
                break;
        }
        // The hint is reset on every selection, so any hint set elsewhere on the input field is
        // replaced once the source language changes.
        activity.inputEditText.setHint("Type here..");
        // getResourceId returns 0 when the position has no flag entry, and a resource id of 0
        // draws no left icon.
        activity.inputEditText.setCompoundDrawablesWithIntrinsicBounds(
                activity.inLanguageFlags.getResourceId(i, 0), 0, 0, 0);
        // Saves the outgoing position and must run before inLanguageIndex is overwritten. Zero or
        // below falls back to 5: leaving 12 for 3 stores 12, leaving 0 for 3 stores 5.
        activity.previousSourcePosition = activity.inLanguageIndex > 0 ? activity.inLanguageIndex : 5;
        // From here on, the mic toggle's support check and the history entry's source name both
        // index sourceLanguageNames with this new position.
        activity.inLanguageIndex = i;
        // Read after inLanguageIndex is updated, so the name matches the new selection. The
        // position must be within sourceLanguageNames.
        activity.sourceLanguageName = activity.sourceLanguageNames[activity.inLanguageIndex];

        Arrays.asList(activity.restrictedLanguages).contains(activity.sourceLanguageNames[activity.inLanguageIndex]);

        // VoiceInputToggleListener checks the same list, so the mic button and the toggle check
        // agree only while the name strings match exactly.
        if (Arrays.asList(activity.speechUnsupportedLanguages).contains(activity.sourceLanguageNames[activity.inLanguageIndex].toString())) {
            // GONE removes the mic button from the layout entirely, so a language in
            // speechUnsupportedLanguages leaves no gap where it was.
            activity.micToggle.setVisibility(View.GONE);
        } else {
            // Any other language restores the button, undoing a GONE left by an earlier
            // unsupported choice.
            activity.micToggle.setVisibility(View.VISIBLE);
        }
         // The overlay is hidden on every selection, including unmapped positions.
         activity.adFrame.setVisibility(View.GONE);
    }

    /**
     * Left empty, so when the spinner reports no selection every language field keeps the values
     * of the last chosen position.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
