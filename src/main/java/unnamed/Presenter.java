package unnamed;

import android.content.Context;

/**
 * Presenter of a minimized chat view.
 */
public interface Presenter extends ParentPresenter {
    void attach(MinimizedView view);

    void detach(MinimizedView view);

    // reads the session before the view is attached
    default void initialize() {
    }

    Context getContext();

    // the presenter is dropped
    default void onRelease() {
    }
}
