/*
 * Supplies the Platform that get() hands out, found by trying AndroidPlatform, Jdk9Platform and
 * JdkWithJettyBootPlatform in that order and falling back to this base class, whose TLS hooks do
 * nothing. Callers use it to connect sockets, log through the OkHttpClient logger, report leaked
 * closeables and build certificate chain cleaners. Two static helpers turn a protocol list into
 * either a list of names or one length-prefixed byte array, and both leave out HTTP/1.0.
 */
package okhttp3.internal.e;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.internal.tls.BasicCertificateChainCleaner;
import okhttp3.internal.tls.CertificateChainCleaner;
import okhttp3.internal.tls.TrustRootIndex;
import okio.Buffer;

public class Platform {
  /**
   * Picked once at class load, so every caller of get() shares this one instance.
   */
  private static final Platform PLATFORM = findPlatform();
  private static final Logger logger = Logger.getLogger(OkHttpClient.class.getName());

  public static Platform get() {
    return PLATFORM;
  }

  public void connectSocket(Socket socket, InetSocketAddress address,
      int connectTimeout) throws IOException {
    // The timeout is in milliseconds, and Socket.connect treats zero as waiting without limit.
    socket.connect(address, connectTimeout);
  }

  /**
   * The base platform sets no TLS extensions, so both the hostname and the protocol list are
   * ignored here.
   */
  public void configureTlsExtensions(SSLSocket sslSocket, String hostname,
      List<Protocol> protocols) {
  }

  public void afterHandshake(SSLSocket sslSocket) {
  }

  public String getSelectedProtocol(SSLSocket socket) {
    // The base platform never reports a negotiated protocol.
    return null;
  }

  public void log(int level, String message, Throwable t) {
    // Level 5 is logged as a warning, everything else as info.
    Level logLevel = level == 5 ? Level.WARNING : Level.INFO;
    logger.log(logLevel, message, t);
  }

  /** Returns the first platform implementation that is available, else a plain one. */
  private static Platform findPlatform() {
    // A null result moves the search on to the next candidate, so the order decides which platform
    // wins when more than one would build.
    Platform android = AndroidPlatform.buildIfSupported();
    if (android != null) return android;

    Jdk9Platform jdk9 = Jdk9Platform.buildIfSupported();
    if (jdk9 != null) return jdk9;

    Platform jdkWithJettyBoot = JdkWithJettyBootPlatform.buildIfSupported();
    if (jdkWithJettyBoot != null) return jdkWithJettyBoot;

    return new Platform();
  }

  /**
   * Returns the protocol names, each one prefixed by its length. HTTP/1.0 is skipped.
   */
  static byte[] concatLengthPrefixed(List<Protocol> protocols) {
    Buffer result = new Buffer();
    for (int i = 0, size = protocols.size(); i < size; i++) {
      Protocol protocol = protocols.get(i);
      if (protocol == Protocol.HTTP_1_0) continue;
      // Each name is written as one length byte followed by its text: an ASCII name of 8 chars
      // gives the byte 8 and then those 8 bytes.
      result.writeByte(protocol.toString().length());
      result.writeUtf8(protocol.toString());
    }
    // readByteArray drains the whole buffer into the returned array.
    return result.readByteArray();
  }

  public Object getStackTraceForCloseable(String closeableName) {
    // The Throwable records the stack at the point of allocation, and it is built only when FINE
    // is loggable; otherwise the result is null.
    return logger.isLoggable(Level.FINE) ? new Throwable(closeableName) : null;
  }

  public void logCloseableLeak(String closeableName, Object allocationStack) {
    // allocationStack must be null or a Throwable because of the cast below; null means FINE was
    // off, so a hint on turning it on is appended.
    if (allocationStack == null) {
      closeableName += " To see where this was allocated, " //
          + "set the OkHttpClient logger level to FINE: " //
          + "Logger.getLogger(OkHttpClient.class.getName()).setLevel(Level.FINE);";
    }
    // Level 5 logs this as a WARNING, with any allocation stack attached.
    log(5, closeableName, (Throwable) allocationStack);
  }

  public boolean isCleartextTrafficPermitted(String hostname) {
    // The base platform allows cleartext traffic to every host.
    return true;
  }

  public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
    return new BasicCertificateChainCleaner(TrustRootIndex.get(trustManager));
  }

  /**
   * Returns the names of the given protocols, skipping HTTP/1.0.
   */
  public static List<String> alpnProtocolNames(List<Protocol> protocols) {
    // The capacity covers every entry, even though HTTP/1.0 entries are dropped.
    List<String> array = new ArrayList<>(protocols.size());
    for (int i = 0, size = protocols.size(); i < size; i++) {
      Protocol protocol = protocols.get(i);
      if (protocol == Protocol.HTTP_1_0) continue;
      array.add(protocol.toString());
    }
    return array;
  }
}
