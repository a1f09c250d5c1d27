package unnamed;

/**
 * Builds a chat view of one view type with its presenter.
 */
public interface ViewBuilder {
    ViewBuilder setPresenter(ParentPresenter presenter);

    ViewBinding buildBinding();

    int getViewType();
}
