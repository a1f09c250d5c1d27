package unnamed;

import android.app.Activity;

/**
 * Manages the chat session view state.
 */
public interface ChatSessionController {

    // Manages chat session end logic
    void setSessionListener(SessionListener sessionListener);
    void attachActivity(Activity activity);

    // Facts about chat
    ChatState getState();

    void dispose();

    // Refreshes the ui
    void refresh();
}
