package unnamed;

/**
 * Posted by OrderStatusFragment with each status it polls: the status code and its text.
 */
public class OrderUpdateEvent {
    private final int status;
    private final String text;

    public OrderUpdateEvent(int status, String text) {
        this.status = status;
        this.text = text;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }
}
