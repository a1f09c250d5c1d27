package unnamed;

import static org.junit.Assert.assertArrayEquals;

import javax.net.ssl.SSLSocket;

import org.junit.Test;

public class TlsSocketFactoryTest {

    @Test
    public void socketsEnableOnlyTls11And12() throws Exception {
        SSLSocket socket = (SSLSocket) new TlsSocketFactory().createSocket();
        assertArrayEquals(new String[]{"TLSv1.1", "TLSv1.2"}, socket.getEnabledProtocols());
        socket.close();
    }
}
