package unnamed;

/**
 * A screen's title (and subtitle) for the toolbar; back asks for the up arrow.
 */
public class TitleEvent {
    public final boolean back;
    public final String title;
    public final String subtitle;

    public TitleEvent(boolean back, String title) {
        this(back, title, null);
    }

    public TitleEvent(boolean back, String title, String subtitle) {
        this.back = back;
        this.title = title;
        this.subtitle = subtitle;
    }
}
