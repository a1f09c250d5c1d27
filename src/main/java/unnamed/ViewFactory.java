package unnamed;

/**
 * Makes the chat views by view type: 2 connecting, 3 queued, 4 in session, 5 post session (each
 * with the presenter of the same id) and 6 the pre-chat form.
 */
public class ViewFactory {
    static final int PRE_CHAT = 6;

    private final AvatarProvider avatarProvider;

    public ViewFactory(AvatarProvider avatarProvider) {
        this.avatarProvider = avatarProvider;
    }

    public ViewBinding create(int viewType) {
        return create(viewType, null);
    }

    public ViewBinding create(int viewType, ParentPresenter presenter) {
        if (viewType == PRE_CHAT) {
            return new PreChatView();
        }
        ViewBuilder[] builders = {
                new ConnectingView.Builder(),
                new QueuedView.Builder(),
                new InSessionView.Builder().avatarProvider(avatarProvider),
                new PostSessionView.Builder()
        };
        for (ViewBuilder builder : builders) {
            if (builder.getViewType() == viewType) {
                return builder.setPresenter(presenter).buildBinding();
            }
        }
        throw new IllegalArgumentException("Unknown view type " + viewType);
    }
}
