package okhttp3.internal.e;

import android.security.NetworkSecurityPolicy;
import android.util.Log;

/**
 * Android: logs through android.util.Log and asks the NetworkSecurityPolicy about cleartext.
 */
class AndroidPlatform extends Platform {

  private static final String TAG = "OkHttp";

  /** Returns this platform only when running on Android's runtime, else null. */
  static Platform buildIfSupported() {
    return "Dalvik".equals(System.getProperty("java.vm.name")) ? new AndroidPlatform() : null;
  }

  @Override
  public void log(int level, String message, Throwable t) {
    // Level 5 is a warning, as in the base class; everything else is debug.
    int priority = level == 5 ? Log.WARN : Log.DEBUG;
    if (t != null) message = message + '\n' + Log.getStackTraceString(t);
    Log.println(priority, TAG, message);
  }

  @Override
  public boolean isCleartextTrafficPermitted(String hostname) {
    return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
  }
}
