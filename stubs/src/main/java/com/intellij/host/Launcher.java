// Stand-in for the host program that loads this plug-in. It reads META-INF/plugin.xml, creates each
// registered class and calls it as the host would under the name it is registered for, then runs
// the job its command line names, on the input that follows, and prints each result or the error
// that stops it.
package com.intellij.host;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class Launcher {
  /** A job the command line can name: it takes the words after its name. */
  public interface Job {
    Object run(String[] input) throws Throwable;
  }

  /** The host's names for its entry points, each with the type a class registered there must have. */
  public static final Map<String, String> POINTS = new LinkedHashMap<>();

  static final Map<String, Job> JOBS = new LinkedHashMap<>();

  static {
    CoreJobs.register(JOBS);
    BridgeJobs.register(JOBS);
  }

  private Launcher() {
  }

  public static void main(String[] args) {
    if (System.getenv("DISPLAY") == null) {
      System.setProperty("java.awt.headless", "true");
    }
    start();
    if (args.length == 0) {
      System.out.println("jobs: " + String.join(", ", JOBS.keySet()));
      return;
    }
    Job job = JOBS.get(args[0]);
    if (job == null) {
      System.out.println(args[0] + ": no such job; jobs: " + String.join(", ", JOBS.keySet()));
      return;
    }
    String[] input = Arrays.copyOfRange(args, 1, args.length);
    report(args[0], unused -> job.run(input));
  }

  /** Creates each registered class and calls it under its entry point. */
  static void start() {
    for (String[] extension : extensions()) {
      report(extension[0] + " " + extension[1], input -> call(extension[0], Class.forName(extension[1]).getDeclaredConstructor().newInstance()));
    }
  }

  /** Calls a registered instance as the host calls the entry point it is registered under. */
  static Object call(String point, Object instance) throws Throwable {
    switch (point) {
      default:
        return "created";
    }
  }

  /** The (entry point, class) pairs that plugin.xml registers. */
  public static List<String[]> extensions() {
    List<String[]> result = new ArrayList<>();
    try (InputStream in = Launcher.class.getResourceAsStream("/META-INF/plugin.xml")) {
      NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("extension");
      for (int i = 0; i < nodes.getLength(); i++) {
        Element e = (Element) nodes.item(i);
        result.add(new String[]{e.getAttribute("point"), e.getAttribute("implementation")});
      }
    }
    catch (Exception e) {
      throw new IllegalStateException("cannot read plugin.xml", e);
    }
    return result;
  }

  static void report(String name, Job job) {
    try {
      System.out.println(name + ": " + job.run(new String[0]));
    }
    catch (Throwable t) {
      System.out.println(name + ": failed: " + describe(t));
    }
  }

  static String describe(Throwable t) {
    StringBuilder text = new StringBuilder(t.toString());
    for (Throwable cause = t.getCause(); cause != null && cause != cause.getCause(); cause = cause.getCause()) {
      text.append(" <- ").append(cause);
    }
    return text.toString();
  }
}
