// Stand-in for NewbieGuide (com.app.hubert.guide), written from this app's calls.
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

/** Called with the page's inflated layout once it is added to the overlay. */
public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
