package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds an activity without keeping it alive; get() gives null when empty or collected.
 */
public final class ActivityRef<T extends Activity> {
    private final WeakReference<T> reference;

    private ActivityRef(T activity) {
        reference = new WeakReference<>(activity);
    }

    public static <T extends Activity> ActivityRef<T> empty() {
        return new ActivityRef<>(null);
    }

    public static <T extends Activity> ActivityRef<T> of(T activity) {
        return new ActivityRef<>(activity);
    }

    public T get() {
        return reference.get();
    }
}
