// Stand-in for Fragmentation (me.yokeyword.fragmentation), written from this app's calls.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

/**
 * A fragment on a stack in its container: start() puts another fragment on top (hiding this one),
 * pop() takes the top one off. It reports when it becomes visible to the user or stops being so
 * (resumed, not hidden, its page selected, its parent visible), with a one-time lazy init.
 */
public class SupportFragment extends Fragment {
    protected FragmentActivity _mActivity;
    private boolean resumed;
    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) updateVisibility();
    }

    private void updateVisibility() {
        Fragment parent = getParentFragment();
        boolean visible = resumed && !isHidden() && getUserVisibleHint()
                && (!(parent instanceof SupportFragment) || ((SupportFragment) parent).supportVisible);
        if (visible == supportVisible) return;
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) ((SupportFragment) child).updateVisibility();
        }
    }

    boolean isSupportVisible() {
        return supportVisible;
    }

    /** Called once, the first time the fragment becomes visible. */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /** @return true if the fragment handled Back itself */
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (nextAnim == 0 && transit != 0 && _mActivity instanceof SupportActivity) {
            return ((SupportActivity) _mActivity).getFragmentAnimator()
                    .onCreateAnimation(transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN, enter);
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /** Puts toFragment on top of this one in the same container. */
    public void start(SupportFragment toFragment) {
        push(getFragmentManager(), getId(), this, toFragment);
    }

    /** Replaces this fragment on the stack by toFragment. */
    public void startWithPop(SupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        int containerId = getId();
        if (Fragmentation.stateSaved(fm)) return;
        fm.popBackStackImmediate();
        push(fm, containerId, Fragmentation.top(fm, containerId, false), toFragment);
    }

    static void push(FragmentManager fm, int containerId, Fragment from, SupportFragment to) {
        String tag = to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(containerId, to, tag);
        if (from != null) ft.hide(from);
        Fragmentation.commit(fm, ft.addToBackStack(tag));
    }

    /** Takes the top fragment off this fragment's stack. */
    public void pop() {
        FragmentManager fm = getFragmentManager();
        if (!Fragmentation.stateSaved(fm)) fm.popBackStack();
    }

    public void hideSoftInput() {
        View view = _mActivity.getCurrentFocus();
        if (view == null) view = getView();
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showSoftInput(final View view) {
        if (view == null) return;
        view.requestFocus();
        final InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        view.post(() -> imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT));
    }
}
