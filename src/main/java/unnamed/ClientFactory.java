package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * Builds and starts a RequestQueue, as Volley.newRequestQueue does. Volley's class itself is not
 * used: it refers to the platform's legacy Apache HTTP client, which the test host lacks.
 */
public class ClientFactory {
    public static RequestQueue newClient(Context context, BaseHttpStack stack) {
        File cacheDir = new File(context.getCacheDir(), "volley");
        RequestQueue client = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(stack));
        client.start();
        return client;
    }
}
