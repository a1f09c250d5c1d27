package unnamed;

/**
 * Who ended a chat session.
 */
public enum EndReason {
    EndedByClient,
    EndedByAgent
}
