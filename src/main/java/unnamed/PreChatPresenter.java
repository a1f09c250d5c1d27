/*
 * Drives the pre-chat activity. onCreate sets the layout, builds the pre-chat component from a
 * view made by the ViewFactory, wires the toolbar and restores saved state. Completion is reported
 * to the PreChatHandler as true when the component is dismissed, or as false on back press or menu
 * selection. setHandler and setViewFactory must be called before onCreate, and release drops the
 * handler, factory and component.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.salesforce.android.chat.ui.R;
import com.salesforce.android.chat.ui.internal.prechat.PreChatActivity;

public class PreChatPresenter {
    private final PreChatComponentBuilder.Builder builder;
    private final PreChatActivity activity;

    private PreChatHandler handler;
    private PreChatComponent component;
    private ViewFactory viewFactory;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an activity.
     */
    static Intent createIntent(Context context, IntentFactory intentFactory) {
        Intent intent = intentFactory.create(context, PreChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private PreChatPresenter(Builder builder) {
        this.activity = builder.activity;
        this.builder = builder.builder;
    }

    void setHandler(PreChatHandler handler) {
        this.handler = handler;
    }

    void setViewFactory(ViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    public void onCreate(Bundle savedInstanceState) {
        // The content view must be set first, since the content root and the toolbar are looked up
        // from it below.
        activity.setContentView(R.layout.pre_chat);

        LayoutInflater layoutInflater = activity.getLayoutInflater();

        Guards.checkNotNull(viewFactory);

        PreChatView view = (PreChatView) viewFactory.create(ViewFactory.PRE_CHAT);
        // The handler must be set by now; its inner handler goes to both the view and the
        // component's listener.
        view.setHandler(handler.getHandler());

        component = builder
                .setActivity(activity)
                .setView(view)
                .setListener(new PreChatListener(handler.getHandler(), view))
                .build();

        Guards.checkNotNull(component);

        ViewGroup rootView = activity.findViewById(android.R.id.content);
        Toolbar toolbar = rootView.findViewById(R.id.pre_chat_toolbar);

        activity.setSupportActionBar(toolbar);
        Guards.checkNotNull(activity.getSupportActionBar());

        activity.getSupportActionBar().setTitle(null);
        activity.getSupportActionBar().setHomeActionContentDescription(R.string.chat_end_session_content_description);

        component.inflate(layoutInflater, rootView);

        component.setOnDismissListener(new Dismissable.Listener() {
            @Override
            public void onDismiss(Dismissable<?> dismissable) {
                // Complete the pre-chat and close the activity
                handler.complete(true);
                activity.finish();
            }
        });

        if (component != null) {
            // Saved state is restored only on recreation, after the component has inflated its
            // views.
            if (savedInstanceState != null) {
                component.restoreState(savedInstanceState);
            }
        }
    }

    public void release() {
        handler = null;
        viewFactory = null;
        component = null;
    }

    /**
     * Reports an incomplete pre-chat but leaves finishing the activity to the caller; returning
     * true marks the press as handled.
     */
    public boolean onBackPressed() {
        if (handler != null) {
            handler.complete(false);
        }
        return true;
    }

    public boolean onMenuItemSelected(MenuItem item) {
        // Every menu item is treated the same: the pre-chat completes as incomplete and the
        // activity closes.
        handler.complete(false);
        activity.finish();
        return true;
    }

    public static class Builder {
        private PreChatActivity activity;
        private PreChatComponentBuilder.Builder builder;

        public Builder setActivity(PreChatActivity activity) {
            this.activity = activity;
            return this;
        }

        public PreChatPresenter build() {
            Guards.checkNotNull(activity);
            // A default component builder is created when none was supplied.
            if (builder == null) {
                builder = new PreChatComponentBuilder.Builder();
            }
            return new PreChatPresenter(this);
        }
    }
}
