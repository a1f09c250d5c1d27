package unnamed;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Matches every request, so cancelAll with it cancels them all.
 */
public class ShutdownSignal implements RequestQueue.RequestFilter {
    @Override
    public boolean apply(Request<?> request) {
        return true;
    }
}
