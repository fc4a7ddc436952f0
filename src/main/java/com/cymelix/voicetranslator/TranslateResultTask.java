/*
 * Applies a finished translation to the activity. The send button returns, the progress bar hides
 * and the result is stored in translatedText. The string "translate false" is treated as failure
 * and only shows an error; any other result is saved, put at the top of the history and clears the
 * input. Both paths then call dismissProgress and, when text-to-speech is not installed, show its
 * dialog.
 */
package com.cymelix.voicetranslator;

import android.view.View;
import android.widget.Toast;

class TranslateResultTask extends TranslateTask {
    private MainActivity activity;

    TranslateResultTask(MainActivity mainActivity, String input, Language sourceLanguage, Language targetLanguage) {
        super(input, sourceLanguage, targetLanguage);
        this.activity = mainActivity;
    }


    /**
     * This override is the one run on completion. The result must not be null, since equals is
     * called on it.
     */
    @Override
    protected void onPostExecute(String str) {
        this.activity.vibrator.vibrate(100);
        this.activity.sendButton.setVisibility(View.VISIBLE);
        this.activity.translateProgressBar.setVisibility(View.GONE);
        this.activity.translatedText = str;
        if (this.activity.translatedText.equals("translate false")) {
            this.activity.showMessage("Error Translating, Please Try Again!", Toast.LENGTH_LONG);
        } else {
            // Languages are looked up by the activity's indices as they stand at completion, and
            // id 0 is a placeholder until addEntry returns the stored id.
            TranslationEntry translationEntry = new TranslationEntry(0, this.activity.sourceLanguageNames[this.activity.inLanguageIndex], this.activity.targetLanguageNames[this.activity.outLanguageIndex], this.activity.sourceText, this.activity.translatedText, this.activity.sourceLocale.toString(), this.activity.targetLocale.toString());
            translationEntry.setId(this.activity.translationStore.addEntry(translationEntry));
            this.activity.historyAdapter.insertItem(translationEntry, 0);
            // Scrolls to position 0, where the new entry was just inserted.
            this.activity.historyList.smoothScrollToPosition(0);
            this.activity.inputEditText.setText("");
            this.activity.sourceText = "";
            this.activity.translationCount = this.activity.translationCount + 1;
            // Counts only successful translations. The prompt appears on the 6th, 12th, 18th and
            // so on, unless rated.
            if (this.activity.translationCount % 6 == 0 && !this.activity.rated) {
                this.activity.createRateDialog().show();
            }
        }
        this.activity.dismissProgress();
        if (!this.activity.ttsInstalled) {
            this.activity.createTtsDialog().show();
        }
    }
}
