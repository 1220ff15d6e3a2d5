// Stand-in for the host program that loads this plug-in. It reads META-INF/plugin.xml, creates each
// registered class and calls it as the host would under the name it is registered for, marks the
// application ready, then runs the job its command line names, on the input that follows, and prints
// each result or the error that stops it; last it tells the application's listeners that it closes.
package com.intellij.host;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.LinkHandler;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationImpl;
import com.intellij.openapi.progress.util.ProgressWindow;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;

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
    POINTS.put("com.intellij.configurablesPatcher", "com.intellij.ide.actions.ConfigurablesPatcher");
    POINTS.put("com.intellij.actionUpdaterInterceptor", "com.intellij.openapi.actionSystem.ActionUpdaterInterceptor");
    POINTS.put("com.intellij.frontendActionRegistrationListener", "com.jetbrains.rdclient.actions.cwm.FrontendActionRegistrationListener");
    POINTS.put("com.intellij.editorDocumentationTargetProvider", "com.intellij.platform.backend.documentation.EditorDocumentationTargetProvider");
    POINTS.put("com.intellij.virtualFileSystem", "com.intellij.openapi.vfs.VirtualFileSystem");
    POINTS.put("com.intellij.linkHandler", "com.intellij.ide.LinkHandler");
    POINTS.put("com.intellij.progressWindowListener", "com.intellij.openapi.progress.util.ProgressWindow$Listener");
    POINTS.put("com.intellij.applicationService", "java.lang.Object");
    POINTS.put("com.intellij.appStartCallback", "com.intellij.ide.bridge.ApplicationCallback");
  }

  static {
    CoreJobs.register(JOBS);
    UiJobs.register(JOBS);
    ConnectJobs.register(JOBS);
    CryptoJobs.register(JOBS);
    BridgeJobs.register(JOBS);
    LicenseJobs.register(JOBS);
    LoginJobs.register(JOBS);
    AccountJobs.register(JOBS);
    AgreementJobs.register(JOBS);
    PanelJobs.register(JOBS);
    ConsentJobs.register(JOBS);
    NotificationJobs.register(JOBS);
    SessionJobs.register(JOBS);
    FeedbackJobs.register(JOBS);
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
    ApplicationManager.getApplication().getMessageBus().syncPublisher(AppLifecycleListener.TOPIC).appClosing();
  }

  /** Creates each registered class and calls it under its entry point. */
  static void start() {
    for (String[] extension : extensions()) {
      report(extension[0] + " " + extension[1], input -> call(extension[0], Class.forName(extension[1]).getDeclaredConstructor().newInstance()));
    }
    LoadingState.APP_READY.setOccurred();
  }

  /** Calls a registered instance as the host calls the entry point it is registered under. */
  static Object call(String point, Object instance, String... input) throws Throwable {
    switch (point) {
      case "com.intellij.configurablesPatcher":
        return UiJobs.patchSettings((com.intellij.ide.actions.ConfigurablesPatcher) instance, input);
      case "com.intellij.actionUpdaterInterceptor":
        return UiJobs.updateActions((com.intellij.openapi.actionSystem.ActionUpdaterInterceptor) instance, input);
      case "com.intellij.frontendActionRegistrationListener":
        return UiJobs.registerActions((com.jetbrains.rdclient.actions.cwm.FrontendActionRegistrationListener) instance, input);
      case "com.intellij.editorDocumentationTargetProvider":
        return UiJobs.documentation((com.intellij.platform.backend.documentation.EditorDocumentationTargetProvider) instance, input);
      case "com.intellij.virtualFileSystem":
        return UiJobs.openRemoteFile((com.intellij.openapi.vfs.VirtualFileSystem) instance, input);
      case "com.intellij.linkHandler":
        ConnectJobs.linkHandler = (LinkHandler) instance;
        return "waits for links (job link)";
      case "com.intellij.progressWindowListener":
        ((ProgressWindow.Listener) instance).progressWindowCreated(new ProgressWindow("Starting"));
        return "progress window created; splash visible: " + SplashManagerKt.isSplashVisible();
      case "com.intellij.applicationService":
        ((ApplicationImpl) ApplicationManager.getApplication()).registerService(instance);
        return "service registered";
      case "com.intellij.appStartCallback":
        ((com.intellij.ide.bridge.ApplicationCallback) instance).activate(ApplicationManager.getApplication());
        return "app-start callback done";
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
