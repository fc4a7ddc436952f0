/*
 * Responds to a dialog button by closing the dialog, emptying the history list and its stored
 * rows, then showing the deletion count with a short vibration.
 */
package com.cymelix.voicetranslator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

/**
 * Empties the adapter and the database. The toast reports the count returned by deleteAll.
 */
class ClearHistoryClickListener implements DialogInterface.OnClickListener {
    private MainActivity outer;
    private MainActivity activity;
    private AlertDialog.Builder builder;

    /**
     * The builder is kept only to supply the context used in onClick.
     */
    ClearHistoryClickListener(MainActivity outer, AlertDialog.Builder builder){
        this.activity = outer;
        this.builder = builder;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        AnimationUtils.loadAnimation(builder.getContext(), R.anim.shake_animation);
        this.activity.historyAdapter.clear();
        // deleteAll runs while the message text is built, so dropping the toast would also drop
        // the database deletion.
        this.activity.showMessage("Removes " + this.activity.translationStore.deleteAll() + " Items ", Toast.LENGTH_LONG);
        this.activity.vibrator.vibrate(30);
    }
}
