package unnamed;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * Builds and starts a NetworkClient, as Volley.newRequestQueue does.
 */
public class ClientFactory {
    public static NetworkClient newClient(Context context, HttpStack stack) {
        File cacheDir = new File(context.getCacheDir(), "volley");
        NetworkClient client = new NetworkClient(new DiskBasedCache(cacheDir), new BasicNetwork(stack));
        client.start();
        return client;
    }
}
