/*
 * Binds each LocalEvent to one inflated row, showing its title and all of its action messages
 * joined into one text. The list is kept by reference, not copied, so the count and rows follow
 * whatever it holds when the RecyclerView asks.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.events.LocalEvent;

import java.util.ArrayList;

/**
 * The area's local events above the vendor list: each its title and its messages.
 */
public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.EventViewHolder> {
    private final Context context;
    private final ArrayList<LocalEvent> events;

    public EventsAdapter(Context context, ArrayList<LocalEvent> events) {
        this.context = context;
        this.events = events;
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached, so RecyclerView adds it itself
        // while the parent's layout params still apply.
        return new EventViewHolder(LayoutInflater.from(context).inflate(R.layout.local_event_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        LocalEvent event = events.get(position);
        holder.title.setText(event.getTitle());
        // A newline goes only between messages, so actions "A" and "B" give "A\nB". No actions, or
        // a null list, gives empty text.
        StringBuilder messages = new StringBuilder();
        if (event.getActions() != null) {
            for (LocalEvent.Action action : event.getActions()) {
                if (messages.length() > 0) {
                    messages.append('\n');
                }
                messages.append(action.getMessage());
            }
        }
        // Setting even empty text clears what a recycled holder showed before.
        holder.message.setText(messages);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    static class EventViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView message;

        EventViewHolder(View itemView) {
            super(itemView);
            // Both views are found once per holder, so binding never searches the view tree.
            title = itemView.findViewById(R.id.event_title);
            message = itemView.findViewById(R.id.event_message);
        }
    }
}
