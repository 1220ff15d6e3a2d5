// Stand-in host: the command-line jobs of the remote client connection.
package com.intellij.host;

import com.intellij.ide.LinkHandler;
import com.intellij.ui.dsl.builder.Panel;
import com.jetbrains.codeWithMe.session.ClientSession;
import com.jetbrains.rd.platform.codeWithMe.i.I.q;
import com.jetbrains.rd.platform.codeWithMe.session.state.ConnectionResult;
import com.jetbrains.rd.util.lifetime.LifetimeDefinition;
import com.jetbrains.thinclient.connect.GuestConnector;
import com.jetbrains.thinclient.connection.ConnectionPanelBuilder;
import com.jetbrains.thinclient.connection.ThinClientController;
import com.jetbrains.thinclient.connection2.ConnectionStateHandler;
import com.jetbrains.thinclient.connection.UriConnectAction;
import com.jetbrains.thinclient.net.SocketConnector;

import java.awt.Component;
import java.net.URI;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import javax.swing.JLabel;
import javax.swing.JPanel;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

final class ConnectJobs {
  /** The link handler plugin.xml registers; the host hands it the links it is opened with. */
  static volatile LinkHandler linkHandler;

  private ConnectJobs() {
  }

  static void register(Map<String, Launcher.Job> jobs) {
    jobs.put("link", input -> {
      if (linkHandler == null) {
        return "no link handler registered";
      }
      return "link handled: " + linkHandler.handle(URI.create(input[0])).get(60, TimeUnit.SECONDS);
    });
    jobs.put("connect-uri", input -> {
      UriConnectAction action = new UriConnectAction(URI.create(input[1]), input[0], () -> {
        System.out.println("connected to " + input[1]);
        return Unit.INSTANCE;
      });
      return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> action.invoke(scope, continuation));
    });
    jobs.put("join", input -> "session " + new GuestConnector(URI.create(input[0])).ensureSession());
    jobs.put("tcp", input -> {
      LifetimeDefinition lifetime = new LifetimeDefinition();
      q channel = new SocketConnector("launcher", URI.create(input[0])).invoke(lifetime);
      String connected = "connected " + channel;
      lifetime.terminate();
      return connected + "; closed";
    });
    jobs.put("exit-dialog", input -> {
      ConnectionStateHandler handler = new ConnectionStateHandler(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()));
      Job job = handler.onState(new ConnectionResult(Integer.parseInt(input[0]), input.length > 1 ? String.join(" ", Arrays.copyOfRange(input, 1, input.length)) : null));
      BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> job.join(continuation));
      return "handled exit code " + input[0];
    });
    jobs.put("connection-panel", input -> {
      URI url = input.length > 1 ? URI.create(input[1]) : null;
      ClientSession session = new ClientSession(input[0], url);
      Panel panel = new Panel(new JPanel());
      new ConnectionPanelBuilder(session, new ThinClientController(url != null ? url.getHost() : input[0]), session).invoke(panel);
      StringBuilder text = new StringBuilder();
      for (Component row : panel.getComponent().getComponents()) {
        for (Component cell : ((JPanel) row).getComponents()) {
          text.append(((JLabel) cell).getText()).append(" | ");
        }
        text.append('\n');
      }
      return "\n" + text;
    });
  }
}
