package okhttp3.internal.e;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

/**
 * Java 8 with the Jetty ALPN boot jar on the boot class path: ALPN through its ALPN.put, get and
 * remove, with a provider proxy that offers the protocols and records the one selected.
 */
final class JdkWithJettyBootPlatform extends Platform {

  private final Class<?> alpn;
  private final Class<?> clientProvider;

  private JdkWithJettyBootPlatform(Class<?> alpn, Class<?> clientProvider) {
    this.alpn = alpn;
    this.clientProvider = clientProvider;
  }

  /** Null unless the Jetty ALPN class is on the class path. */
  static Platform buildIfSupported() {
    try {
      Class<?> alpn = Class.forName("org.eclipse.jetty.alpn.ALPN");
      return new JdkWithJettyBootPlatform(alpn, Class.forName("org.eclipse.jetty.alpn.ALPN$ClientProvider"));
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  @Override
  public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
    Object provider = Proxy.newProxyInstance(JdkWithJettyBootPlatform.class.getClassLoader(),
        new Class<?>[] {clientProvider}, new Provider(alpnProtocolNames(protocols)));
    call("put", sslSocket, provider);
  }

  @Override
  public void afterHandshake(SSLSocket sslSocket) {
    call("remove", sslSocket);
  }

  @Override
  public String getSelectedProtocol(SSLSocket socket) {
    Object provider = call("get", socket);
    if (provider == null || !Proxy.isProxyClass(provider.getClass())) return null;
    return ((Provider) Proxy.getInvocationHandler(provider)).selected;
  }

  private Object call(String name, Object... args) {
    for (Method method : alpn.getMethods()) {
      if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
        try {
          return method.invoke(null, args);
        } catch (ReflectiveOperationException e) {
          throw new AssertionError(e);
        }
      }
    }
    throw new AssertionError("No ALPN." + name);
  }

  /** Offers the protocols; keeps the one the server selected. */
  private static final class Provider implements InvocationHandler {
    private final List<String> protocols;
    private String selected;

    Provider(List<String> protocols) {
      this.protocols = protocols;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
      switch (method.getName()) {
        case "supports":
          return true;
        case "protocols":
          return protocols;
        case "selected":
          selected = (String) args[0];
          return null;
        default:
          return method.getReturnType() == boolean.class ? false : null;
      }
    }
  }
}
