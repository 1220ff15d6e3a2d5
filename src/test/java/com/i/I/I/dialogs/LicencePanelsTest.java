package com.i.I.I.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.app.ide.core.AppContext;
import com.app.ide.core.PluginDescriptorInfo;
import com.app.ide.plugin.ui.DefaultOptionsModel;
import com.app.ide.plugin.ui.OptionsModel;
import com.intellij.ide.license.AccountStore;
import com.json.binding.Callback;
import com.json.core.DataKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import javax.swing.JLabel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.jupiter.api.Test;

/**
 * The parts of the licence panel that load (PluginSelectionPanel and PluginListCellRenderer fail at load: hidden
 * string tables).
 */
class LicencePanelsTest {
  private static final AppContext PRODUCT = AppContext.create(0L, "PR", "p");
  private static final AppContext LINT = AppContext.create(0L, "PL", "p");
  private static final AppContext STYLE = AppContext.create(0L, "PS", "p");

  /** The list shows the product first, then its plugins, then what is added; a licence change redraws that row only. */
  @Test
  void listModelOrdersEntriesAndRedrawsTheChangedOne() {
    PluginListModel model = new PluginListModel((byte) 0, tree(PRODUCT), 0L);
    List<String> events = new ArrayList<>();
    model.addListDataListener(new ListDataListener() {
      @Override
      public void intervalAdded(ListDataEvent e) {
        events.add("added " + e.getIndex0() + "-" + e.getIndex1());
      }

      @Override
      public void intervalRemoved(ListDataEvent e) {
        events.add("removed");
      }

      @Override
      public void contentsChanged(ListDataEvent e) {
        events.add("changed " + e.getIndex0() + "-" + e.getIndex1());
      }
    });
    AppContext extra = AppContext.create(0L, "EX", null);
    model.addElement(0L, extra);
    model.accept(STYLE);
    model.accept(AppContext.create(0L, "NO", null));
    assertEquals(List.of(PRODUCT, LINT, STYLE, extra), List.of(model.getElement(0L, 0), model.getElementAt(1), model.getElement(0L, 2), model.getElementAt(3)));
    assertEquals(List.of("added 3-3", "changed 2-2"), events);

    PluginListModel withoutProduct = new PluginListModel((byte) 0, tree(null), 0L);
    assertEquals(2, withoutProduct.getSize());
    assertEquals(LINT, withoutProduct.getElementAt(0));
  }

  /** A node's panel shows its name and description, and tells its listeners of the node when the account changes, until disposed. */
  @Test
  void nodePanelPassesAccountChangesOnUntilDisposed() {
    List<OptionsModel.Listener> optionListeners = new ArrayList<>();
    OptionsModel options = new OptionsModel() {
      @Override
      public String getAccount() {
        return null;
      }

      @Override
      public void refresh() {
        optionListeners.forEach(listener -> listener.optionsChanged(this));
      }

      @Override
      public void addListener(Listener listener, long key) {
        optionListeners.add(listener);
      }
    };
    ExecutionGuard panel = new ExecutionGuard(LINT, tree(PRODUCT), options, "paid plugin", 0L);
    List<AppContext> heard = new ArrayList<>();
    panel.addListener(0L, heard::add);
    options.refresh();
    panel.dispose();
    options.refresh();
    assertEquals(List.of(LINT), heard);
    assertEquals(List.of("name of PL", "paid plugin"), texts(panel));
  }

  /** Reading the sign-in again tells nobody when nothing changed, so the listener that reads it again after a change ends. */
  @Test
  void accountRefreshWithoutChangeTellsNobody() {
    DefaultOptionsModel options = new DefaultOptionsModel(null, Callback.OTHER);
    AtomicInteger told = new AtomicInteger();
    options.addListener(new OptionsSyncListener(options), 0L);
    options.addListener(changed -> told.incrementAndGet(), 0L);
    new OptionsSyncListener(options).optionsChanged(options);
    options.refresh();
    assertNull(options.getAccount());
    assertEquals(0, told.get());
  }

  private static List<String> texts(ExecutionGuard panel) {
    List<String> texts = new ArrayList<>();
    for (java.awt.Component component : panel.getContentComponent(0L).getComponents()) {
      texts.add(((JLabel) component).getText());
    }
    return texts;
  }

  private static TreeNodeModel tree(AppContext parent) {
    return new TreeNodeModel() {
      @Override
      public AccountStore getRootKey() {
        return null;
      }

      @Override
      public AppContext getParent() {
        return parent;
      }

      @Override
      public Collection<AppContext> getChildren() {
        return List.of(LINT, STYLE);
      }

      @Override
      public PluginDescriptorInfo getPresentation(AppContext node) {
        return null;
      }

      @Override
      public boolean containsNode(AppContext node) {
        return false;
      }

      @Override
      public Collection<DataKey<?>> getDataKeys(AppContext node) {
        return List.of();
      }

      @Override
      public PluginDescriptorInfo getData(AppContext node, DataKey<?> dataKey) {
        return null;
      }

      @Override
      public String getNodeName(AppContext node) {
        return "name of " + node.getProductCode();
      }

      @Override
      public void select(AppContext node) {
      }

      @Override
      public void setAutoExpand(boolean autoExpand) {
      }
    };
  }
}
