package unnamed;

/**
 * Hears what happens in a chat session. Each listener overrides what it needs.
 */
public interface ChatListener {

    default void onPositionChanged(int position) {
    }

    default void onAgentChanged(AgentInfo agentInfo) {
    }

    // the agent is typing
    default void onPulsingChanged(boolean pulsing) {
    }

    default void onUnreadCountChanged(int unreadCount) {
    }

    default void onSessionEnded(EndReason reason) {
    }
}
