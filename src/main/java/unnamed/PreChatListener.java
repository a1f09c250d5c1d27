package unnamed;

import android.text.TextUtils;

/**
 * Checks the pre-chat form when it is sent and hands the entries to the handler.
 */
public class PreChatListener {
    private final PreChatHandler handler;
    private final PreChatView view;

    public PreChatListener(PreChatHandler handler, PreChatView view) {
        this.handler = handler;
        this.view = view;
    }

    /**
     * @return true when the form is complete and the chat may start
     */
    public boolean onAccept() {
        String name = view.getName();
        if (TextUtils.isEmpty(name)) {
            view.showNameMissing();
            return false;
        }
        handler.setName(name);
        return true;
    }
}
