/*
 * Reserves space below list rows and paints the divider drawable into it. getItemOffsets adds a
 * bottom inset equal to the drawable's intrinsic height. onDraw draws the drawable in that gap
 * under each visible child, spanning the list's width inside its horizontal padding.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider under each row of a vertical list (but the last, when asked).
 */
public class SeparatorItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final boolean skipLast;

    public SeparatorItemDecoration(Drawable divider) {
        this(divider, false);
    }

    protected SeparatorItemDecoration(Drawable divider, boolean skipLast) {
        this.divider = divider;
        this.skipLast = skipLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With skipLast, the row at adapter position itemCount-1 gets no inset; for example, 5
        // items leave position 4 without one.
        if (!skipLast || parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // onDraw counts visible children, so with skipLast no divider is drawn under the lowest
        // visible child.
        int rows = skipLast ? parent.getChildCount() - 1 : parent.getChildCount();
        for (int i = 0; i < rows; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
