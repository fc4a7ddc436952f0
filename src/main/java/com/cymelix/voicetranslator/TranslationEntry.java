/*
 * Plain holder for one history row: its database ID, each side's display name and text, and each
 * side's language code, all set at construction; only the ID can change afterwards.
 */
package com.cymelix.voicetranslator;

/**
 * One translation of the history: a row of DatabaseHelper's TranslationData table.
 */
public class TranslationEntry {
    private long id;
    private String inputLanguageName;
    private String outputLanguageName;
    private String inputText;
    private String outputText;
    private String inputLanguageCode;
    private String outputLanguageCode;

    /**
     * Parameter order follows TranslationStore's column order ID, Language_In, Language_Out,
     * Text_In, Text_Out, Doc_In, Doc_Out, as in (0, "Spanish", "Persian", "la casa", ..., "es",
     * "fa"). addEntry writes no ID column, so the ID given here is not stored.
     */
    public TranslationEntry(long id, String inputLanguageName, String outputLanguageName, String inputText,
                            String outputText, String inputLanguageCode, String outputLanguageCode) {
        this.id = id;
        this.inputLanguageName = inputLanguageName;
        this.outputLanguageName = outputLanguageName;
        this.inputText = inputText;
        this.outputText = outputText;
        this.inputLanguageCode = inputLanguageCode;
        this.outputLanguageCode = outputLanguageCode;
    }

    public long getId() {
        return id;
    }

    /**
     * Lets a caller record the row ID that TranslationStore.addEntry returns, since the ID passed
     * at construction is not the one the database assigns.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getInputLanguageName() {
        return inputLanguageName;
    }

    public String getOutputLanguageName() {
        return outputLanguageName;
    }

    public String getInputText() {
        return inputText;
    }

    public String getOutputText() {
        return outputText;
    }

    public String getInputLanguageCode() {
        return inputLanguageCode;
    }

    public String getOutputLanguageCode() {
        return outputLanguageCode;
    }
}
