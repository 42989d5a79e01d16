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

/**
 * Chosen platform hooks and shared helpers. The base class connects sockets plainly, negotiates no
 * protocol and logs through a JDK Logger.
 */
public class e {
  /**
   * Picked once at class load, so every caller of b() shares this one instance.
   */
  private static final e a = a();
  private static final Logger b = Logger.getLogger(OkHttpClient.class.getName());

  public static e b() {
    return a;
  }

  /**
   * Plain Socket.connect; the timeout is in milliseconds and 0 means wait without limit.
   */
  public void a(Socket socket, InetSocketAddress address,
      int connectTimeout) throws IOException {
    socket.connect(address, connectTimeout);
  }

  public void a(SSLSocket sslSocket, String hostname,
      List<Protocol> protocols) {
  }

  public void b(SSLSocket sslSocket) {
  }

  /**
   * The base version never negotiates, so this is always null here.
   */
  public String a(SSLSocket socket) {
    return null;
  }

  public void a(int level, String message, Throwable t) {
    // Level 5 is logged as a warning, everything else as info.
    Level logLevel = level == 5 ? Level.WARNING : Level.INFO;
    b.log(logLevel, message, t);
  }

  /** Returns the first platform implementation that is available, else a plain one. */
  private static e a() {
    e android = a_2.a();
    if (android != null) return android;

    b_2 jdk9 = b_2.a();
    if (jdk9 != null) return jdk9;

    e jdkWithJettyBoot = c.a();
    if (jdkWithJettyBoot != null) return jdkWithJettyBoot;

    // Fallback whose TLS hooks do nothing.
    return new e();
  }

  /**
   * Returns the protocol names, each one prefixed by its length. HTTP/1.0 is skipped.
   */
  static byte[] b(List<Protocol> protocols) {
    Buffer result = new Buffer();
    for (int i = 0, size = protocols.size(); i < size; i++) {
      Protocol protocol = protocols.get(i);
      if (protocol == Protocol.HTTP_1_0) continue;
      result.writeByte(protocol.toString().length());
      result.writeUtf8(protocol.toString());
    }
    return result.readByteArray();
  }

  public Object a(String closeableName) {
    // A stack is captured only while FINE logging is on, so unused closeables cost nothing
    // otherwise.
    return b.isLoggable(Level.FINE) ? new Throwable(closeableName) : null;
  }

  public void a(String closeableName, Object allocationStack) {
    // Null means no stack was captured, so the message instead tells how to turn capture on.
    if (allocationStack == null) {
      closeableName += " To see where this was allocated, " //
          + "set the OkHttpClient logger level to FINE: " //
          + "Logger.getLogger(OkHttpClient.class.getName()).setLevel(Level.FINE);";
    }
    // Level 5 makes this a WARNING.
    a(5, closeableName, (Throwable) allocationStack);
  }

  /**
   * The base version allows every hostname.
   */
  public boolean b(String hostname) {
    return true;
  }

  public CertificateChainCleaner a(X509TrustManager trustManager) {
    return new BasicCertificateChainCleaner(TrustRootIndex.get(trustManager));
  }

  /**
   * Returns the names of the given protocols, skipping HTTP/1.0.
   */
  public static List<String> a(List<Protocol> protocols) {
    // Sized to the input, although skipped HTTP/1.0 entries can leave it shorter. Empty input
    // gives an empty list.
    List<String> array = new ArrayList<>(protocols.size());
    for (int i = 0, size = protocols.size(); i < size; i++) {
      Protocol protocol = protocols.get(i);
      if (protocol == Protocol.HTTP_1_0) continue;
      array.add(protocol.toString());
    }
    return array;
  }
}
