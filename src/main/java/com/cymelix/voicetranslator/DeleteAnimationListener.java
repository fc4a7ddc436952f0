/*
 * Animation callback that finishes a row deletion once the row's leave animation ends. At that
 * point it removes the entry from the adapter, deletes it from the store, and cancels the toast
 * shown at click time.
 */
package com.cymelix.voicetranslator;

import android.view.animation.Animation;

class DeleteAnimationListener implements Animation.AnimationListener {
    private DeleteListener deleteListener;
    private TranslationStore store;

    DeleteAnimationListener(DeleteListener deleteListener, TranslationStore store) {
        this.deleteListener = deleteListener;
        this.store = store;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // removeItem also deletes the row's audio files before the entry leaves the list.
        deleteListener.adapter.removeItem(deleteListener.item);
        store.delete(deleteListener.item);
        deleteListener.adapter.toast.cancel();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
