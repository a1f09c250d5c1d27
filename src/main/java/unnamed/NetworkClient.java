package unnamed;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;

/**
 * The app's request queue (Volley).
 */
public class NetworkClient extends RequestQueue {
    public NetworkClient(Cache cache, Network network) {
        super(cache, network);
    }
}
