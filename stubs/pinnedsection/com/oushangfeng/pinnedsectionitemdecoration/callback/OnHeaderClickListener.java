// Stand-in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration), written from this app's calls.
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

/** A tap on the pinned header: id is the clicked registered child's id, or the header view's own id. */
public interface OnHeaderClickListener {
    void onHeaderClick(View view, int id, int position);
}
