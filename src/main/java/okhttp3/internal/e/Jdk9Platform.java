package okhttp3.internal.e;

import java.lang.reflect.Method;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

/**
 * Java 9 and later: ALPN through SSLParameters.setApplicationProtocols, and the selected protocol
 * from SSLSocket.getApplicationProtocol. Both are found by reflection.
 */
final class Jdk9Platform extends Platform {

  private final Method setProtocols;
  private final Method getProtocol;

  private Jdk9Platform(Method setProtocols, Method getProtocol) {
    this.setProtocols = setProtocols;
    this.getProtocol = getProtocol;
  }

  /** Null where the JDK has no ALPN API. */
  static Jdk9Platform buildIfSupported() {
    try {
      return new Jdk9Platform(SSLParameters.class.getMethod("setApplicationProtocols", String[].class),
          SSLSocket.class.getMethod("getApplicationProtocol"));
    } catch (NoSuchMethodException e) {
      return null;
    }
  }

  @Override
  public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
    try {
      SSLParameters parameters = sslSocket.getSSLParameters();
      List<String> names = alpnProtocolNames(protocols);
      setProtocols.invoke(parameters, (Object) names.toArray(new String[0]));
      sslSocket.setSSLParameters(parameters);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public String getSelectedProtocol(SSLSocket socket) {
    try {
      String protocol = (String) getProtocol.invoke(socket);
      // Null before the handshake and empty when nothing was negotiated.
      return protocol == null || protocol.isEmpty() ? null : protocol;
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }
}
