package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat SDK's client, which can't be had here (its live-agent service is not
 * served). It runs a session for real on the main looper, a step every STEP_MILLIS: connecting,
 * queued with a position that counts down, an agent who joins and sends messages (typing first),
 * then the end by the agent, or earlier by the user through endChatSession().
 */
public class ChatUIClient implements SessionListener {
    public static final long STEP_MILLIS = 1000;
    private static final int QUEUE_LENGTH = 3;
    private static final int AGENT_MESSAGES = 2;

    private static ChatUIClient instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<StateListener> stateListeners = new ArrayList<>();
    private final ChatSession chatSession = new ChatSession();
    private final PreChatHandler preChatHandler = new PreChatHandler(this);
    private final ActivityTracker activityTracker;
    private ActivityRef<Activity> host = ActivityRef.empty();
    private ChatSessionController controller;
    private ChatState state = ChatState.Ready;
    private int messagesSent;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };

    private ChatUIClient(Context context) {
        this.context = context;
        activityTracker = new ActivityTracker((Application) context);
    }

    /** The one client of the application. */
    public static ChatUIClient get(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new ChatUIClient(application);
        }
        return instance;
    }

    /** Opens the pre-chat form over the given activity, unless a session is on already. */
    public void startChatSession(Activity activity) {
        if (controller != null) {
            return;
        }
        host = ActivityRef.of(activity);
        activity.startActivity(PreChatPresenter.createIntent(activity, new IntentFactory()));
    }

    /** Gives the pre-chat activity's presenter its handler and view factory. */
    public void preparePreChat(PreChatPresenter presenter) {
        presenter.setHandler(preChatHandler);
        presenter.setViewFactory(new ViewFactory(new AvatarProvider(context)));
    }

    /** Called by the pre-chat handler once the form is sent. */
    void startSession() {
        controller = new DefaultChatSessionController(this, activityTracker, false);
        controller.setSessionListener(this);
        if (host.get() != null) {
            controller.attachActivity(host.get());
        }
    }

    /** The user ends the session. */
    public void endChatSession() {
        if (state != ChatState.Ready && state != ChatState.Ended) {
            end(EndReason.EndedByClient);
        }
    }

    @Override
    public void onSessionEnded(EndReason reason) {
        controller = null;
    }

    public void initialize() {
        chatSession.reset();
        messagesSent = 0;
        state = ChatState.Initializing;
        handler.postDelayed(step, STEP_MILLIS);
    }

    public void addStateListener(StateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public Context getContext() {
        return context;
    }

    public ChatSession getChatSession() {
        return chatSession;
    }

    private void advance() {
        // the next step is set first, so that the steps keep their pace
        handler.postDelayed(step, STEP_MILLIS);
        switch (state) {
            case Initializing:
                setState(ChatState.Connecting);
                break;
            case Connecting:
                chatSession.setPosition(QUEUE_LENGTH - 1);
                setState(ChatState.Queued);
                break;
            case Queued:
                if (chatSession.getPosition() > 0) {
                    chatSession.setPosition(chatSession.getPosition() - 1);
                } else {
                    chatSession.setAgent(new AgentInfo("Anna", "agent_1"));
                    setState(ChatState.InSession);
                }
                break;
            case InSession:
                if (chatSession.isPulsing()) {
                    // the agent stops typing and the message arrives
                    chatSession.setPulsing(false);
                    chatSession.addUnreadMessage();
                    messagesSent++;
                } else if (messagesSent < AGENT_MESSAGES) {
                    chatSession.setPulsing(true);
                } else {
                    end(EndReason.EndedByAgent);
                }
                break;
            default:
                break;
        }
    }

    private void end(EndReason reason) {
        handler.removeCallbacks(step);
        setState(ChatState.Ended);
        chatSession.end(reason);
    }

    private void setState(ChatState state) {
        this.state = state;
        for (StateListener listener : new ArrayList<>(stateListeners)) {
            listener.onStateChanged(state);
        }
    }
}
