/*
 * Mirrors the chat session into an InSessionView. attach pushes the current agent, unread count
 * and pulsing flag, then registers as a chat listener so later changes reach the view; detach
 * unregisters and drops the view. Each listener callback first checks the view, so events that
 * arrive while no view is attached are ignored. The Builder requires a chat UI client and reports
 * id 4.
 */
package unnamed;

import android.content.Context;

/**
 * Presenter of the in-session view: shows the agent, whether the agent is typing and the count of
 * unread messages.
 */
public class InSessionPresenter implements ChatListener, Presenter {
    private final ChatUIClient chatUiClient;

    private InSessionView view;

    private InSessionPresenter(Builder builder) {
        chatUiClient = builder.chatUiClient;
    }

    @Override
    public void attach(MinimizedView view) {
        // The cast throws ClassCastException for any MinimizedView that is not an InSessionView.
        attach((InSessionView) view);
    }

    @Override
    public void detach(MinimizedView view) {
        detach((InSessionView) view);
    }

    public void attach(InSessionView view) {
        ChatSession session = chatUiClient.getChatSession();
        this.view = view;
        // The current state is pushed before the listener is registered, so the view starts with
        // the session's present values.
        view.showAgent(session.getAgent());
        view.setUnreadCount(session.getUnreadCount());
        view.setPulsing(session.isPulsing());
        session.addChatListener(this);
    }

    public void detach(InSessionView view) {
        // Every detach call unregisters and clears the attached view, whichever view is passed in.
        chatUiClient.getChatSession().removeChatListener(this);
        this.view = null;
    }

    @Override
    public Context getContext() {
        return chatUiClient.getContext();
    }

    @Override
    public void onAgentChanged(AgentInfo agentInfo) {
        if (view != null) {
            view.showAgent(agentInfo);
        }
    }

    @Override
    public void onUnreadCountChanged(int unreadCount) {
        if (view != null) {
            view.setUnreadCount(unreadCount);
        }
    }

    @Override
    public void onPulsingChanged(boolean pulsing) {
        if (view != null) {
            view.setPulsing(pulsing);
        }
    }

    public static class Builder implements PresenterBuilder {
        private ChatUIClient chatUiClient;

        @Override
        public PresenterBuilder chatUiClient(ChatUIClient client) {
            this.chatUiClient = client;
            return this;
        }

        @Override
        public ParentPresenter buildPresenter() {
            Guards.checkNotNull(chatUiClient);
            return new InSessionPresenter(this);
        }

        @Override
        public int getId() {
            return 4;
        }
    }
}
