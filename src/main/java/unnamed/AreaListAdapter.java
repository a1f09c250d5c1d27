/*
 * Shows a list of areas mixed with section-header rows in a RecyclerView and lets the user narrow
 * it by name. The constructor keeps the full list and a separate copy, and filter rebuilds that
 * copy from the full list; every count, view type, bind and click reads only the copy. Header rows
 * and area rows each get their own layout and holder, chosen through the view type that
 * getItemViewType derives from isSectionHeader. Tapping an area row posts an AreaSelectedEvent on
 * the default EventBus.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.Area;

import java.util.ArrayList;
import de.greenrobot.event.EventBus;

public class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.BaseHolder> {

    /**
     * The unfiltered source. filter only reads it, so the full list can always be restored.
     */
    private final ArrayList<Area> allAreas;

    /**
     * The rows that are shown. After a non-empty query it is replaced by the list that
     * AreaSorter.addLetterHeaders returns.
     */
    private ArrayList<Area> filteredAreas;
    private final LayoutInflater inflater;

    public AreaListAdapter(Context context, ArrayList<Area> allAreas) {
        this.allAreas = allAreas;
        inflater = LayoutInflater.from(context);
        // A shallow copy, so clearing the shown list in filter never empties the source list.
        this.filteredAreas = (ArrayList<Area>) this.allAreas.clone();
    }

    @Override
    public int getItemCount() {
        return filteredAreas.size();
    }

    public void filter(String query) {
        filteredAreas.clear();
        // An empty query copies the source list as it is, header rows included, without going
        // through AreaSorter.
        if (query.isEmpty()) {
            filteredAreas.addAll(allAreas);
        } else {
            // Matching is a case-insensitive substring test on the area name, using the default
            // locale. Header rows are left out; AreaSorter adds the matching ones again.
            query = query.toLowerCase();

            for (Area area : allAreas) {
                if (!area.isSectionHeader() && area.getName().toLowerCase().contains(query)) {
                    filteredAreas.add(area);
                }
            }

            filteredAreas = AreaSorter.addLetterHeaders(filteredAreas);
        }

        // The whole list is redrawn because rows can move, vanish or gain headers in a single
        // step.
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

    }

    // 0 = section header, 1 = area item
    @Override
    public int getItemViewType(int position) {
        return filteredAreas.get(position).isSectionHeader() ? 0 : 1;
    }

    @Override
    public AreaListAdapter.BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Placeholder holder. The switch below replaces it for the two view types that
        // getItemViewType returns.
        BaseHolder viewHolder = new BaseHolder(parent);

        switch (viewType) {
            case 0:
                viewHolder = createHeaderHolder(parent);
                break;
            case 1:
                viewHolder = createAreaHolder(parent);
                break;
        }
        return viewHolder;
    }

    private HeaderHolder createHeaderHolder(ViewGroup parent) {
        View v = inflater.inflate(R.layout.list_item_section_area_header, parent, false);
        return new HeaderHolder(v);
    }

    private AreaHolder createAreaHolder(ViewGroup parent) {
        View v = inflater.inflate(R.layout.list_item_section_area_item, parent, false);
        return new AreaHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Dispatches on the holder class rather than the view type; the two agree because each
        // view type gets its own holder class.
        if (holder instanceof HeaderHolder) {
            bindHeader((HeaderHolder) holder, position);
        } else if (holder instanceof AreaHolder) {
            bindArea((AreaHolder) holder, position);
        }
    }

    private void bindHeader(HeaderHolder holder, int position) {
        Area area = filteredAreas.get(position);
        holder.sectionName.setText(area.getName());
    }

    private void bindArea(AreaHolder holder, int position) {
        Area area = filteredAreas.get(position);
        holder.areaName.setText(area.getName());
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {

    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id.
        return 0;
    }

    static class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }
    }

    class HeaderHolder extends BaseHolder {
        final TextView sectionName;

        public HeaderHolder(View itemView) {
            super(itemView);
            sectionName = itemView.findViewById(R.id.section_name);
        }
    }

    class AreaHolder extends BaseHolder implements View.OnClickListener {
        final TextView areaName;

        public AreaHolder(View itemView) {
            super(itemView);
            areaName = itemView.findViewById(R.id.area_name);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it indexes the current filtered list. A
            // row tapped before the filtered list is laid out again has no position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            Area area = filteredAreas.get(getAdapterPosition());
            // Subscribers receive the Area object itself, taken from the filtered list.
            EventBus.getDefault().post(new AreaSelectedEvent(area));
        }
    }
}
