/*
 * Keeps the queue position for the minimized queued view. initialize reads the chat session's
 * current position, and attach shows it on the view and subscribes to the session. Each position
 * change updates the cached value and any attached view, while detach unsubscribes and forgets the
 * view. The other chat callbacks are ignored.
 */
package unnamed;

import android.content.Context;

public class QueuedPresenter implements ChatListener, Presenter {
    private final ChatUIClient chatUiClient;

    private int position;
    private QueuedView view;

    @Override
    public void detach(MinimizedView view) {
        // Casts to QueuedView, so any other MinimizedView throws ClassCastException.
        detach((QueuedView) view);
    }

    @Override
    public void attach(MinimizedView view) {
        attach((QueuedView) view);
    }

    private QueuedPresenter(Builder builder) {
        chatUiClient = builder.chatUiClient;
    }

    @Override
    public void initialize() {
        position = chatUiClient.getChatSession().getPosition();
    }

    public void attach(QueuedView view) {
        this.view = view;
        // Shows the cached position straight away, so initialize should run before attach or the
        // view starts at 0.
        this.view.showPosition(position);
        chatUiClient.getChatSession().addChatListener(this);
    }

    public void detach(QueuedView view) {
        chatUiClient.getChatSession().removeChatListener(this);
        this.view = null;
    }

    @Override
    public Context getContext() {
        return chatUiClient.getContext();
    }

    @Override
    public void onAgentChanged(AgentInfo agentInfo) {
    }

    @Override
    public void onUnreadCountChanged(int newUnreadCount) {
    }

    @Override
    public void onPositionChanged(int newPosition) {
        this.position = newPosition;

        // After detach there is no view, so changes only update the cached position.
        if (view != null) {
            view.showPosition(position);
        }
    }

    @Override
    public void onPulsingChanged(boolean pulsing) {

    }

    @Override
    public void onRelease() {
    }

    public static class Builder implements PresenterBuilder {
        private ChatUIClient chatUiClient;

        @Override
        public PresenterBuilder chatUiClient(ChatUIClient client) {
            return setChatUiClient(client);
        }

        @Override
        public ParentPresenter buildPresenter() {
            return build();
        }

        @Override
        public int getId() {
            // Matches the value QueuedView.Builder returns from getViewType.
            return 3;
        }

        public Builder setChatUiClient(ChatUIClient chatUIClient) {
            this.chatUiClient = chatUIClient;
            return this;
        }

        public Presenter build() {
            Guards.checkNotNull(chatUiClient);
            return new QueuedPresenter(this);
        }
    }
}
