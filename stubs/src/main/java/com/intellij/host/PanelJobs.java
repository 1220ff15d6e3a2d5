// Stand-in host: the command-line jobs of the licence dialogs (the product and plugin licence panel, its list
// cell, and the trial start). The installed plugins come from the command line, as name:code or
// name:code:disabled; the licence tree the host hands the dialogs holds the product and its paid plugins, none of
// them licensed, and offers no licence to take.
package com.intellij.host;

import com.app.ide.core.AppContext;
import com.app.ide.core.PluginDescriptorInfo;
import com.i.I.I.dialogs.PluginListCellRenderer;
import com.i.I.I.dialogs.PluginSelectionPanel;
import com.i.I.I.dialogs.StatusListener;
import com.i.I.I.dialogs.TreeNodeModel;
import com.intellij.ide.license.AccountStore;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.util.ui.UIUtil;
import com.json.core.DataKey;
import com.lorvovel.ui.TrialDialogPresenter;
import com.plugin.license.core.tracking.TrackedDialog;
import com.plugin.license.core.tracking.TrackedLink;
import com.plugin.license.core.tracking.TrialErrorKind;
import com.plugin.license.core.tracking.UsageTracker;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javax.swing.JList;

final class PanelJobs {
  /** The obfuscator's key the host passes along; the code takes it as given. */
  private static final long KEY = 0L;

  private PanelJobs() {
  }

  static void register(Map<String, Launcher.Job> jobs) {
    jobs.put("licence-panel", input -> {
      StringBuilder heard = new StringBuilder();
      PluginSelectionPanel panel = new PluginSelectionPanel(tree(input), new StatusListener() {
        @Override
        public void updateState(boolean parentMissing, byte keyHigh, long keyLow) {
          heard.append("product licence missing: ").append(parentMissing).append("; ");
        }

        @Override
        public void showMessage(String message) {
          heard.append(message).append("; ");
        }
      }, KEY);
      return heard + "entries: " + UIUtil.findComponentOfType(panel, JList.class).getModel().getSize();
    });
    jobs.put("licence-cell", input -> {
      int index = input.length > 0 ? Integer.parseInt(input[0]) : 0;
      TreeNodeModel tree = tree(Arrays.copyOfRange(input, Math.min(1, input.length), input.length));
      List<AppContext> entries = new ArrayList<>();
      entries.add(tree.getParent());
      entries.addAll(tree.getChildren());
      JList<AppContext> list = new JList<>(entries.toArray(new AppContext[0]));
      Component cell = new PluginListCellRenderer((byte) 0, tree, KEY).getListCellRendererComponent(list, entries.get(index), index, false, false);
      return cell.getAccessibleContext().getAccessibleName();
    });
    jobs.put("trial", input -> {
      boolean buy = input.length > 0 && input[0].equals("buy");
      TreeNodeModel tree = tree(Arrays.copyOfRange(input, Math.min(1, input.length), input.length));
      CompletableFuture<String> end = new CompletableFuture<>();
      TrialDialogPresenter presenter = new TrialDialogPresenter(tree, TRACKER, () -> end.complete("trial started"));
      if (buy) {
        presenter.openPurchaseLink(KEY);
        return "purchase page opened";
      }
      presenter.addListener((byte) 0, KEY, message -> end.complete("trial refused: " + message));
      presenter.startTrial(() -> System.out.println("starting the trial"), KEY, () -> end.complete("trial ended"));
      return end.get(10, TimeUnit.SECONDS);
    });
  }

  /** Counts nothing: it prints what the trial dialog reports. */
  private static final UsageTracker TRACKER = new UsageTracker() {
    @Override
    public void trackLink(TrackedLink link, long key) {
      System.out.println("tracked link " + link);
    }

    @Override
    public void trackStart(long key) {
      System.out.println("tracked trial start");
    }

    @Override
    public void trackDialog(byte keyHigh, TrackedDialog dialog, long keyLow) {
      System.out.println("tracked dialog " + dialog);
    }

    @Override
    public void trackError(TrialErrorKind kind, long key) {
      System.out.println("tracked error " + kind);
    }
  };

  /**
   * Loads the plugins named (name:code, or name:code:disabled; a plugin without a code is free) and gives the licence
   * tree of the product and its paid plugins.
   */
  static TreeNodeModel tree(String[] input) {
    Map<AppContext, String> names = new LinkedHashMap<>();
    List<IdeaPluginDescriptor> plugins = new ArrayList<>();
    for (String word : input) {
      String[] parts = word.split(":");
      String code = parts.length > 1 && !parts[1].isEmpty() ? parts[1] : null;
      IdeaPluginDescriptor plugin = new IdeaPluginDescriptor(parts[0], code, !(parts.length > 2 && parts[2].equals("disabled")));
      plugins.add(plugin);
      if (code != null) {
        names.put(AppContext.create(KEY, code, "host"), plugin.getName());
      }
    }
    PluginManagerCore.setPlugins(plugins);
    AppContext product = AppContext.create(KEY, "HOST", "host");
    return new TreeNodeModel() {
      @Override
      public AccountStore getRootKey() {
        return null;
      }

      @Override
      public AppContext getParent() {
        return product;
      }

      @Override
      public Collection<AppContext> getChildren() {
        return names.keySet();
      }

      @Override
      public PluginDescriptorInfo getPresentation(AppContext node) {
        return new PluginDescriptorInfo(null, false, null);
      }

      @Override
      public boolean containsNode(AppContext node) {
        return node == product || names.containsKey(node);
      }

      @Override
      public Collection<DataKey<?>> getDataKeys(AppContext node) {
        return List.of();
      }

      @Override
      public PluginDescriptorInfo getData(AppContext node, DataKey<?> dataKey) {
        return getPresentation(node);
      }

      @Override
      public String getNodeName(AppContext node) {
        return node == product ? ApplicationNamesInfo.getInstance().getFullProductName() : names.get(node);
      }

      @Override
      public void select(AppContext node) {
        System.out.println("selected " + getNodeName(node));
      }

      @Override
      public void setAutoExpand(boolean autoExpand) {
      }
    };
  }
}
