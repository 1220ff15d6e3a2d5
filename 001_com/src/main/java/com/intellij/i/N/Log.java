/*
 * Does its setup once when the class loads: it gets a static field through h.c, stores a new
 * SimpleFactory in it, then records a four-slot bundles array.
 */
package com.intellij.i.N;

import com.jetbrains.codeWithMe.model.h;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.lang.reflect.Field;

public final class Log {
  public static ProxyFactory FACTORY;

  static {
    try {
      long key = 4399545212852L;
      CodeWithMeGuestBundle[] setupBundles = new CodeWithMeGuestBundle[4];
      ProxyFactory value = new SimpleFactory();
      Field f = h.c(6837626483587061376L, key);
      // A null receiver means the field is static; if this fails, setBundles is skipped and the
      // error, raised from the initializer, fails the class load.
      f.set(null, value);

      setBundles(setupBundles);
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

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
