package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An abstract view holder with a foreground view
 */
public abstract class SwipeViewHolder extends RecyclerView.ViewHolder {
    public SwipeViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Subclasses return the view drawn on top of the row, as CartAdapter does with
     * foreground_view.
     */
    public abstract View getForegroundView();
}
