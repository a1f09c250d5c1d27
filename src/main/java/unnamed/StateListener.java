package unnamed;

/**
 * Hears the chat state changes of a ChatUIClient.
 */
public interface StateListener {
    void onStateChanged(ChatState state);
}
