/*
 * Completion callback for the audio-share path in the adapter. shareAudio mutes the music stream,
 * synthesizes the text into lastAudioFile and registers this listener. When the utterance
 * completes, the listener stops any playing speech, dismisses the loading dialog, restores the
 * saved volume, and opens a share chooser with the new audio file and the text.
 */
package com.cymelix.voicetranslator;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.speech.tts.TextToSpeech;

class ShareAudioListener implements TextToSpeech.OnUtteranceCompletedListener {
    private TranslationAdapter adapter;
    private ProgressDialog dialog;
    private int streamVolume;
    private AudioManager audioManager;

    ShareAudioListener(TranslationAdapter adapter, ProgressDialog dialog, AudioManager audioManager, int streamVolume) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.audioManager = audioManager;
        this.streamVolume = streamVolume;
    }

    @Override
    public void onUtteranceCompleted(String uttId) {
        // Stops the muted speech that shareAudio started before synthesis, so that the following
        // volume restore does not make it audible.
        if(adapter.textToSpeech.isSpeaking()) adapter.textToSpeech.stop();
        dialog.dismiss();
        // Once the audio has been created
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
        // Share the created audio
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("audio/*");
        // lastAudioFile and lastInputText are the adapter fields that shareAudio set just before
        // starting synthesis.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(adapter.lastAudioFile));
        share.putExtra(Intent.EXTRA_TEXT, adapter.lastInputText + "\n\n Voice Translation \n" + "https://play.google.com/store/apps/details?id=com.example.translatorapp");
        adapter.context.startActivity(Intent.createChooser(share, "Share audio translation"));
    }
}
