/*
 * Keeps the minimized chat display in step with the chat client. On construction it registers as
 * state and chat listener on the client. On each new ChatState it records the state and refreshes,
 * which pushes that state to a lazily created ChatMinimizedController tied to an activity. Queue
 * position changes go to that controller unless updates are suppressed. A session end unregisters
 * the listeners before telling the minimized controller and any SessionListener; dispose and
 * release unregister in the same way.
 */
package unnamed;

import android.app.Activity;

/**
 * <p>The primary jobs of this controller are to react to changes in the chat state and end reasons.
 * It should be refreshed on chat state changes and listened to for position changes.</p>
 */
public class DefaultChatSessionController implements ChatListener, StateListener, ChatSessionController {
    private final ChatUIClient chatUiClient;
    private final ActivityTracker activityTracker;
    /**
     * When true, position changes are dropped instead of reaching the minimized controller.
     */
    private final boolean suppressUpdates;
    private ChatState state;
    private SessionListener sessionListener;
    private ActivityRef<Activity> activityRef;
    private ChatMinimizedController minimizedController;

    public DefaultChatSessionController(ChatUIClient chatUiClient,
                                        ActivityTracker activityTracker,
                                        boolean suppressUpdates) {
        NullChecks.checkParameter(chatUiClient, "mChatUIClient");
        NullChecks.checkParameter(activityTracker, "mActivityTracker");

        this.chatUiClient = chatUiClient;
        this.suppressUpdates = suppressUpdates;
        this.activityTracker = activityTracker;
        state = ChatState.Ready;
        activityRef = ActivityRef.empty();
        // Listeners are registered before initialize, so callbacks fired during initialization
        // reach this controller; the state then becomes Initializing.
        bind();
        this.chatUiClient.initialize();
        state = ChatState.Initializing;
    }

    @Override
    public void refresh() {
        // Uses the stored activity while the reference still holds one, otherwise the tracker's
        // current activity; with neither, refresh does nothing.
        final Activity activity;
        if (activityRef != null) {
            if (this.activityRef == null) {
                NullChecks.fail();
            }
            if (this.activityRef.get() != null) {
                if (this.activityRef == null) {
                    NullChecks.fail();
                }
                activity = this.activityRef.get();
            } else {
                activity = activityTracker.getActivity();
            }
        } else {
            activity = activityTracker.getActivity();
        }
        // The activity used here is then stored, so later refreshes reuse it while its reference
        // still holds it.
        if (activity != null) {
            // Always showing minimized view
            showMinimized(activity, getState());
            // Store the activity
            setActivityRef(activity);
        }
    }

    @Override
    public void dispose() {
        unbind();
    }

    @Override
    public void onStateChanged(ChatState state) {
        NullChecks.checkParameter(state, "state");
        this.state = state;
        refresh();
    }

    @Override
    public void onSessionEnded(EndReason reason) {
        NullChecks.checkParameter(reason, "endReason");
        // Unregistering first stops further state and position callbacks once the session is over.
        release();
        if (this.minimizedController != null) {
            this.minimizedController.onEndReason(reason);
        }
        if (sessionListener != null) {
            sessionListener.onSessionEnded(reason);
        }
    }

    public void release() {
        unbind();
    }

    @Override
    public void onPositionChanged(int position) {
        if (!suppressUpdates) {
            if (minimizedController != null) {
                minimizedController.onPosition(position);
            }
        }
    }

    @Override
    public ChatState getState() {
        return state;
    }

    @Override
    public void setSessionListener(SessionListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    @Override
    public void attachActivity(Activity activity) {
        NullChecks.checkParameter(activity, "activity");
        setActivityRef(activity);
    }

    private void setActivityRef(Activity activity) {
        this.activityRef = ActivityRef.of(activity);
    }

    private void showMinimized(Activity activity, ChatState state) {
        // The controller is built once, from the first activity seen; later calls only pass it the
        // new state.
        if (this.minimizedController == null) {
            this.minimizedController = new ChatMinimizedController(activity);
        }
        if (minimizedController != null) {
            this.minimizedController.onState(state);
        }
    }

    private final void bind() {
        chatUiClient.addStateListener(this);
        chatUiClient.getChatSession().addChatListener(this);
    }

    public void unbind() {
        chatUiClient.removeStateListener(this);
        chatUiClient.getChatSession().removeChatListener(this);
    }


}
