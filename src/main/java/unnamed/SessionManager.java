/*
 * Keeps process-wide static networking state: one Volley RequestQueue and the current OAuthData.
 * getClient builds the queue lazily through init with the application instance; init creates the
 * queue only once, yet each call reloads OAuth data from AppPreferences and calls
 * FPImageView.init. setOAuthData replaces and persists the data, and release stops the queue so
 * the next getClient builds a new one.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.custom.images.FPImageView;
import com.global.foodpanda.android.data.models.OAuthData;

public class SessionManager {

    private static OAuthData oauthData;
    private static RequestQueue client;

    public static RequestQueue getClient() {
        if (client == null) {
            init(FoodpandaApplication.getInstance());
        }
        return client;
    }

    public static void init(Context context) {
        if (client == null) {
            HurlStack httpStack;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                httpStack = new HurlStack();
                client = ClientFactory.newClient(context, httpStack);
            } else {
                httpStack = new HurlStack();

                try {
                    // Below Lollipop this tries TlsSocketFactory; on any exception the plain
                    // HurlStack from the line above is kept.
                    httpStack = new HurlStack(null, new TlsSocketFactory());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                client = ClientFactory.newClient(context, httpStack);
            }
        }
        if (oauthData == null) {
            oauthData = new OAuthData();
        }
        oauthData = AppPreferences.loadOAuthData(ApiConfig.getOAuthStorageKey());
        FPImageView.init(context);
    }

    public static OAuthData getOAuthData() {
        return oauthData;
    }

    public static void setOAuthData(OAuthData oauthData) {
        SessionManager.oauthData = oauthData;
        AppPreferences.saveOAuthData(ApiConfig.getOAuthStorageKey(), SessionManager.oauthData);
    }

    public static void release() {
        if (client != null) {
            RequestQueue netClient = client;
            // The field is cleared before cancelling and stopping, so a later getClient builds a
            // fresh queue.
            client = null;
            netClient.cancelAll(new ShutdownSignal());
            netClient.stop();
        }
        FPImageView.release();

    }
}
