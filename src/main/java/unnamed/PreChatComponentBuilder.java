/*
 * Collects an activity, a pre-chat view and a listener, checks all three in build, and creates the
 * component from the view and the listener.
 */
package unnamed;

import com.salesforce.android.chat.ui.internal.prechat.PreChatActivity;

/**
 * Builds the pre-chat component of a pre-chat activity.
 */
public final class PreChatComponentBuilder {

    private PreChatComponentBuilder() {
    }

    public static class Builder {
        private PreChatActivity activity;
        private PreChatView view;
        private PreChatListener listener;

        public Builder setActivity(PreChatActivity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setView(PreChatView view) {
            this.view = view;
            return this;
        }

        public Builder setListener(PreChatListener listener) {
            this.listener = listener;
            return this;
        }

        public PreChatComponent build() {
            // Each of the three values goes through Guards.checkNotNull before the component is
            // made. The activity is checked, but it is not handed to the component.
            Guards.checkNotNull(activity);
            Guards.checkNotNull(view);
            Guards.checkNotNull(listener);
            return new PreChatComponent(view, listener);
        }
    }
}
