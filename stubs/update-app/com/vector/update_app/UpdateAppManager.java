// Stand-in for UpdateAppUtils (com.vector.update_app), written from this app's calls.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * checkNewApp fetches the update text through the app's HttpManager and hands it to the callback;
 * showDialogFragment shows the update log in a plain AlertDialog whose button downloads the APK
 * through the HttpManager and opens it for install.
 */
public class UpdateAppManager {
    private final Activity activity;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final boolean post;
    private final Map<String, String> params;
    private final String targetPath;
    private UpdateAppBean bean;

    private UpdateAppManager(Builder b) {
        activity = b.activity;
        httpManager = b.httpManager;
        updateUrl = b.updateUrl;
        post = b.post;
        params = b.params;
        targetPath = b.targetPath != null ? b.targetPath : activity.getCacheDir().getAbsolutePath();
    }

    public void checkNewApp(final UpdateCallback callback) {
        HttpManager.Callback result = new HttpManager.Callback() {
            @Override
            public void onResponse(final String text) {
                activity.runOnUiThread(() -> {
                    try {
                        UpdateAppBean parsed = callback.parseJson(text);
                        if (parsed != null && parsed.isUpdate()) {
                            bean = parsed;
                            callback.hasNewApp(parsed, UpdateAppManager.this);
                        } else {
                            callback.noNewApp("没有新版本");
                        }
                    } catch (Exception e) {
                        callback.noNewApp(String.valueOf(e.getMessage()));
                    }
                    callback.onAfter();
                });
            }

            @Override
            public void onError(final String error) {
                activity.runOnUiThread(() -> {
                    callback.noNewApp(error);
                    callback.onAfter();
                });
            }
        };
        if (post) httpManager.asyncPost(updateUrl, params, result);
        else httpManager.asyncGet(updateUrl, params, result);
    }

    public void showDialogFragment() {
        if (bean == null || activity.isFinishing()) return;
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle("是否升级到" + bean.getNewVersion() + "版本？")
                .setMessage(bean.getUpdateLog())
                .setCancelable(!bean.isConstraint())
                .setPositiveButton("立即升级", (d, w) -> download());
        if (!bean.isConstraint()) dialog.setNegativeButton("以后再说", null);
        dialog.show();
    }

    /**
     * Hands the download straight to the HttpManager, with no service and no notification. The
     * library instead runs the download in its own download service.
     */
    private void download() {
        String url = bean.getApkFileUrl();
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || !name.endsWith(".apk")) name = activity.getPackageName() + ".apk";
        httpManager.download(url, targetPath, name, new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                activity.runOnUiThread(() -> Toast.makeText(activity, "开始下载", Toast.LENGTH_SHORT).show());
            }

            // Progress is ignored, so nothing shows how far the download has got. The library's
            // update dialog shows it in a progress bar.
            @Override
            public void onProgress(float progress, long total) {
            }

            @Override
            public void onError(String error) {
                activity.runOnUiThread(() -> Toast.makeText(activity, "下载失败：" + error, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(File file) {
                activity.runOnUiThread(() -> install(file));
            }
        });
    }

    /**
     * Opens the APK with the package installer, from Android 7 on as a content Uri of the app's
     * FileProvider (a file Uri throws FileUriExposedException there); failing that, says where it is.
     */
    private void install(File apk) {
        try {
            Uri uri = Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", apk) : Uri.fromFile(apk);
            activity.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (RuntimeException e) {
            Toast.makeText(activity, "已下载到 " + apk.getAbsolutePath(), Toast.LENGTH_LONG).show();
        }
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean post;
        private Map<String, String> params = new HashMap<>();
        private String targetPath;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setTargetPath(String targetPath) {
            this.targetPath = targetPath;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
