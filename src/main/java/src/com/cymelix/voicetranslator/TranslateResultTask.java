package com.cymelix.voicetranslator;

import android.view.View;

/**
 * Applies a finished translation to the activity: UI reset, history entry, rating prompt count and
 * notice dialog.
 */
class TranslateResultTask extends TranslateTask {
    private MainActivity activity;

    TranslateResultTask(MainActivity mainActivity, String input, Language sourceLanguage, Language targetLanguage) {
        super(input, sourceLanguage, targetLanguage);
        this.activity = mainActivity;
    }


    /**
     * Repeats the steps of onPostExecute(Object) below.
     */
    private void showTranslation(String str) {
        this.activity.vibrator.vibrate(100);
        this.activity.sendButton.setVisibility(View.VISIBLE);
        this.activity.progressView.setVisibility(View.GONE);
        MainActivity mainActivity = this.activity;
        mainActivity.translatedText = str;
        if (mainActivity.translatedText.equals("translate false")) {
            this.activity.showToast("Error Translating, Please Try Again!", 1);
        } else {
            TranslationEntry translationEntry = new TranslationEntry(0, this.activity.sourceLanguageNames[this.activity.sourcePosition], this.activity.targetLanguageNames[this.activity.targetPosition], this.activity.sourceText, this.activity.translatedText, this.activity.sourceLocale.toString(), this.activity.targetLocale.toString());
            translationEntry.setId(this.activity.historyDb.addEntry(translationEntry));
            this.activity.historyAdapter.insertEntry(translationEntry, 0);
            this.activity.historyList.smoothScrollToPosition(0);
            this.activity.inputText.setText("");
            this.activity.sourceText = "";
            this.activity.translationCount = this.activity.translationCount + 1;
            if (this.activity.translationCount % 6 == 0 && !this.activity.promptDisabled) {
                this.activity.buildPromptDialog().show();
            }
        }
        this.activity.refreshViews();
        if (!this.activity.noticeShown) {
            this.activity.buildNoticeDialog().show();
        }
    }

    private void onPostExecute(String str) {
        MainActivity mainActivity = activity;
        mainActivity.vibrator.vibrate(100);
        mainActivity.sendButton.setVisibility(View.VISIBLE);
        mainActivity.progressView.setVisibility(View.GONE);
        mainActivity.translatedText = str;
        if (mainActivity.translatedText.equals("translate false")) {
            mainActivity.showToast("Error Translating, Please Try Again!", 1);
        } else {
            TranslationEntry translationEntry = new TranslationEntry(0, mainActivity.sourceLanguageNames[mainActivity.sourcePosition], mainActivity.targetLanguageNames[mainActivity.targetPosition], mainActivity.sourceText, mainActivity.translatedText, mainActivity.sourceLocale.toString(), mainActivity.targetLocale.toString());
            translationEntry.setId(mainActivity.historyDb.addEntry(translationEntry));
            mainActivity.historyAdapter.insertEntry(translationEntry, 0);
            mainActivity.historyList.smoothScrollToPosition(0);
            mainActivity.inputText.setText("");
            mainActivity.sourceText = "";
            mainActivity.translationCount = mainActivity.translationCount + 1;
            if (mainActivity.translationCount % 6 == 0 && !mainActivity.promptDisabled) {
                mainActivity.buildPromptDialog().show();
            }
        }
        mainActivity.refreshViews();
        if (!mainActivity.noticeShown) {
            mainActivity.buildNoticeDialog().show();
        }
    }

    /**
     * This override is the one run on completion. It receives the background result as an Object.
     */
    @Override
    protected void onPostExecute(Object obj) {
        // The result must be a String and not null, since equals is called on it.
        String str = (String) obj;
        this.activity.vibrator.vibrate(100);
        this.activity.sendButton.setVisibility(View.VISIBLE);
        this.activity.progressView.setVisibility(View.GONE);
        MainActivity mainActivity = this.activity;
        mainActivity.translatedText = str;
        // "translate false" is the failure marker. On failure, input and sourceText are kept so
        // the same text can be sent again.
        if (mainActivity.translatedText.equals("translate false")) {
            this.activity.showToast("Error Translating, Please Try Again!", 1);
        } else {
            // Positions and locales are read now, at completion, so a spinner change made while
            // the task ran is what gets recorded.
            TranslationEntry translationEntry = new TranslationEntry(0, this.activity.sourceLanguageNames[this.activity.sourcePosition], this.activity.targetLanguageNames[this.activity.targetPosition], this.activity.sourceText, this.activity.translatedText, this.activity.sourceLocale.toString(), this.activity.targetLocale.toString());
            // The entry is built with id 0, then given the id returned by the database before it
            // reaches the adapter.
            translationEntry.setId(this.activity.historyDb.addEntry(translationEntry));
            // The newest entry goes to index 0 and the list scrolls there.
            this.activity.historyAdapter.insertEntry(translationEntry, 0);
            this.activity.historyList.smoothScrollToPosition(0);
            this.activity.inputText.setText("");
            this.activity.sourceText = "";
            this.activity.translationCount = this.activity.translationCount + 1;
            // Counts only successful translations. The prompt appears on the 6th, 12th, 18th and
            // so on, unless promptDisabled.
            if (this.activity.translationCount % 6 == 0 && !this.activity.promptDisabled) {
                this.activity.buildPromptDialog().show();
            }
        }
        // Runs after both success and failure.
        this.activity.refreshViews();
        if (!this.activity.noticeShown) {
            this.activity.buildNoticeDialog().show();
        }
    }
}
