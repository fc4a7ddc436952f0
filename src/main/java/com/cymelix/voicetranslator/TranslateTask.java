/*
 * Background task that translates one text between two languages through TranslationService and
 * returns the result from doInBackground. An AUTODETECT source switches to the auto-detect call,
 * which takes only the target language. Any exception is logged and turned into the string
 * "translate false", so callers receive that value instead of an error.
 */
package com.cymelix.voicetranslator;

import android.os.AsyncTask;
import android.util.Log;

public class TranslateTask extends AsyncTask<Void, Boolean, String> {
    private String inputText;
    private Language sourceLanguage;
    private Language targetLanguage;
    private String resultText;


    public TranslateTask(String inputText, Language sourceLanguage, Language targetLanguage) {
        this.inputText = inputText;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
    }



    @Override
    protected String doInBackground(Void... params) {
        return translateText();
    }




    private String translateText() {
        // Preset to the failure string so that the field holds it whenever no call succeeds.
        resultText="translate false";
        try {
            if (sourceLanguage.equals(Language.AUTODETECT)) {
                resultText = TranslationService.translateAutoDetect(inputText, targetLanguage);
            } else {
                resultText = TranslationService.translate(inputText, sourceLanguage, targetLanguage);
                // If translate returns null, this toString call throws, and the catch below turns
                // the result into the failure string.
                Log.i("respons_0api", resultText.toString());

            }

        } catch (Exception e) {
            // String.valueOf keeps the log call working when the exception has no message.
            Log.i("jberrortranslating", String.valueOf(e.getMessage()));
            resultText="translate false";
        }

        return resultText;
    }



}
