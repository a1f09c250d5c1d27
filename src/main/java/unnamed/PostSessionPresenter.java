/*
 * A builder creates the post-session presenter around the given chat client and reports 5 as its
 * id. Because the constructor is private, the builder is the only way to get one.
 */
package unnamed;

/**
 * Presenter of the post-session view, whose content is fixed.
 */
public class PostSessionPresenter extends FixedContentPresenter {

    private PostSessionPresenter(ChatUIClient chatUiClient) {
        super(chatUiClient);
    }

    public static class Builder extends FixedContentPresenter.Builder {
        @Override
        protected ParentPresenter create(ChatUIClient chatUiClient) {
            return new PostSessionPresenter(chatUiClient);
        }

        @Override
        public int getId() {
            return 5;
        }
    }
}
