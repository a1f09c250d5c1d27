/*
 * Binds each VendorOpening of the list to a platform two-line row, the weekday on the first line
 * and the opening and closing times joined by a dash on the second.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.global.foodpanda.android.data.models.vendors.VendorOpening;

import java.util.List;

/**
 * One row per weekday: the day and its hours.
 */
public class OpeningHoursAdapter extends RecyclerView.Adapter<OpeningHoursAdapter.OpeningHolder> {
    private final LayoutInflater inflater;
    private final List<VendorOpening> openings;

    public OpeningHoursAdapter(Context context, List<VendorOpening> openings) {
        this.inflater = LayoutInflater.from(context);
        // The list is kept as given, so getItemCount follows its size; a change to it needs a
        // notify call on the adapter to show.
        this.openings = openings;
    }

    @Override
    public OpeningHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new OpeningHolder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(OpeningHolder holder, int position) {
        VendorOpening opening = openings.get(position);
        holder.day.setText(opening.getWeekday());
        // For an opening of 10:00 to 22:00 the second line reads "10:00 - 22:00".
        holder.hours.setText(opening.getOpeningTime() + " - " + opening.getClosingTime());
    }

    @Override
    public int getItemCount() {
        return openings.size();
    }

    static class OpeningHolder extends RecyclerView.ViewHolder {
        final TextView day;
        final TextView hours;

        OpeningHolder(View view) {
            super(view);
            // text1 and text2 are the two lines of simple_list_item_2.
            day = view.findViewById(android.R.id.text1);
            hours = view.findViewById(android.R.id.text2);
        }
    }
}
