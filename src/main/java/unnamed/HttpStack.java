package unnamed;

import com.android.volley.toolbox.HurlStack;

import javax.net.ssl.SSLSocketFactory;

/**
 * The HTTP transport under NetworkClient (Volley's HurlStack).
 */
public class HttpStack extends HurlStack {
    public HttpStack() {
        super();
    }

    public HttpStack(UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) {
        super(urlRewriter, sslSocketFactory);
    }
}
