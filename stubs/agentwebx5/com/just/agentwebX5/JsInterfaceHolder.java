// Stand-in for AgentWebX5 (com.just.agentwebX5) over the X5 WebView, written from this app's calls.
package com.just.agentwebX5;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;

public class JsInterfaceHolder {
    private final WebView webView;
    private final AgentWebX5.SecurityType securityType;

    JsInterfaceHolder(WebView webView, AgentWebX5.SecurityType securityType) {
        this.webView = webView;
        this.securityType = securityType;
    }

    /** Under the strict type an object without any @JavascriptInterface method is refused. */
    public JsInterfaceHolder addJavaObject(String name, Object object) {
        if (securityType == AgentWebX5.SecurityType.strict && !hasJsMethod(object)) {
            Log.w("AgentWebX5", name + " has no @JavascriptInterface method, not added");
            return this;
        }
        webView.addJavascriptInterface(object, name);
        return this;
    }

    private static boolean hasJsMethod(Object object) {
        for (Method m : object.getClass().getMethods()) {
            if (m.isAnnotationPresent(JavascriptInterface.class)) return true;
        }
        return false;
    }
}
