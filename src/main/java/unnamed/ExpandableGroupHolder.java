package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A group row; a click on it expands or collapses the group's children.
 */
public abstract class ExpandableGroupHolder extends RecyclerView.ViewHolder {
    OnGroupClickListener groupClickListener;

    public ExpandableGroupHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupClickListener != null) {
                    groupClickListener.onGroupClick(ExpandableGroupHolder.this);
                }
            }
        });
    }

    /**
     * Sets the arrow at rest for the given state.
     */
    public void applyArrowRotation(boolean expanded) {
    }

    /**
     * Turns the arrow when the state changes.
     */
    public void animateArrow(boolean expanded) {
    }

    interface OnGroupClickListener {
        void onGroupClick(ExpandableGroupHolder holder);
    }
}
