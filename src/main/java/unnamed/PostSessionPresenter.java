package unnamed;

import android.content.Context;

/**
 * Presenter of the post-session view, whose content is fixed.
 */
public class PostSessionPresenter implements Presenter {
    private final ChatUIClient chatUiClient;

    private PostSessionPresenter(Builder builder) {
        chatUiClient = builder.chatUiClient;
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
            return new PostSessionPresenter(this);
        }

        @Override
        public int getId() {
            return 5;
        }
    }
}
