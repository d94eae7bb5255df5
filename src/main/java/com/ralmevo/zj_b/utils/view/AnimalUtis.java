/*
 * Plays a one-shot shake on a view by running a scale and a back-and-forth rotation together as
 * one AnimationSet; a null view is ignored.
 */
package com.ralmevo.zj_b.utils.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

public class AnimalUtis {
    public static void startShakeByViewAnim(View shakeView, float scaleSmall, float scaleLarge, float shakeDegrees, long duration) {
        if (shakeView == null) {
            return;
        }
        //第一步：让view组件缩放
        Animation scale = new ScaleAnimation(scaleSmall, scaleLarge, scaleSmall, scaleLarge);

        //第二步：让view组件晃动
        Animation rotate = new RotateAnimation(-shakeDegrees, shakeDegrees, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        scale.setDuration(duration);

        // Each swing lasts a tenth of the total, so a duration of 1000 gives 100 ms swings;
        // integer division makes this 0 for durations under 10.
        rotate.setDuration(duration / 10);
        // REVERSE with a repeat count flips direction on each repeat, so the view sways between
        // -shakeDegrees and +shakeDegrees around its centre.
        rotate.setRepeatMode(Animation.REVERSE);
        rotate.setRepeatCount(10);

        // false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scale);
        animationSet.addAnimation(rotate);

        shakeView.startAnimation(animationSet);
    }
}
