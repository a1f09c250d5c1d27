package unnamed;

/**
 * Hears the end of the session a ChatSessionController manages.
 */
public interface SessionListener {
    void onSessionEnded(EndReason reason);
}
