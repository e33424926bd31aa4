// Stand-in for AgentWebX5 (com.just.agentwebX5) over the X5 WebView, written from this app's calls.
package com.just.agentwebX5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Wraps the page's own client. http(s) pages load in the WebView; a link another app handles is
 * opened after asking (ASK); one no app handles is dropped when unknown urls are intercepted.
 */
public class DefaultWebClient extends WebViewClient {
    public enum OpenOtherPageWays {
        ASK
    }

    private final Activity activity;
    private final WebViewClient delegate;
    private final OpenOtherPageWays ways;
    private final boolean interceptUnknown;

    DefaultWebClient(Activity activity, WebViewClient delegate, OpenOtherPageWays ways, boolean interceptUnknown) {
        this.activity = activity;
        this.delegate = delegate;
        this.ways = ways;
        this.interceptUnknown = interceptUnknown;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return delegate != null && delegate.shouldOverrideUrlLoading(view, url);
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return interceptUnknown || (delegate != null && delegate.shouldOverrideUrlLoading(view, url));
        }
        if (ways == OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(activity)
                    .setMessage("是否打开其他应用？")
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (d, w) -> open(intent))
                    .show();
        } else {
            open(intent);
        }
        return true;
    }

    private void open(Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (delegate != null) delegate.onPageStarted(view, url, favicon);
        else super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (delegate != null) delegate.onPageFinished(view, url);
        else super.onPageFinished(view, url);
    }
}
