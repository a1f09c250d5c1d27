package com.global.foodpanda.android.data.models.events;

import java.util.List;

/**
 * A notice for the user's area (e.g. heavy rain, slower delivery) with the messages to show.
 */
public class LocalEvent {

    private int id;
    private String title;
    private List<Action> actions;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Action> getActions() {
        return actions;
    }

    public static class Action {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
