// Stand-in for Fragmentation (me.yokeyword.fragmentation), written from this app's calls.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

/**
 * Global settings installed once from the Application, and the transaction helpers the support
 * classes share: a transaction after onSaveInstanceState is reported to the exception handler
 * (or thrown in debug mode) instead of crashing.
 */
public class Fragmentation {
    private static Fragmentation instance = new Fragmentation(new FragmentationBuilder());

    private final boolean debug;
    /** Kept as configured; the debug stack viewer it selects is not drawn by this stand-in. */
    private final int stackViewMode;
    private final ExceptionHandler handler;

    private Fragmentation(FragmentationBuilder builder) {
        debug = builder.debug;
        stackViewMode = builder.stackViewMode;
        handler = builder.handler;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        private boolean debug;
        private int stackViewMode;
        private ExceptionHandler handler;

        public FragmentationBuilder stackViewMode(int mode) {
            stackViewMode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            instance = new Fragmentation(this);
            return instance;
        }
    }

    /** True (after reporting it) when fm has saved its state, so a transaction would throw. */
    static boolean stateSaved(FragmentManager fm) {
        if (!fm.isStateSaved()) return false;
        IllegalStateException e = new IllegalStateException("Can not perform this action after onSaveInstanceState!");
        if (instance.debug) throw e;
        if (instance.handler != null) instance.handler.onException(e);
        return true;
    }

    static void commit(FragmentManager fm, FragmentTransaction ft) {
        if (stateSaved(fm)) ft.commitAllowingStateLoss();
        else ft.commit();
    }

    /**
     * The last added SupportFragment of fm in the given container (0: any) that is shown, or with
     * visibleOnly that is currently visible to the user.
     */
    static SupportFragment top(FragmentManager fm, int containerId, boolean visibleOnly) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (!(f instanceof SupportFragment) || (containerId != 0 && f.getId() != containerId)) continue;
            if (visibleOnly ? ((SupportFragment) f).isSupportVisible() : !f.isHidden()) return (SupportFragment) f;
        }
        return null;
    }
}
