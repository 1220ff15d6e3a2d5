// Stand-in host: the command-line jobs of the core contracts.
package com.intellij.host;

import com.i.I.I.dialogs.HyperlinkLabel;
import com.intellij.client.data.Message;
import com.intellij.dates.DateKeyFormatter;
import com.intellij.remote.session.CallbackHost;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.PrivilegedAction;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleContext;
import javax.swing.Icon;

final class CoreJobs {
  private CoreJobs() {
  }

  static void register(Map<String, Launcher.Job> jobs) {
    jobs.put("callback", input -> {
      CallbackHost host = new CallbackHost(() -> System.out.println("remote call"), message -> null,
                                           (receipt, key) -> System.out.println("receipt " + receipt));
      return host.send(new Message() {}, input.length > 0 ? Long.parseLong(input[0]) : 1L);
    });
    jobs.put("day-key", input -> DateKeyFormatter.toDayKey(new SimpleDateFormat("yyyy-MM-dd").parse(input[0]), 0L));
    jobs.put("hyperlink", input -> {
      String text = input.length > 0 ? String.join(" ", input) : "link";
      HyperlinkLabel link = create("com.i.I.I.dialogs.ActionHyperlink", new Class<?>[]{String.class, long.class, Icon.class, Runnable.class},
                                   text, 0L, null, (Runnable) () -> System.out.println("action of " + text + " ran"));
      AccessibleContext context = link.getAccessibleContext();
      AccessibleAction action = (AccessibleAction) context;
      boolean done = action.doAccessibleAction(0);
      return "role " + context.getAccessibleRole() + ", actions " + action.getAccessibleActionCount() + ", performed " + done;
    });
    jobs.put("property", input -> ((PrivilegedAction<?>) create("com.jetbrains.security.props.PropertyReader", new Class<?>[]{String.class}, input[0])).run());
    jobs.put("enumerate", input -> {
      Iterator<?> iterator = create("com.jetbrains.codewithme.bundle.EnumerationIterator", new Class<?>[]{java.util.Enumeration.class},
                                    Collections.enumeration(Arrays.asList(input)));
      StringBuilder items = new StringBuilder();
      while (iterator.hasNext()) {
        items.append(iterator.next()).append(' ');
      }
      return items.toString().trim();
    });
  }

  /** Creates a package-private class of the plug-in, as the host's loader may. */
  @SuppressWarnings("unchecked")
  static <T> T create(String className, Class<?>[] types, Object... args) throws Throwable {
    Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(types);
    constructor.setAccessible(true);
    try {
      return (T) constructor.newInstance(args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }
}
