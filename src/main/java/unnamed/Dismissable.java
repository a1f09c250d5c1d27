package unnamed;

/**
 * Something that closes itself and tells its listener.
 */
public interface Dismissable<T> {
    void setOnDismissListener(Listener listener);

    interface Listener {
        void onDismiss(Dismissable<?> dismissable);
    }
}
