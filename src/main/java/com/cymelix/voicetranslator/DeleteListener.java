/*
 * Click handler for a row's delete button. It starts the leave animation on the row layout,
 * vibrates for 30 ms, shows a toast, and hands the actual removal to a DeleteAnimationListener.
 * adapter and item are package-visible because that listener reads them.
 */
package com.cymelix.voicetranslator;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

class DeleteListener implements View.OnClickListener {
    final TranslationAdapter adapter;
    final TranslationEntry item;
    private LinearLayout layout;

    DeleteListener(TranslationAdapter adapter, LinearLayout layout, TranslationEntry item) {
        this.adapter = adapter;
        this.layout = layout;
        this.item = item;
    }


    public void onClick(View v) {
        final Animation out= AnimationUtils.loadAnimation(adapter.context, R.anim.enter_leave);
        this.layout.startAnimation(out);
        adapter.vibrator.vibrate(30);
        adapter.showToast("Delete This Item");
        // A new store is built per click and handed to the animation listener, which performs the
        // database delete.
        final TranslationStore store = new TranslationStore(adapter.context);
        out.setAnimationListener(new DeleteAnimationListener(this, store));
    }
}
