// Stand-in for Fragmentation (me.yokeyword.fragmentation), written from this app's calls.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Hosts a stack of SupportFragments in a container. Back first goes to the visible fragment (its
 * visible children first); if none handles it, the stack is popped, and the activity finishes only
 * when one fragment is left.
 */
public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator fragmentAnimator;

    /** Override to choose the animations of fragment starts and pops; the default has none. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) fragmentAnimator = onCreateFragmentAnimator();
        return fragmentAnimator;
    }

    /** Puts the first fragment of the stack into the container. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = toFragment.getClass().getName();
        Fragmentation.commit(fm, fm.beginTransaction().add(containerId, toFragment, tag).addToBackStack(tag));
    }

    /** Shows showFragment and hides the activity's other SupportFragments. */
    public void showHideFragment(SupportFragment showFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().show(showFragment);
        for (Fragment f : fm.getFragments()) {
            if (f != showFragment && f instanceof SupportFragment) ft.hide(f);
        }
        Fragmentation.commit(fm, ft);
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return fragmentClass.cast(getSupportFragmentManager().findFragmentByTag(fragmentClass.getName()));
    }

    /** The fragment on top of the activity's stack. */
    public SupportFragment getTopFragment() {
        return Fragmentation.top(getSupportFragmentManager(), 0, false);
    }

    @Override
    public void onBackPressed() {
        SupportFragment active = Fragmentation.top(getSupportFragmentManager(), 0, true);
        if (active != null && dispatchBackPressed(active)) return;
        onBackPressedSupport();
    }

    private boolean dispatchBackPressed(SupportFragment fragment) {
        SupportFragment child = Fragmentation.top(fragment.getChildFragmentManager(), 0, true);
        if (child != null && dispatchBackPressed(child)) return true;
        return fragment.onBackPressedSupport();
    }

    /** Back that no fragment handled: pop the stack, or finish with a single fragment left. */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            if (!Fragmentation.stateSaved(fm)) fm.popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
