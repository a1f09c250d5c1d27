package unnamed;

/**
 * Builds a presenter; its id is the view type of the view it presents.
 */
public interface PresenterBuilder {
    PresenterBuilder chatUiClient(ChatUIClient client);

    ParentPresenter buildPresenter();

    int getId();
}
