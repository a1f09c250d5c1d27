/*
 * Flattens groups and their children into one position list, where each group row is followed by
 * its children while its flag in expanded is set. resolve walks the groups in order to map an
 * adapter position back to a group and child index, and counting, typing and binding all go
 * through it. A click on a group row arrives at onGroupClick, which flips the flag and tells
 * RecyclerView which range appeared or vanished.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * A recycler view adapter of groups, each followed by its children while expanded. Groups start
 * expanded.
 */
public abstract class ExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ExpandableGroupHolder.OnGroupClickListener {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    private final List<? extends ExpandableGroup> groups;
    /**
     * There is one flag per group, indexed like groups, and its length is fixed from the group
     * count at construction.
     */
    private final boolean[] expanded;

    public ExpandableAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
        java.util.Arrays.fill(expanded, true);
    }

    public abstract ExpandableGroupHolder onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract ExpandableChildHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(ExpandableGroupHolder holder, int groupPosition, ExpandableGroup group);

    public abstract void onBindChildViewHolder(ExpandableChildHolder holder, int groupPosition, int childPosition, Object child);

    /**
     * Children are inserted or removed below the group row, so the row itself keeps its holder
     * and turns its arrow.
     */
    @Override
    public void onGroupClick(ExpandableGroupHolder holder) {
        int adapterPosition = holder.getAdapterPosition();
        // A holder being removed or not yet laid out reports -1, so the click is ignored.
        if (adapterPosition < 0) {
            return;
        }
        int groupPosition = resolve(adapterPosition)[0];
        int children = groups.get(groupPosition).getItems().size();
        expanded[groupPosition] = !expanded[groupPosition];
        if (expanded[groupPosition]) {
            // For example, a group row at position 3 with 2 children inserts, or removes,
            // positions 4 and 5.
            notifyItemRangeInserted(adapterPosition + 1, children);
        } else {
            notifyItemRangeRemoved(adapterPosition + 1, children);
        }
        holder.applyArrowRotation(expanded[groupPosition]);
        holder.animateArrow(expanded[groupPosition]);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            // Each group counts one row plus its children when expanded. Groups of 2 and 3
            // children with the second collapsed give 3 + 1 = 4.
            count += 1 + (expanded[i] ? groups.get(i).getItems().size() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // A child index of -1 from resolve marks a group row.
        return resolve(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            ExpandableGroupHolder holder = onCreateGroupViewHolder(parent, viewType);
            // Registering the adapter here is what routes clicks on this group row to
            // onGroupClick.
            holder.groupClickListener = this;
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] resolved = resolve(position);
        ExpandableGroup group = groups.get(resolved[0]);
        if (resolved[1] < 0) {
            ExpandableGroupHolder groupHolder = (ExpandableGroupHolder) holder;
            // The arrow is reset on every bind because a recycled holder may carry another group's
            // rotation.
            groupHolder.applyArrowRotation(expanded[resolved[0]]);
            onBindGroupViewHolder(groupHolder, resolved[0], group);
        } else {
            ExpandableChildHolder childHolder = (ExpandableChildHolder) holder;
            // The indices are stored so the child holder can report its group and its place later.
            childHolder.groupPosition = resolved[0];
            childHolder.childPosition = resolved[1];
            onBindChildViewHolder(childHolder, resolved[0], resolved[1], group.getItems().get(resolved[1]));
        }
    }

    /**
     * @return {group, child}; child is -1 for the group row itself
     */
    private int[] resolve(int position) {
        // With groups of 2 and 3 children, both expanded, position 0 gives {0,-1}, 2 gives {0,1},
        // 3 gives {1,-1} and 5 gives {1,1}.
        int index = position;
        for (int i = 0; i < groups.size(); i++) {
            if (index == 0) {
                return new int[]{i, -1};
            }
            index--;
            int children = expanded[i] ? groups.get(i).getItems().size() : 0;
            if (index < children) {
                return new int[]{i, index};
            }
            index -= children;
        }
        // Only positions at or past getItemCount reach this throw.
        throw new IndexOutOfBoundsException("position " + position);
    }
}
