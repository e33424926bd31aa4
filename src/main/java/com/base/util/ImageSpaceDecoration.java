/*
 * Adds spacing to RecyclerView items: half the gap on each side, plus a full gap above every item
 * from adapter position 3 onward.
 */
package com.base.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

public class ImageSpaceDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public ImageSpaceDecoration(int space) {
        this.space = SizeUtils.dp2px(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int pos = parent.getChildAdapterPosition(view);

        // space / 2 is integer division before Math.round, so an odd gap of 5 px gives 2 px per
        // side.
        outRect.left = Math.round(space / 2);
        outRect.right = Math.round(space / 2);

        if (pos >= 3) {
            outRect.top = Math.round(space);
        }
    }
}
