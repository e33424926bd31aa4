// Stand-in for UpdateAppUtils (com.vector.update_app), written from this app's calls.
package com.vector.update_app;

/** Steps of an update check, overridden by the caller. */
public abstract class UpdateCallback {
    protected abstract UpdateAppBean parseJson(String json);

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    protected void noNewApp(String error) {
    }

    protected void onAfter() {
    }
}
