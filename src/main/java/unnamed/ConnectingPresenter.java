/*
 * Supplies the presenter for the connecting state. Its Builder reports id 2, the id that
 * ChatMinimizedController's show matches, and builds it through the private constructor.
 */
package unnamed;

/**
 * Presenter of the connecting view, whose content is fixed.
 */
public class ConnectingPresenter extends FixedContentPresenter {

    private ConnectingPresenter(ChatUIClient chatUiClient) {
        super(chatUiClient);
    }

    public static class Builder extends FixedContentPresenter.Builder {
        @Override
        protected ParentPresenter create(ChatUIClient chatUiClient) {
            return new ConnectingPresenter(chatUiClient);
        }

        @Override
        public int getId() {
            return 2;
        }
    }
}
