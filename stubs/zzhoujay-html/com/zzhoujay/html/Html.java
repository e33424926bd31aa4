// Stand-in for zzhoujay Html (com.zzhoujay.html.Html), written from this app's calls.
package com.zzhoujay.html;

import android.text.Spanned;

/** Hands the markup on to Android's own HTML parser. */
public class Html {
    public static Spanned fromHtml(String source, int flags) {
        return android.text.Html.fromHtml(source, flags);
    }
}
