package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat SDK's chat session, which can't be had here: keeps the queue position,
 * the agent, whether the agent is typing and the unread message count, and tells its listeners.
 * ChatUIClient drives it.
 */
public class ChatSession {
    private final List<ChatListener> listeners = new ArrayList<>();
    private int position;
    private AgentInfo agent;
    private boolean pulsing;
    private int unreadCount;

    public void addChatListener(ChatListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChatListener(ChatListener listener) {
        listeners.remove(listener);
    }

    public int getPosition() {
        return position;
    }

    public AgentInfo getAgent() {
        return agent;
    }

    public boolean isPulsing() {
        return pulsing;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    void reset() {
        position = 0;
        agent = null;
        pulsing = false;
        unreadCount = 0;
    }

    void setPosition(int position) {
        this.position = position;
        for (ChatListener listener : listeners()) {
            listener.onPositionChanged(position);
        }
    }

    void setAgent(AgentInfo agent) {
        this.agent = agent;
        for (ChatListener listener : listeners()) {
            listener.onAgentChanged(agent);
        }
    }

    void setPulsing(boolean pulsing) {
        this.pulsing = pulsing;
        for (ChatListener listener : listeners()) {
            listener.onPulsingChanged(pulsing);
        }
    }

    void addUnreadMessage() {
        unreadCount++;
        for (ChatListener listener : listeners()) {
            listener.onUnreadCountChanged(unreadCount);
        }
    }

    void end(EndReason reason) {
        for (ChatListener listener : listeners()) {
            listener.onSessionEnded(reason);
        }
    }

    // a copy, as listeners remove themselves while they are told
    private List<ChatListener> listeners() {
        return new ArrayList<>(listeners);
    }
}
