/*
 * Swaps the two language spinners when the swap animation starts, after a 50 ms vibration,
 * reaching the activity through the owning SwapButtonClickListener; end and repeat do nothing.
 */
package com.cymelix.voicetranslator;

import android.view.animation.Animation;

class AnimationSwapListener implements Animation.AnimationListener {
    private SwapButtonClickListener owner;

    AnimationSwapListener(SwapButtonClickListener owner){
        this.owner = owner;
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        this.owner.activity.vibrator.vibrate(50);
        int selectedItemPosition = this.owner.activity.inLanguageSpinner.getSelectedItemPosition();

        // The source list has one extra entry at the top, so positions shift by one
        int newSourcePosition = 1 + this.owner.activity.outLanguageSpinner.getSelectedItemPosition();

        // Both positions are read before either spinner changes, and source position 0 has no
        // target counterpart, so it maps to English. Example: source 3 and target 5 become source
        // 6 and target 2.
        selectedItemPosition = selectedItemPosition > 0 ? selectedItemPosition - 1 : this.owner.activity.indexOfLanguage("English", this.owner.activity.targetLanguageNames);

        this.owner.activity.inLanguageSpinner.setSelection(newSourcePosition);
        this.owner.activity.outLanguageSpinner.setSelection(selectedItemPosition);
    }
}
