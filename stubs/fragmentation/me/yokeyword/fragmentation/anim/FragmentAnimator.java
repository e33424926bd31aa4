// Stand-in for Fragmentation (me.yokeyword.fragmentation), written from this app's calls.
package me.yokeyword.fragmentation.anim;

import android.view.animation.Animation;

/** Supplies the animations of fragment views when a fragment is started or popped; this one has none. */
public class FragmentAnimator {
    /**
     * @param open  true while a fragment is being started, false while one is popped
     * @param enter true for the fragment coming in, false for the one going out
     * @return the animation, or null for none
     */
    public Animation onCreateAnimation(boolean open, boolean enter) {
        return null;
    }
}
