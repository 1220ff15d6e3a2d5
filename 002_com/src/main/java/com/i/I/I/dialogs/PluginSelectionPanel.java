package com.i.I.I.dialogs;

import com.app.common.update.UpdateInfo;
import com.app.ide.core.AppContext;
import com.app.ide.core.Lookup;
import com.app.ide.core.PluginDescriptorInfo;
import com.json.binding.Callback;
import com.app.ide.plugin.ui.DefaultOptionsModel;
import com.app.ide.plugin.ui.OptionsModel;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBCheckBox;
import com.intellij.ui.components.JBList;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PluginSelectionPanel extends JPanel implements Disposable {
   static final AppContext DEFAULT_SELECTION;
   private final Map<AppContext, ExecutionGuard> panels;
   private final PluginListModel model;
   final JList<AppContext> pluginList;
   final TreeNodeModel controller;
   final StatusListener listener;
   private final Box detailBox;
   private static final String[] ENCODED_STRINGS;
   private static final String[] DECODED_STRINGS;

   static {
      long stringKey = 127439496144467L;
      long factoryKey = stringKey ^ 0x3978c3cb21f4L;
      String[] encoded = new String[14];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char chunkLength = '\u0006';
      int position = -1;
      int chunkKey = 55;
      boolean lastBlock = false;
      // the string table is stored as length-prefixed chunks in two blocks
      while (true) {
         position++;
         char[] chars = data.substring(position, position + chunkLength).toCharArray();
         for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
               case 0: mask = 6; break;
               case 1: mask = 107; break;
               case 2: mask = 17; break;
               case 3: mask = 49; break;
               case 4: mask = 17; break;
               case 5: mask = 18; break;
               default: mask = 44; break;
            }
            chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
         }
         encoded[count++] = new String(chars).intern();
         if ((position += chunkLength) < dataLength) {
            chunkLength = data.charAt(position);
            continue;
         }
         if (lastBlock) {
            break;
         }
         data = "";
         dataLength = "".length();
         chunkLength = '\r';
         position = -1;
         chunkKey = 91;
         lastBlock = true;
      }
      ENCODED_STRINGS = encoded;
      DECODED_STRINGS = new String[14];
      DEFAULT_SELECTION = AppContext.create(factoryKey, decrypt(773444070 + 14768, 773444070 + 24796, (int) stringKey),
              decrypt(773444070 + 14767, 773444070 + 28559, (int) stringKey));
   }

   private static int scaledWidth() {
      return JBUI.scale(250);
   }

   public PluginSelectionPanel(TreeNodeModel controller, StatusListener listener, long key) {
      super(new BorderLayout());
      // keys handed on to the list model, renderer, panels and listeners
      long modelKey = key ^ 0x440d529946d7L;
      int modelKeyHigh = (int) (modelKey >>> 56);
      long modelKeyLow = modelKey << 8 >>> 8;
      long addKey = key ^ 0x7d35e316f0acL;
      long rendererKey = key ^ 0x75c336f89154L;
      int rendererKeyHigh = (int) (rendererKey >>> 56);
      long rendererKeyLow = rendererKey << 8 >>> 8;
      long listKey = key ^ 0x6eb8b24e7790L;
      long mapKey = key ^ 0x1d24a61a2bc6L;
      long optionsPanelKey = key ^ 0x3e2b62ccdcd4L;
      long refreshKey = key ^ 0x794653944500L;
      long bindKey = key ^ 0xe557006a020L;
      long handlerKey = key ^ 0x371906836b7aL;
      this.detailBox = JBBox.createHorizontalBox();
      this.controller = controller;
      this.listener = listener;
      this.model = new PluginListModel((byte) modelKeyHigh, controller, modelKeyLow);
      if (!getDisabledPaidPlugins().isEmpty()) {
         this.model.addElement(addKey, DEFAULT_SELECTION);
      }

      this.pluginList = this.createPluginList(listKey, this.model, new PluginListCellRenderer((byte) rendererKeyHigh, controller, rendererKeyLow));
      OptionsModel options = new DefaultOptionsModel(controller.getRootKey(), Callback.OTHER);
      this.panels = this.createPanelMap(mapKey, controller, options);
      JScrollPane scrollPane = new JBScrollPane(this.pluginList);
      scrollPane.setBorder(null);
      scrollPane.setHorizontalScrollBarPolicy(31);
      OptionsPanel optionsPanel = new OptionsPanel(optionsPanelKey, options);
      optionsPanel.setOpaque(false);
      optionsPanel.setBorder(JBUI.Borders.empty(10));
      JPanel listPanel = new JPanel(new BorderLayout());
      listPanel.setBackground(UIUtil.getListBackground());
      listPanel.add(scrollPane, decrypt(-1286189910 - -(char) -5251, -1286058840 + -(char) -1354, (int) key));
      listPanel.add(optionsPanel, decrypt(-1286189910 - -(char) -5252, 1286058840 + (char) -8897, (int) key));
      this.pluginList.addListSelectionListener((event) -> {
         long lambdaKey = 70345146491055L;
         long optionsKey = lambdaKey ^ 0xcd35326febaL;
         int optionsKeyHigh = (int) (optionsKey >>> 56);
         long optionsKeyLow = optionsKey << 8 >>> 8;
         long showKey = lambdaKey ^ 0x2c84e15e2affL;
         AppContext selected = this.pluginList.getSelectedValue();
         if (selected == null) {
            this.pluginList.setSelectedIndex(0);
            return;
         }

         if (selected == DEFAULT_SELECTION) {
            showUpdateOptions((byte) optionsKeyHigh, optionsKeyLow);
            return;
         }

         this.showPanelFor(showKey, selected);
      });
      this.detailBox.setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 1, 0, 0));
      this.add(listPanel, decrypt(-1286189910 - -(char) -5253, -1286189910 - -(char) -5336, (int) key));
      this.add(this.detailBox, decrypt(-1286189910 - -(char) -5254, 1286189910 - (char) -12688, (int) key));
      AppContext parentElement = controller.getParentElement();
      if (parentElement == null) {
         this.pluginList.setSelectedIndex(0);
      } else {
         this.pluginList.setSelectedValue(parentElement, true);
      }

      this.refreshState(refreshKey);
      bindListener(options, bindKey);
      options.addListener(new OptionsChangeHandler(this, controller), handlerKey);
   }

   @Nullable
   public ExecutionGuard getPanel(long key, AppContext context) {
      return this.panels.get(context);
   }

   private void showUpdateOptions(byte keyHigh, long keyLow) {
      long key = (long) keyHigh << 56 | keyLow << 8 >>> 8;
      List<IdeaPluginDescriptor> plugins = getDisabledPaidPlugins();
      ArrayList<JBCheckBox> checkBoxes = new ArrayList<>();
      JButton enableButton = new JButton(Lookup.message(decrypt(766497360 - (char) -8589, -766366290 + -(char) -4657, (int) key)));
      Runnable updateButton = () -> {
         for (JBCheckBox checkBox : checkBoxes) {
            if (checkBox.isSelected()) {
               enableButton.setEnabled(true);
               return;
            }
         }

         enableButton.setEnabled(false);
      };
      plugins.forEach((descriptor) -> {
         JBCheckBox checkBox = new JBCheckBox(descriptor.getName());
         checkBoxes.add(checkBox);
         checkBox.setTextIcon(PluginLogoApi.getIcon(descriptor, 16, 16, null));
         checkBox.setBorder(JBUI.Borders.empty(4, 12, 8, 0));
         checkBox.addChangeListener((changeEvent) -> {
            updateButton.run();
         });
      });
      updateButton.run();
      enableButton.addActionListener(new EnablePluginsAction(this, plugins, checkBoxes));
      JPanel optionsPanel = new JPanel();
      optionsPanel.setLayout(new BoxLayout(optionsPanel, 1));
      optionsPanel.add(new JLabel(Lookup.message(decrypt(766497360 - (char) -8588, 766497360 - (char) -6120, (int) key))));
      checkBoxes.forEach((checkBox) -> {
         optionsPanel.add(checkBox);
      });
      optionsPanel.add(enableButton);
      optionsPanel.setBorder(JBUI.Borders.empty(16));
      SwingUtilities.invokeLater(() -> {
         this.detailBox.removeAll();
         this.detailBox.add(JBUI.Panels.simplePanel().addToTop(JBUI.Panels.simplePanel().addToLeft(optionsPanel)));
         this.detailBox.revalidate();
         this.detailBox.repaint();
      });
   }

   @NotNull
   private static List<IdeaPluginDescriptor> getDisabledPaidPlugins() {
      return ContainerUtil.filter(PluginManager.getPlugins(), (descriptor) -> {
         if (descriptor.isEnabled()) {
            return false;
         }
         return descriptor.getProductCode() != null;
      });
   }

   private JList createPluginList(long key, PluginListModel listModel, PluginListCellRenderer renderer) {
      long elementKey = key ^ 0x75b972792f23L;
      long rendererKey = key ^ 0x37462e305434L;
      int rendererKeyHigh = (int) (rendererKey >>> 56);
      long rendererKeyLow = rendererKey << 8 >>> 8;
      boolean hasApplication = ApplicationManager.getApplication() != null;
      JList list;
      if (hasApplication) {
         list = new JBList(listModel);
      } else {
         list = new JList<>(listModel);
      }

      list.setCellRenderer(renderer);
      list.setSelectionMode(0);
      int width = scaledWidth();
      for (int index = 0; index < listModel.getSize(); index++) {
         width = Integer.max(width, renderer.buildCellComponent((byte) rendererKeyHigh, list, listModel.getElement(elementKey, index), 0, false, rendererKeyLow, false).getPreferredSize().width);
      }

      Dimension maximumSize = list.getMaximumSize();
      maximumSize.width = width;
      list.setMaximumSize(maximumSize);
      Dimension preferredSize = list.getPreferredSize();
      preferredSize.width = width;
      list.setPreferredSize(preferredSize);
      if (hasApplication) {
         ((JBList) list).setExpandableItemsEnabled(true);
      } else {
         list.addMouseMotionListener(new ListHoverListener(this, list, listModel));
      }

      list.getAccessibleContext().setAccessibleName(Lookup.message(decrypt(18480870 - (char) -20683, -18480870 - -(char) -21868, (int) key)));
      return list;
   }

   public void dispose() {
   }

   private static void bindListener(OptionsModel options, long key) {
      options.addListener(new OptionsSyncListener(options), key ^ 0x394c7685cb5aL);
   }

   @Nullable
   public JComponent getCurrentComponent(byte keyHigh, long keyLow) {
      long key = ((long) keyHigh << 56 | keyLow << 8 >>> 8) ^ 0x26e66623a6eeL;
      if (this.detailBox.getComponentCount() <= 0) {
         return null;
      }

      Component component = this.detailBox.getComponent(0);
      if (!(component instanceof ExecutionGuard)) {
         return null;
      }

      return ((ExecutionGuard) component).getContentComponent(key);
   }

   private Map<AppContext, ExecutionGuard> createPanelMap(long key, TreeNodeModel treeModel, OptionsModel options) {
      long panelKey = key ^ 0x20df1415c099L;
      Map<AppContext, ExecutionGuard> map = new HashMap<>();
      AppContext parent = treeModel.getParent();
      if (parent != null) {
         map.put(parent, this.createPanel(parent, panelKey, this.controller, options));
      }

      treeModel.getChildren().forEach((child) -> {
         long childKey = 99512851369917L;
         map.put(child, this.createPanel(child, childKey ^ 0x84f5a8f3109L, this.controller, options));
      });
      return map;
   }

   private ExecutionGuard createPanel(AppContext context, long key, TreeNodeModel treeModel, OptionsModel options) {
      long panelKey = key ^ 0x6d1a519b511L;
      long listenerKey = key ^ 0x18d95ef89949L;
      String description = treeModel.getParentElement() == context ? treeModel.getDescription() : null;
      ExecutionGuard panel = new ExecutionGuard(context, treeModel, options, description, panelKey);
      Disposer.register(this, panel);
      panel.addListener(listenerKey, this.model);
      panel.addListener(listenerKey, (changed) -> {
         this.refreshState(0x5aadc1a81cc4L ^ 0x4cdede948c2fL);
      });
      panel.addListener(listenerKey, new PanelChangeListener(this));
      panel.setMinimumSize(panel.getPreferredSize());
      return panel;
   }

   private void showPanelFor(long key, AppContext context) {
      JPanel panel = (JPanel) this.panels.get(context);
      this.detailBox.removeAll();
      this.detailBox.add(panel);
      this.detailBox.revalidate();
      this.detailBox.repaint();
   }

   private void refreshState(long key) {
      long selectionKey = key ^ 0x3a1d5a2910b6L;
      int selectionKeyHigh = (int) (selectionKey >>> 56);
      long selectionKeyLow = selectionKey << 8 >>> 8;
      long stateKey = key ^ 0x256a4f04a91fL;
      int stateKeyHigh = (int) (stateKey >>> 56);
      long stateKeyLow = stateKey << 8 >>> 8;
      AppContext parent = this.controller.getParent();
      boolean parentMissing = parent == null || !collectSelected((byte) selectionKeyHigh, selectionKeyLow, false).contains(parent);
      this.listener.updateState(parentMissing, (byte) stateKeyHigh, stateKeyLow);
      Set<AppContext> selected = collectSelected((byte) selectionKeyHigh, selectionKeyLow, true);
      if (parent != null && !parentMissing) {
         selected.remove(parent);
      }

      if (!parentMissing || selected.isEmpty()) {
         return;
      }

      int incompleteCount = 0;
      int completeCount = 0;
      for (AppContext context : selected) {
         PluginDescriptorInfo presentation = this.controller.getPresentation(context);
         if (presentation == null) {
            continue;
         }

         if (presentation.isComplete()) {
            ++completeCount;
         } else {
            ++incompleteCount;
         }
      }

      String message;
      if (incompleteCount > 0) {
         message = Lookup.message(decrypt(-524017860 + -(char) -24036, -524017860 + -(char) -18255, (int) key), Integer.valueOf(incompleteCount));
      } else {
         message = Lookup.message(decrypt(-524017860 + -(char) -24051, -524017860 + -(char) -22059, (int) key), Integer.valueOf(completeCount));
      }

      this.listener.showMessage(message);
   }

   private Set<AppContext> collectSelected(byte keyHigh, long keyLow, boolean requireAvailable) {
      long key = (long) keyHigh << 56 | keyLow << 8 >>> 8;
      long elementKey = key ^ 0x585ac98a0d05L;
      HashSet<AppContext> result = null;
      int size = this.model.getSize();
      for (int index = 0; index < size; index++) {
         AppContext context = this.model.getElement(elementKey, index);
         PluginDescriptorInfo presentation = this.controller.getPresentation(context);
         if (presentation == null) {
            continue;
         }

         UpdateInfo update = presentation.getUpdate();
         if (update != null && (!requireAvailable || !update.isAvailable())) {
            continue;
         }

         if (result == null) {
            result = new HashSet<>();
         }

         result.add(context);
      }

      if (result != null) {
         return result;
      }

      return Collections.emptySet();
   }

   // Decodes and caches an entry of the encoded string table.
   private static String decrypt(int indexKey, int seed, int key) {
      int index = (indexKey ^ key ^ 0xffffedcc) & 0xffff;
      if (DECODED_STRINGS[index] == null) {
         char[] chars = ENCODED_STRINGS[index].toCharArray();
         int shift;
         switch (chars[0] & 0xff) {
            case 0: shift = 88; break;
            case 1: shift = 226; break;
            case 2: shift = 30; break;
            case 3: shift = 13; break;
            case 4: shift = 73; break;
            case 5: shift = 187; break;
            case 6: shift = 36; break;
            case 7: shift = 27; break;
            case 8: shift = 159; break;
            case 9: shift = 141; break;
            case 10: shift = 171; break;
            case 11: shift = 172; break;
            case 12: shift = 249; break;
            case 13: shift = 58; break;
            case 14: shift = 51; break;
            case 15: shift = 94; break;
            case 16: shift = 251; break;
            case 17: shift = 234; break;
            case 18: shift = 133; break;
            case 19: shift = 191; break;
            case 20: shift = 65; break;
            case 21: shift = 221; break;
            case 22: shift = 95; break;
            case 23: shift = 93; break;
            case 24: shift = 29; break;
            case 25: shift = 78; break;
            case 26: shift = 181; break;
            case 27: shift = 53; break;
            case 28: shift = 101; break;
            case 29: shift = 68; break;
            case 30: shift = 71; break;
            case 31: shift = 43; break;
            case 32: shift = 222; break;
            case 33: shift = 21; break;
            case 34: shift = 115; break;
            case 35: shift = 200; break;
            case 36: shift = 56; break;
            case 37: shift = 175; break;
            case 38: shift = 218; break;
            case 39: shift = 97; break;
            case 40: shift = 79; break;
            case 41: shift = 61; break;
            case 42: shift = 123; break;
            case 43: shift = 176; break;
            case 44: shift = 38; break;
            case 45: shift = 130; break;
            case 46: shift = 4; break;
            case 47: shift = 113; break;
            case 48: shift = 136; break;
            case 49: shift = 86; break;
            case 50: shift = 120; break;
            case 51: shift = 104; break;
            case 52: shift = 117; break;
            case 53: shift = 2; break;
            case 54: shift = 31; break;
            case 55: shift = 192; break;
            case 56: shift = 23; break;
            case 57: shift = 119; break;
            case 58: shift = 98; break;
            case 59: shift = 231; break;
            case 60: shift = 145; break;
            case 61: shift = 193; break;
            case 62: shift = 8; break;
            case 63: shift = 157; break;
            case 64: shift = 162; break;
            case 65: shift = 28; break;
            case 66: shift = 156; break;
            case 67: shift = 233; break;
            case 68: shift = 183; break;
            case 69: shift = 90; break;
            case 70: shift = 10; break;
            case 71: shift = 224; break;
            case 72: shift = 54; break;
            case 73: shift = 114; break;
            case 74: shift = 122; break;
            case 75: shift = 76; break;
            case 76: shift = 40; break;
            case 77: shift = 184; break;
            case 78: shift = 236; break;
            case 79: shift = 100; break;
            case 80: shift = 154; break;
            case 81: shift = 87; break;
            case 82: shift = 246; break;
            case 83: shift = 17; break;
            case 84: shift = 64; break;
            case 85: shift = 198; break;
            case 86: shift = 144; break;
            case 87: shift = 178; break;
            case 88: shift = 92; break;
            case 89: shift = 216; break;
            case 90: shift = 143; break;
            case 91: shift = 223; break;
            case 92: shift = 132; break;
            case 93: shift = 110; break;
            case 94: shift = 185; break;
            case 95: shift = 232; break;
            case 96: shift = 153; break;
            case 97: shift = 142; break;
            case 98: shift = 209; break;
            case 99: shift = 227; break;
            case 100: shift = 80; break;
            case 101: shift = 47; break;
            case 102: shift = 20; break;
            case 103: shift = 124; break;
            case 104: shift = 250; break;
            case 105: shift = 33; break;
            case 106: shift = 228; break;
            case 107: shift = 186; break;
            case 108: shift = 74; break;
            case 109: shift = 220; break;
            case 110: shift = 207; break;
            case 111: shift = 55; break;
            case 112: shift = 168; break;
            case 113: shift = 161; break;
            case 114: shift = 129; break;
            case 115: shift = 52; break;
            case 116: shift = 210; break;
            case 117: shift = 91; break;
            case 118: shift = 242; break;
            case 119: shift = 125; break;
            case 120: shift = 148; break;
            case 121: shift = 72; break;
            case 122: shift = 39; break;
            case 123: shift = 229; break;
            case 124: shift = 112; break;
            case 125: shift = 170; break;
            case 126: shift = 177; break;
            case 127: shift = 166; break;
            case 128: shift = 152; break;
            case 129: shift = 230; break;
            case 130: shift = 139; break;
            case 131: shift = 164; break;
            case 132: shift = 24; break;
            case 133: shift = 214; break;
            case 134: shift = 15; break;
            case 135: shift = 199; break;
            case 136: shift = 237; break;
            case 137: shift = 150; break;
            case 138: shift = 67; break;
            case 139: shift = 245; break;
            case 140: shift = 105; break;
            case 141: shift = 205; break;
            case 142: shift = 18; break;
            case 143: shift = 244; break;
            case 144: shift = 69; break;
            case 145: shift = 34; break;
            case 146: shift = 127; break;
            case 147: shift = 89; break;
            case 148: shift = 240; break;
            case 149: shift = 16; break;
            case 150: shift = 254; break;
            case 151: shift = 32; break;
            case 152: shift = 212; break;
            case 153: shift = 57; break;
            case 154: shift = 196; break;
            case 155: shift = 163; break;
            case 156: shift = 26; break;
            case 157: shift = 41; break;
            case 158: shift = 99; break;
            case 159: shift = 195; break;
            case 160: shift = 9; break;
            case 161: shift = 253; break;
            case 162: shift = 5; break;
            case 163: shift = 204; break;
            case 164: shift = 217; break;
            case 165: shift = 167; break;
            case 166: shift = 165; break;
            case 167: shift = 188; break;
            case 168: shift = 102; break;
            case 169: shift = 243; break;
            case 170: shift = 202; break;
            case 171: shift = 107; break;
            case 172: shift = 109; break;
            case 173: shift = 59; break;
            case 174: shift = 1; break;
            case 175: shift = 22; break;
            case 176: shift = 85; break;
            case 177: shift = 131; break;
            case 178: shift = 239; break;
            case 179: shift = 42; break;
            case 180: shift = 238; break;
            case 181: shift = 35; break;
            case 182: shift = 203; break;
            case 183: shift = 11; break;
            case 184: shift = 213; break;
            case 185: shift = 138; break;
            case 186: shift = 182; break;
            case 187: shift = 96; break;
            case 188: shift = 116; break;
            case 189: shift = 179; break;
            case 190: shift = 106; break;
            case 191: shift = 60; break;
            case 192: shift = 219; break;
            case 193: shift = 194; break;
            case 194: shift = 25; break;
            case 195: shift = 135; break;
            case 196: shift = 6; break;
            case 197: shift = 255; break;
            case 198: shift = 12; break;
            case 199: shift = 247; break;
            case 200: shift = 108; break;
            case 201: shift = 84; break;
            case 202: shift = 19; break;
            case 203: shift = 63; break;
            case 204: shift = 46; break;
            case 205: shift = 208; break;
            case 206: shift = 160; break;
            case 207: shift = 140; break;
            case 208: shift = 81; break;
            case 209: shift = 146; break;
            case 210: shift = 44; break;
            case 211: shift = 252; break;
            case 212: shift = 45; break;
            case 213: shift = 103; break;
            case 214: shift = 83; break;
            case 215: shift = 134; break;
            case 216: shift = 62; break;
            case 217: shift = 197; break;
            case 218: shift = 225; break;
            case 219: shift = 128; break;
            case 220: shift = 151; break;
            case 221: shift = 201; break;
            case 222: shift = 82; break;
            case 223: shift = 118; break;
            case 224: shift = 158; break;
            case 225: shift = 147; break;
            case 226: shift = 169; break;
            case 227: shift = 149; break;
            case 228: shift = 7; break;
            case 229: shift = 174; break;
            case 230: shift = 248; break;
            case 231: shift = 190; break;
            case 232: shift = 111; break;
            case 233: shift = 235; break;
            case 234: shift = 37; break;
            case 235: shift = 211; break;
            case 236: shift = 206; break;
            case 237: shift = 0; break;
            case 238: shift = 189; break;
            case 239: shift = 155; break;
            case 240: shift = 70; break;
            case 241: shift = 241; break;
            case 242: shift = 75; break;
            case 243: shift = 77; break;
            case 244: shift = 14; break;
            case 245: shift = 3; break;
            case 246: shift = 49; break;
            case 247: shift = 126; break;
            case 248: shift = 48; break;
            case 249: shift = 137; break;
            case 250: shift = 180; break;
            case 251: shift = 215; break;
            case 252: shift = 50; break;
            case 253: shift = 121; break;
            case 254: shift = 173; break;
            default: shift = 66; break;
         }

         int mixed = seed ^ key;
         int evenKey = (mixed & 0xff) - shift;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((mixed & 0xffff) >>> 8) - shift;
         if (oddKey < 0) {
            oddKey += 256;
         }

         for (int position = 0; position < chars.length; position++) {
            char current = chars[position];
            if (position % 2 == 0) {
               chars[position] = (char) (current ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
            } else {
               chars[position] = (char) (current ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
            }
         }

         DECODED_STRINGS[index] = new String(chars).intern();
      }

      return DECODED_STRINGS[index];
   }
}
