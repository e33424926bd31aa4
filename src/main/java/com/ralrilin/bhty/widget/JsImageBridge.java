/*
 * Exposes openImage to JavaScript through the WebView interface annotation. It forwards the tapped
 * image, the stored URL array and the fragment to MatchNavigator.
 */
package com.ralrilin.bhty.widget;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.base.fragment.BaseFragment;
import com.ralrilin.bhty.util.MatchNavigator;

public class JsImageBridge {
    private String[] imageUrls;
    private Context context;
    private BaseFragment fragment;

    public JsImageBridge(Context context, BaseFragment fragment, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.fragment = fragment;
    }

    /**
     * imageUrls stays null here and is passed on as null.
     */
    public JsImageBridge(Context context, BaseFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void openImage(String img) {
        MatchNavigator.INSTANCE.openImage(fragment, imageUrls, img);
    }
}
