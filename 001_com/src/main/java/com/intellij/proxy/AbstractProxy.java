/*
 * Base ValueSource whose title is always null and which can call a boolean method on itself chosen
 * at run time, using h.a for arguments and h.d for the Method.
 */
package com.intellij.proxy;

import com.intellij.openapi.util.NlsContexts;
import com.jetbrains.codeWithMe.model.h;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractProxy implements ValueSource {
  protected AbstractProxy() {
  }

  @Override
  @Nullable
  @NlsContexts.Label
  public String getTitle(long methodId) {
    return null;
  }

  public boolean invokeReflective(boolean retryOnIncompatible, byte marker, long code) {
    try {
      // The marker fills the top byte and the low 56 bits of code fill the rest; marker 1 with
      // code 5 gives 0x0100000000000005, and a negative marker's sign bits are shifted out.
      long id = (long) marker << 56 | code << 8 >>> 8;
      Object[] args = h.a(id ^ 0xd966f93e65dL);
      Method m = h.d(-3894258730380472569L, id);
      try {
        return ((Boolean) (m.invoke(this, args)));
      }
      catch (InvocationTargetException e) {
        // Unwraps, so callers see the invoked method's own exception.
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void setBundles(CodeWithMeGuestBundle[] value) {
    bundles = value;
  }

  public static CodeWithMeGuestBundle[] getBundles() {
    return bundles;
  }

  private static CodeWithMeGuestBundle[] bundles;

  static {
    if (getBundles() != null) {
      setBundles(new CodeWithMeGuestBundle[1 + 3]);
    }
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
