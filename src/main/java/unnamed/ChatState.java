package unnamed;

/**
 * The states of a chat session, in the order a session passes them.
 */
public enum ChatState {
    Ready,
    Initializing,
    Connecting,
    Queued,
    InSession,
    Ended
}
