/*
 * Starts the swap animation on the swap button when clicked; the swap itself happens in
 * AnimationSwapListener at animation start, which reaches the activity through this object's
 * activity field.
 */
package com.cymelix.voicetranslator;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class SwapButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    SwapButtonClickListener(MainActivity activity){
        this.activity=activity;
    }

    public void onClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.swap_animation);
        animation.setAnimationListener(new AnimationSwapListener(this));
        this.activity.swapButton.startAnimation(animation);
    }

}
