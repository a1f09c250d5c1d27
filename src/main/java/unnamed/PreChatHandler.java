package unnamed;

/**
 * Links the pre-chat form with the chat client: keeps what the visitor entered and starts the
 * session once the form is sent.
 */
public class PreChatHandler {
    private final ChatUIClient chatUiClient;
    private String name;

    PreChatHandler(ChatUIClient chatUiClient) {
        this.chatUiClient = chatUiClient;
    }

    // the form and its listener work on the handler itself
    public PreChatHandler getHandler() {
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Called when the form closes: sent, the session starts; otherwise none starts.
     */
    public void complete(boolean sent) {
        if (sent) {
            chatUiClient.startSession();
        }
    }
}
