package okhttp3.internal.e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.internal.tls.CertificateChainCleaner;

import org.junit.Test;

public class PlatformTest {

    private static final List<Protocol> PROTOCOLS =
            Arrays.asList(Protocol.HTTP_1_0, Protocol.HTTP_1_1, Protocol.HTTP_2);

    @Test
    public void picksTheJava9PlatformOnce() {
        assertTrue(Platform.get() instanceof Jdk9Platform);
        assertSame(Platform.get(), Platform.get());
    }

    @Test
    public void protocolNamesSkipHttp10() {
        assertEquals(Arrays.asList("http/1.1", "h2"), Platform.alpnProtocolNames(PROTOCOLS));
        assertArrayEquals("\bhttp/1.1\u0002h2".getBytes(), Platform.concatLengthPrefixed(PROTOCOLS));
    }

    @Test
    public void connectsToALocalServer() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket socket = new Socket()) {
            Platform.get().connectSocket(socket, (InetSocketAddress) server.getLocalSocketAddress(), 1000);
            assertTrue(socket.isConnected());
        }
    }

    @Test
    public void alpnGoesThroughSslParameters() throws Exception {
        // The JDK's own provider: Robolectric may have put another one first in this JVM.
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(null, null, null);
        SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket();
        Platform.get().configureTlsExtensions(socket, "localhost", PROTOCOLS);
        assertArrayEquals(new String[] {"http/1.1", "h2"},
                socket.getSSLParameters().getApplicationProtocols());
        // Nothing is selected before a handshake.
        assertNull(Platform.get().getSelectedProtocol(socket));
    }

    @Test
    public void leakMessageTellsHowToCaptureTheStack() {
        List<LogRecord> records = new ArrayList<>();
        Logger logger = Logger.getLogger(OkHttpClient.class.getName());
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { records.add(record); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        logger.addHandler(handler);
        try {
            Platform platform = Platform.get();
            platform.logCloseableLeak("A connection leaked.", platform.getStackTraceForCloseable("response.body().close()"));
        } finally {
            logger.removeHandler(handler);
        }
        assertEquals(Level.WARNING, records.get(0).getLevel());
        assertTrue(records.get(0).getMessage().startsWith("A connection leaked. To see where"));
        assertTrue(records.get(0).getMessage().endsWith("setLevel(Level.FINE);"));
    }

    @Test
    public void chainCleanerIsBuiltFromTheTrustManager() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        factory.init((KeyStore) null);
        X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];
        assertEquals(CertificateChainCleaner.get(trustManager.getAcceptedIssuers()), Platform.get().buildCertificateChainCleaner(trustManager));
    }
}
