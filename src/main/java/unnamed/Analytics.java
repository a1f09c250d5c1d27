/*
 * Collects tracked events as strings in one static list for the whole process and passes each one
 * to Logger. Subclasses such as AnalyticsTracker write into the same list through the protected
 * track. The list is locked on itself while writing and copying, and getEvents returns a copy, so
 * readers never see it change under them.
 */
package unnamed;

import com.global.foodpanda.android.data.models.events.LocalEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app usage tracking: each tracked event is logged and kept, in order, for this process.
 */
public class Analytics {
    private static final ArrayList<String> events = new ArrayList<>();
    private static long sessionStart;

    /**
     * Logs and keeps one event: its name and values.
     */
    protected static void track(String name, Object... values) {
        StringBuilder builder = new StringBuilder(name);
        for (Object value : values) {
            // Each value is appended after a space, and a null value appears as "null". For
            // example, track("local_events", 3, "x", 2) logs "local_events 3 x 2".
            builder.append(' ').append(value);
        }
        String event = builder.toString();
        synchronized (events) {
            events.add(event);
        }
        Logger.log("Analytics", event);
    }

    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static void startSession() {
        sessionStart = System.currentTimeMillis();
        track("session_start");
    }

    public static long getSessionStart() {
        return sessionStart;
    }

    public static void trackVendorListShown() {
        track("vendor_list_shown");
    }

    public static void trackEmptyVendorList() {
        track("vendor_list_empty");
    }

    public static void trackFilterOpened() {
        track("filter_opened");
    }

    public static void trackLocationError() {
        track("location_error");
    }

    public static void trackLocalEvents(List<LocalEvent> localEvents, String trackingData, int position) {
        // A null event list is logged as a count of 0.
        track("local_events", localEvents == null ? 0 : localEvents.size(), trackingData, position);
    }
}
