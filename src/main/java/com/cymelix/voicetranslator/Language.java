package com.cymelix.voicetranslator;

/**
 * The languages the app translates between. toString() gives the ISO 639-1 code, which the
 * translation server and the locales take; AUTODETECT has none.
 */
public enum Language {
    AUTODETECT(""), ARABIC("ar"), BENGALI("bn"), BURMESE("my"), CHINESE("zh"), DANISH("da"),
    DUTCH("nl"), ENGLISH("en"), FRENCH("fr"), TAGALOG("tl"), GERMAN("de"), GREEK("el"),
    GUJARATI("gu"), HEBREW("he"), HINDI("hi"), HUNGARIAN("hu"), INDONESIAN("id"), ITALIAN("it"),
    JAPANESE("ja"), KANNADA("kn"), KHMER("km"), KOREAN("ko"), LAO("lo"), MALAY("ms"),
    MALAYALAM("ml"), MARATHI("mr"), NEPALI("ne"), PERSIAN("fa"), POLISH("pl"), PORTUGUESE("pt"),
    PUNJABI("pa"), RUSSIAN("ru"), SINHALA("si"), SPANISH("es"), TAMIL("ta"), TELUGU("te"),
    TURKISH("tr"), THAI("th"), UKRAINIAN("uk"), URDU("ur"), VIETNAMESE("vi");

    private final String code;

    Language(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
