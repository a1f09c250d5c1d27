/*
 * Binds LocalEvent alerts to RecyclerView rows built from Android's built-in two-line list item:
 * the first line gets the alert's title, the second the message of its first action. The list is
 * kept by reference, so its owner's changes appear only after the adapter is notified.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.global.foodpanda.android.data.models.events.LocalEvent;

import java.util.ArrayList;

/**
 * One row per alert of the area: its title and its first message.
 */
public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.AlertHolder> {
    private final LayoutInflater inflater;
    private final ArrayList<LocalEvent> alerts;

    public AlertsAdapter(Context context, ArrayList<LocalEvent> alerts) {
        this.inflater = LayoutInflater.from(context);
        this.alerts = alerts;
    }

    @Override
    public AlertHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlertHolder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(AlertHolder holder, int position) {
        LocalEvent alert = alerts.get(position);
        holder.title.setText(alert.getTitle());
        // A null or empty action list sets the second line to "", so a recycled row never keeps an
        // earlier alert's message.
        boolean hasMessage = alert.getActions() != null && !alert.getActions().isEmpty();
        holder.message.setText(hasMessage ? alert.getActions().get(0).getMessage() : "");
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    static class AlertHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView message;

        AlertHolder(View view) {
            super(view);
            // text1 and text2 are the two TextViews of simple_list_item_2, which
            // onCreateViewHolder inflates.
            title = view.findViewById(android.R.id.text1);
            message = view.findViewById(android.R.id.text2);
        }
    }
}
