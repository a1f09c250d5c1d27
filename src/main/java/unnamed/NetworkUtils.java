/*
 * Reports offline when there is no connectivity manager, no active network, or an active network
 * that is not connected.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.global.foodpanda.android.FoodpandaApplication;

/**
 * The device's network state.
 */
public class NetworkUtils {

    public static boolean isOffline() {
        ConnectivityManager manager = (ConnectivityManager) FoodpandaApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }
}
