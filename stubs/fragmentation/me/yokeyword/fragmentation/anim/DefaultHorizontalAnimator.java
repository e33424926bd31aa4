// Stand-in for Fragmentation (me.yokeyword.fragmentation), written from this app's calls.
package me.yokeyword.fragmentation.anim;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** A started fragment slides in from the right over the old one; popping slides it back out. */
public class DefaultHorizontalAnimator extends FragmentAnimator {
    @Override
    public Animation onCreateAnimation(boolean open, boolean enter) {
        float from;
        float to;
        if (open) {
            from = enter ? 1f : 0f;
            to = enter ? 0f : -0.3f;
        } else {
            from = enter ? -0.3f : 0f;
            to = enter ? 0f : 1f;
        }
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from,
                Animation.RELATIVE_TO_SELF, to, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        return animation;
    }
}
