/*
 * Base presenter for views that need nothing but a context: attach and detach do nothing, and
 * getContext reads the chat UI client. Its Builder requires a client before building and leaves
 * the concrete presenter to subclasses through create.
 */
package unnamed;

import android.content.Context;

/**
 * Presenter of a minimized view whose content is fixed: it only gives the view its context.
 */
public abstract class FixedContentPresenter implements Presenter {
    private final ChatUIClient chatUiClient;

    protected FixedContentPresenter(ChatUIClient chatUiClient) {
        this.chatUiClient = chatUiClient;
    }

    @Override
    public void attach(MinimizedView view) {
    }

    @Override
    public void detach(MinimizedView view) {
    }

    @Override
    public Context getContext() {
        return chatUiClient.getContext();
    }

    public abstract static class Builder implements PresenterBuilder {
        private ChatUIClient chatUiClient;

        @Override
        public PresenterBuilder chatUiClient(ChatUIClient client) {
            this.chatUiClient = client;
            return this;
        }

        @Override
        public ParentPresenter buildPresenter() {
            // Throws NullPointerException when chatUiClient was never set, before create is
            // called.
            Guards.checkNotNull(chatUiClient);
            return create(chatUiClient);
        }

        protected abstract ParentPresenter create(ChatUIClient chatUiClient);
    }
}
