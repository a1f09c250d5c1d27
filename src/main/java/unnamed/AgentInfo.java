/*
 * A fixed pair of a chat agent's name and avatar id, both set once in the constructor.
 */
package unnamed;

/**
 * The agent who serves a chat session.
 */
public class AgentInfo {
    private final String name;
    private final String avatarId;

    public AgentInfo(String name, String avatarId) {
        this.name = name;
        this.avatarId = avatarId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarId() {
        return avatarId;
    }
}
