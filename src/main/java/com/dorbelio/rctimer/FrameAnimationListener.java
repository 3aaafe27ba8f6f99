/*
 * Chains splash frames. When one frame's animation ends, it asks AnimationActivity to show the
 * next frame of the array, and after the last frame it opens the main activity. Each listener
 * knows only its own frame index.
 */
package com.dorbelio.rctimer;

import android.view.animation.Animation;
import android.widget.ImageView;

class FrameAnimationListener implements Animation.AnimationListener {

    final AnimationActivity activity;
    final int[] frames;
    final int index;
    final ImageView view;

    FrameAnimationListener(AnimationActivity activity, int[] frames, int index,
                           ImageView imageSplash) {
        this.activity = activity;
        this.frames = frames;
        this.index = index;
        this.view = imageSplash;
    }

    public void onAnimationEnd(Animation animation) {
        // With three frames, indexes 0 and 1 go on to the next frame and index 2 opens the main
        // activity.
        if ((frames.length - 1) > index) {
            activity.showSplashFrame(view, frames, index + 1);
        } else {
            activity.openMainActivity();
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

}
