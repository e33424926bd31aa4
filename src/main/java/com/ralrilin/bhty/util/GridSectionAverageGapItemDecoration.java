/*
 * Spaces a sectioned RecyclerView grid so every cell gets the same total horizontal offset, while
 * outer margins can differ from inner gaps. It acts only with a GridLayoutManager and a
 * BaseSectionQuickAdapter, otherwise falling back to default offsets. The first call registers a
 * data observer on the adapter, and each data change rebuilds the sections, which are runs of
 * items between header entries. Gaps are converted from dp once, and then each cell's offsets
 * follow from its 1-based column within its section.
 */
package com.ralrilin.bhty.util;

import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.ArrayList;
import java.util.List;

public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * -1 means not yet converted; getItemOffsets calls computeSizes while either value stays
     * negative, so the conversion happens once.
     */
    private int horizontalGap = -1;
    private int verticalGap = -1;
    private int sideGap;
    private int averageGap;
    private int edgeGap;

    private BaseSectionQuickAdapter adapter;
    private List<Section> sections = new ArrayList<>();
    private float horizontalSpacingDp;
    private float verticalSpacingDp;
    private float sideSpacingDp;
    private float edgeSpacingDp;
    /**
     * Every notification, whatever its range, rebuilds all sections in one pass over the data.
     */
    private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateSections();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            updateSections();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            updateSections();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateSections();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateSections();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            updateSections();
        }
    };

    public GridSectionAverageGapItemDecoration(float horizontalSpacingDp, float verticalSpacingDp,
                                               float sideSpacingDp, float edgeSpacingDp) {
        this.horizontalSpacingDp = horizontalSpacingDp;
        this.verticalSpacingDp = verticalSpacingDp;
        this.sideSpacingDp = sideSpacingDp;
        this.edgeSpacingDp = edgeSpacingDp;
     }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (!(parent.getLayoutManager() instanceof GridLayoutManager)
                || !(parent.getAdapter() instanceof BaseSectionQuickAdapter)) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        BaseSectionQuickAdapter adapter = (BaseSectionQuickAdapter) parent.getAdapter();
        // Compared by reference, so a swapped adapter moves the observer across and rebuilds the
        // sections.
        if (this.adapter != adapter) {
            setAdapter(adapter);
        }

        int spanCount = gridLayoutManager.getSpanCount();
        // Subtracting the adapter's header-layout count turns the child position into a data
        // index.
        int itemPosition = parent.getChildAdapterPosition(view) - this.adapter.getHeaderLayoutCount();

        SectionEntity entity = (SectionEntity) adapter.getItem(itemPosition);
        // Section headers and positions without an entity get zero offsets.
        if (entity == null || entity.isHeader) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        Section section = findSection(itemPosition);

        if (horizontalGap < 0 || verticalGap < 0) {
            computeSizes(parent, spanCount);
        }
        outRect.top = verticalGap;
        outRect.bottom = 0;

        // Gives the 1-based column within the section: after a header at data index 4,
        // startPosition is 5, so the item at index 5 gets column 1.
        int column = itemPosition + 1 - section.startPosition;
        int restColumn = column % spanCount;
        // Each cell's left plus right equals averageGap, and neighbours' right plus left equals
        // horizontalGap. E.g. with 3 spans, side 15 px and horizontal 12 px, averageGap is 18, and
        // the columns get 15/3, 9/9 and 3/15.
        if (restColumn == 1) {
            // first column
            outRect.left = sideGap;
            outRect.right = averageGap - sideGap;
        } else if (restColumn == 0) {
            // last column
            outRect.left = averageGap - sideGap;
            outRect.right = sideGap;
        } else {
            outRect.left = sideGap + (restColumn - 1) * (horizontalGap - averageGap);
            outRect.right = averageGap - outRect.left;
        }

        // Cells in the section's first row take edgeGap on top instead of verticalGap.
        if (column - spanCount <= 0) {
            outRect.top = edgeGap;
        }

        if (isLastRowItem(column, spanCount, section.getCount())) {
            outRect.bottom = edgeGap;
        }
    }

    /**
     * Moves the observer from any previous adapter to this one before rebuilding, so only the
     * current adapter drives updates.
     */
    private void setAdapter(BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(adapterObserver);
        }

        this.adapter = adapter;
        this.adapter.registerAdapterDataObserver(adapterObserver);

        updateSections();
    }

    private void updateSections() {
        if (adapter == null) {
            return;
        }

        BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> adapter = this.adapter;

        sections.clear();

        Section lastSection = new Section();
        SectionEntity entity;
        int count = adapter.getData().size();
        // A header at index p closes the open section at p-1 and opens one starting at p+1; other
        // items extend the open section's end. A header at index 0 discards the initial empty
        // section.
        for (int itemPosition = 0; itemPosition < count; itemPosition++) {
            entity = adapter.getItem(itemPosition);
            if (entity != null && entity.isHeader) { // find the section header
                if (lastSection != null && itemPosition != 0) {
                    lastSection.endPosition = itemPosition - 1;
                    sections.add(lastSection);
                }
                lastSection = new Section();
                lastSection.startPosition = itemPosition + 1;
            } else {
                lastSection.endPosition = itemPosition;
            }
        }

        if (!sections.contains(lastSection)) {
            sections.add(lastSection);
        }
    }

    /**
     * averageGap is one column's share of all horizontal spacing: two side gaps plus spanCount-1
     * inner gaps, divided by spanCount with integer truncation.
     */
    private void computeSizes(RecyclerView parent, int spanCount) {
        DisplayMetrics measure = new DisplayMetrics();
        // On API 17 and later, the parent's display supplies the density for the dp conversion.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = parent.getDisplay();
            display.getMetrics(measure);
        }
        horizontalGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalSpacingDp, measure);
        verticalGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, verticalSpacingDp, measure);
        sideGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sideSpacingDp, measure);
        edgeGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, edgeSpacingDp, measure);
        //计算出一个平均gap值
        averageGap = (sideGap * 2 + horizontalGap * (spanCount - 1)) / spanCount;
    }

    /**
     * Linear scan that returns the first section whose inclusive range holds the data index, or
     * null.
     */
    private Section findSection(int position) {
        for (Section section : sections) {
            if (section.contains(position)) {
                return section;
            }
        }

        return null;
    }

    /**
     * True when column falls in the section's last row. With 7 items over 3 spans, columns above 6
     * qualify; with 6 items, columns above 3 qualify, i.e. 4 to 6.
     */
    private boolean isLastRowItem(int column, int spanCount, int sectionCount) {
        int remainder = sectionCount % spanCount;
        int totalCount = remainder != 0 ? sectionCount - remainder : sectionCount - spanCount;
        return column > totalCount;
    }

    /**
     * Inclusive range of the data indices of one section's items; getCount gives 6 for 4..9.
     */
    private class Section {
        public int startPosition = 0;
        public int endPosition = 0;

        public int getCount() {
            return endPosition - startPosition + 1;
        }

        public boolean contains(int position) {
            return position >= startPosition && position <= endPosition;
        }

        @Override
        public String toString() {
            return "Section{" +
                    "startPos=" + startPosition +
                    ", endPos=" + endPosition +
                    '}';
        }
    }
}
