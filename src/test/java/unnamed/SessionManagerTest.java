/*
 * Checks the lifetime rules of SessionManager with a real loopback socket. A second init while a
 * client exists keeps the same Volley RequestQueue. release cancels the requests still in flight
 * and drops the queue, so the next init makes a new one. OAuth data set before release is still
 * returned afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.global.foodpanda.android.data.models.OAuthData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void tokensOutliveTheClientAndReleaseCancelsRequests() throws Exception {
        // accepts connections but never answers, so the request is still pending at release
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Context app = RuntimeEnvironment.getApplication();
        SessionManager.init(app);
        RequestQueue client = SessionManager.getClient();
        SessionManager.init(app);
        assertSame(client, SessionManager.getClient());
        SessionManager.setOAuthData(new Gson().fromJson("{accessToken:'abc'}", OAuthData.class));
        // The request goes to the silent socket, so it is still pending at release; its listeners
        // are null because no response is expected.
        Request<String> pending = client.add(new StringRequest("http://127.0.0.1:" + silent.getLocalPort() + "/", null, null));

        SessionManager.release();
        SessionManager.init(app);
        // The socket is closed only after release, so the request can neither succeed nor fail
        // before it is cancelled.
        silent.close();

        assertTrue(pending.isCanceled());
        assertNotSame(client, SessionManager.getClient());
        assertEquals("abc", SessionManager.getOAuthData().getAccessToken());
    }
}
