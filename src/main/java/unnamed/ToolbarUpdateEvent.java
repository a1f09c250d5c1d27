package unnamed;

/**
 * A screen's toolbar title with its toolbar mode; the home screen shows it as a TitleEvent.
 */
public class ToolbarUpdateEvent extends TitleEvent {
    public final int toolbarMode;

    public ToolbarUpdateEvent(boolean back, String title, int toolbarMode) {
        super(back, title);
        this.toolbarMode = toolbarMode;
    }
}
