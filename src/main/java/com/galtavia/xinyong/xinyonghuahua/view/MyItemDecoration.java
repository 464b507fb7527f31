/*
 * Draws a one-pixel light grey line under each row of a RecyclerView.
 */
package com.galtavia.xinyong.xinyonghuahua.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A thin grey line under each row.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public MyItemDecoration() {
        paint.setColor(Color.LTGRAY);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves 1 px below every item so the line has its own gap.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Fills exactly that gap, from the row's left edge to its right edge; onDraw paints
            // beneath the rows.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
        }
    }
}
