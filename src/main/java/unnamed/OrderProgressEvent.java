package unnamed;

/**
 * Posted by OrderStatusFragment with each status it polls: the minutes left until delivery and
 * the time passed as a percentage (0-100).
 */
public class OrderProgressEvent {
    private final long minutesLeft;
    private final int progress;

    public OrderProgressEvent(long minutesLeft, int progress) {
        this.minutesLeft = minutesLeft;
        this.progress = progress;
    }

    public long getMinutesLeft() {
        return minutesLeft;
    }

    public int getProgress() {
        return progress;
    }
}
