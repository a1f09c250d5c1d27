package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

import org.junit.Test;

public class TlsSocketFactoryTest {

    @Test
    public void socketsEnableOnlyTls11And12() throws Exception {
        SSLSocket socket = (SSLSocket) new TlsSocketFactory().createSocket();
        List<String> enabled = Arrays.asList(socket.getEnabledProtocols());
        socket.close();
        // The provider may drop TLSv1.1 on its own (Conscrypt does); TLSv1.3 and older stay off.
        assertTrue(enabled.toString(), enabled.contains("TLSv1.2"));
        assertTrue(enabled.toString(), Arrays.asList("TLSv1.1", "TLSv1.2").containsAll(enabled));
    }
}
