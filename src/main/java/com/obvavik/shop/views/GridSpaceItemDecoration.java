package com.obvavik.shop.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a grid list: rowSpacing between rows, columnSpacing between columns and none at the
 * outer edges. Each cell gives up the same width, so all columns stay equally wide.
 * spanCount must match the GridLayoutManager's span count.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int rowSpacing;
    private final int columnSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        this.spanCount = spanCount;
        this.rowSpacing = rowSpacing;
        this.columnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column is derived from the position alone, which assumes each item takes exactly one
        // span.
        int column = position % spanCount;
        // 例：3列、间距6 → 每格共让出4：左0右4、左2右2、左4右0
        outRect.left = column * columnSpacing / spanCount;
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount;
        // Items in the first row get no top offset; every later row gets rowSpacing above it,
        // leaving no gap at the top edge.
        outRect.top = position >= spanCount ? rowSpacing : 0;
    }
}
