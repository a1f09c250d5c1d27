package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A child row; it knows its group and its place within that group.
 */
public abstract class ExpandableChildHolder extends RecyclerView.ViewHolder {
    int groupPosition = -1;
    int childPosition = -1;

    public ExpandableChildHolder(View itemView) {
        super(itemView);
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }
}
