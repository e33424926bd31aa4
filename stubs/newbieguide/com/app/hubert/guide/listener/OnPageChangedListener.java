// Stand-in for NewbieGuide (com.app.hubert.guide), written from this app's calls.
package com.app.hubert.guide.listener;

/** Called with the index of each guide page as it is shown. */
public interface OnPageChangedListener {
    void onPageChanged(int page);
}
