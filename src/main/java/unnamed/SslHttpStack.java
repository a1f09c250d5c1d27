package unnamed;

import javax.net.ssl.SSLSocketFactory;

/**
 * An HTTP transport with its own TLS socket factory.
 */
public class SslHttpStack extends HttpStack {
    public SslHttpStack(UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) {
        super(urlRewriter, sslSocketFactory);
    }
}
