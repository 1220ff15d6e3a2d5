package com.i.I.I.dialogs;

import com.app.ide.core.AppContext;
import com.app.ide.core.FlowCheck;
import com.app.ide.core.Lookup;
import com.app.ide.core.PluginDescriptorInfo;
import com.app.ide.core.util.FallbackPluginState;
import com.json.binding.ReflectionHelper;
import com.app.shared.model.PluginState;
import com.intellij.icons.AllIcons;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class PluginListCellRenderer implements ListCellRenderer {
  private final Map<String, Icon> iconCache;
  private final TreeNodeModel pluginInfos;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Builds the encrypted string table from the packed data chunks.
  static {
    String[] table = new String[17];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    char chunkLength = '\u0004';
    int offset = -1;
    decode: while (true) {
      int seed = 78;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int key = seed;
        int ready;
        if (charCount <= 1) {
          ready = 0;
        } else {
          ready = 1;
        }
        while (true) {
          if (ready != 0) {
            if (charCount <= position) {
              String decoded = new String(chars).intern();
              switch (currentStage) {
                case 0:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  encryptedStrings = table;
                  decryptedStrings = new String[17];
                  break decode;
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue decode;
                  }
                  data = "";
                  dataLength = ""
                      .length();
                  chunkLength = '\u0011';
                  offset = -1;
                  break;
              }
              seed = 14;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            ready = 0;
            continue;
          }
          int mixKey = key;
          char[] target = chars;
          int index = position;
          while (true) {
            char original = target[index];
            int salt;
            switch (position % 7) {
              case 0:
                salt = 96;
                break;
              case 1:
                salt = 104;
                break;
              case 2:
                salt = 20;
                break;
              case 3:
                salt = 74;
                break;
              case 4:
                salt = 55;
                break;
              case 5:
                salt = 33;
                break;
              default:
                salt = 123;
                break;
            }
            target[index] = (char) (original ^ (mixKey ^ salt));
            position++;
            if (key != 0) {
              ready = 1;
              break;
            }
            mixKey = key;
            target = chars;
            index = key;
          }
        }
      }
    }
  }

  // Hands the plugin list to the consumer, right away if plugins are loaded, otherwise on the EDT once they are.
  private static void loadPlugins(Consumer consumer, long key) {
    try {
      int[] token = ExecutionGuard.getToken();
      IllegalStateException error;
      async: {
        finished: {
          IllegalStateException failure;
          try {
            if (token == null) {
              break finished;
            }
            if (!PluginManagerCore.arePluginsInitialized()) {
              break async;
            }
          } catch (IllegalStateException e) {
            try {
              throw passThrough(e);
            } catch (IllegalStateException rethrown) {
              failure = rethrown;
              throw passThrough(failure);
            }
          }
          try {
            Object[] pluginArgs = ReflectionHelper.pack(PluginManagerCore.getPlugins());
            Method prepareMethod = ReflectionHelper.resolve(-1685440385272465050L, key);
            Object plugins;
            try {
              plugins = prepareMethod.invoke(null, pluginArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] deliverArgs = ReflectionHelper.pack(plugins);
            Method deliverMethod = ReflectionHelper.resolve(-1688892723878228783L, key);
            try {
              deliverMethod.invoke(consumer, deliverArgs);
              break finished;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalStateException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        try {
          if (token != null) {
            return;
          }
        } catch (IllegalStateException e) {
          error = e;
          throw passThrough(error);
        }
      }
      try {
        CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
        Object[] args = ReflectionHelper.pack(consumer, (Executor) runnable -> SwingUtilities.invokeLater(runnable));
        Method method = ReflectionHelper.resolve(-1685197475907848240L, key);
        try {
          method.invoke(enabledPluginRawList, args);
          return;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IllegalStateException e) {
        error = e;
      }
      throw passThrough(error);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public PluginListCellRenderer(byte keyHigh, TreeNodeModel pluginInfos, long keyLow) {
    long key = ((long) keyHigh << 56 | keyLow << 8 >>> 8) ^ 0x6fb82a99ac77L;
    this.iconCache = new HashMap<>();
    loadPlugins((Consumer<List>) plugins -> {
      try {
        long reflectKey = 10645084390585L;
        int[] token = ExecutionGuard.getToken();
        Object[] iteratorArgs = ReflectionHelper.empty();
        Method iteratorMethod = ReflectionHelper.resolve(4939941232881062302L, reflectKey);
        Iterator iterator;
        int[] guard;
        try {
          iterator = (Iterator) iteratorMethod.invoke(plugins, iteratorArgs);
          guard = token;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        do {
          Object[] hasNextArgs = ReflectionHelper.empty();
          Method hasNextMethod = ReflectionHelper.resolve(4942390172658148145L, reflectKey);
          boolean hasNext;
          try {
            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!hasNext) {
            return;
          }
          Object[] nextArgs = ReflectionHelper.empty();
          Method nextMethod = ReflectionHelper.resolve(4938504201975588926L, reflectKey);
          Object next;
          try {
            next = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) next;
          IdeaPluginDescriptor target;
          checked: {
            IllegalStateException error;
            try {
              target = descriptor;
              if (guard == null) {
                break checked;
              }
              // Plugins without a product code are not cached
              if (target.getProductCode() == null) {
                continue;
              }
            } catch (IllegalStateException e) {
              try {
                throw passThrough(e);
              } catch (IllegalStateException rethrown) {
                error = rethrown;
                throw passThrough(error);
              }
            }
            try {
              target = descriptor;
              break checked;
            } catch (IllegalStateException e) {
              error = e;
            }
            throw passThrough(error);
          }
          Icon icon = PluginLogoApi.getIcon(target, 40, 40, null);
          Map map = iconCache;
          Object[] putArgs = ReflectionHelper.pack(descriptor.getProductCode(), icon);
          Method putMethod = ReflectionHelper.resolve(4938597465630086801L, reflectKey);
          try {
            putMethod.invoke(map, putArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } while (guard != null);
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    }, key);
    this.pluginInfos = pluginInfos;
  }

  public Component buildCellComponent(byte keyHigh, JList list, AppContext entry, int index, boolean selected, long keyLow, boolean hasFocus) {
    long key = (long) keyHigh << 56 | keyLow << 8 >>> 8;
    long iconKey = key ^ 0x468079bbeeaaL;
    long statusKey = key ^ 0x6404e2e92d3cL;
    int statusKeyHigh = (int) (statusKey >>> 56);
    long statusKeyLow = statusKey << 8 >>> 8;
    long colorKey = key ^ 0x238afe1331d0L;
    long headerKey = key ^ 0x7d5a266ebd38L;
    int[] token = ExecutionGuard.getToken();
    JPanel panel = new JPanel(new BorderLayout());
    int[] guard = token;
    panel.setOpaque(false);
    Color foreground = UIUtil.getListForeground(selected, true);
    PluginDescriptorInfo info = this.pluginInfos.getPresentation(entry);
    PluginState resolvedState;
    resolved: {
      PluginDescriptorInfo current;
      lookup: {
        present: {
          IllegalStateException error;
          try {
            current = info;
            if (guard == null) {
              break lookup;
            }
            if (current != null) {
              break present;
            }
          } catch (IllegalStateException e) {
            try {
              throw passThrough(e);
            } catch (IllegalStateException rethrown) {
              error = rethrown;
              throw passThrough(error);
            }
          }
          try {
            resolvedState = null;
            break resolved;
          } catch (IllegalStateException e) {
            error = e;
          }
          throw passThrough(error);
        }
        current = info;
      }
      resolvedState = current.getState();
    }
    PluginState state = resolvedState;
    // A missing state also marks the icon as disabled
    boolean disabled;
    computed: {
      fallback: {
        PluginState checked;
        try {
          checked = state;
          if (guard != null) {
            if (checked == null) {
              break fallback;
            }
            checked = state;
          }
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
        try {
          disabled = checked.isDisabled();
          if (guard == null) {
            break computed;
          }
          if (!disabled) {
            disabled = false;
            break computed;
          }
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
      }
      disabled = true;
    }
    Icon pluginIcon = getPluginIcon(entry, iconKey, disabled);
    JLabel iconLabel = new JLabel(pluginIcon);
    iconLabel.setBorder(JBUI.Borders.empty(6, 10));
    panel.add(iconLabel, decrypt(791269590 - (char) -29468, 791269590 - (char) -17103, (int) key));
    Box box = new JBBox(1);
    box.add(Box.createVerticalGlue());
    box.setBorder(JBUI.Borders.emptyRight(10));
    JLabel nameLabel = new JLabel(this.pluginInfos.getNodeName(entry));
    nameLabel.setFont(nameLabel.getFont().deriveFont(13.0F).deriveFont(1));
    nameLabel.setForeground(foreground);
    box.add(nameLabel);
    box.add(Box.createVerticalStrut(JBUI.scale(3)));
    JLabel statusLabel = new JLabel(getStatusText(entry, (byte) statusKeyHigh, statusKeyLow));
    Color statusColor;
    colorChosen: {
      plain: {
        PluginState checked;
        try {
          checked = state;
          if (guard != null) {
            if (checked == null) {
              break plain;
            }
            checked = state;
          }
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
        int flag;
        try {
          flag = checked.isDisabled() ? 1 : 0;
          if (guard != null) {
            if (flag == 0) {
              break plain;
            }
            flag = selected ? 1 : 0;
          }
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
        try {
          if (flag != 0) {
            statusColor = getHighlightColor();
            break colorChosen;
          }
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
        statusColor = getErrorTextColor(colorKey);
        break colorChosen;
      }
      statusColor = foreground;
    }
    Color labelColor = statusColor;
    layout: {
      keepFont: {
        try {
          statusLabel.setForeground(labelColor);
          if (guard == null) {
            break layout;
          }
          if (SystemInfo.isWindows) {
            break keepFont;
          }
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
        Font font = statusLabel.getFont();
        statusLabel.setFont(font.deriveFont(font.getSize() - 1.0F));
      }
      box.add(statusLabel);
      box.add(Box.createVerticalGlue());
      panel.add(box, decrypt(791269590 - (char) -29469, -791269590 - -(char) -12748, (int) key));
    }
    SelectablePanel selectablePanel = SelectablePanel.wrap(panel);
    int verticalInset;
    insetsChosen: {
      styled: {
        IllegalStateException error;
        try {
          verticalInset = selected ? 1 : 0;
          if (guard == null) {
            break insetsChosen;
          }
          if (verticalInset == 0) {
            break styled;
          }
        } catch (IllegalStateException e) {
          try {
            throw passThrough(e);
          } catch (IllegalStateException rethrown) {
            error = rethrown;
            throw passThrough(error);
          }
        }
        try {
          selectablePanel.setSelectionColor(UIUtil.getListBackground(selected, true));
          break styled;
        } catch (IllegalStateException e) {
          error = e;
        }
        throw passThrough(error);
      }
      selectablePanel.setBackground(UIUtil.getListBackground());
      selectablePanel.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
      verticalInset = 0;
    }
    JBInsets insets = JBUI.insets(verticalInset, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
    selectablePanel.setSelectionInsets(insets);
    selectablePanel.setBorder(JBUI.Borders.empty(insets));
    // Group headers go above the first entry of each group
    Component cell = selectablePanel;
    header: {
      int flag;
      tail: {
        plainEntry: {
          IllegalStateException error;
          IllegalStateException failure;
          secondFailure: {
            IllegalStateException firstFailure;
            firstFailed: {
              try {
                flag = isCurrentPlugin(entry) ? 1 : 0;
                if (guard == null) {
                  break tail;
                }
                if (flag == 0) {
                  break plainEntry;
                }
              } catch (IllegalStateException e) {
                try {
                  throw passThrough(e);
                } catch (IllegalStateException rethrown) {
                  firstFailure = rethrown;
                  break firstFailed;
                }
              }
              withHeader: {
                indexChecked: {
                  try {
                    try {
                      flag = index;
                      if (guard == null) {
                        break indexChecked;
                      }
                    } catch (IllegalStateException e) {
                      firstFailure = e;
                      break firstFailed;
                    }
                    if (flag == 0) {
                      break withHeader;
                    }
                  } catch (IllegalStateException e) {
                    error = e;
                    break secondFailure;
                  }
                  try {
                    flag = isCurrentPlugin((AppContext) list.getModel().getElementAt(index - 1)) ? 1 : 0;
                  } catch (IllegalStateException e) {
                    failure = e;
                    throw passThrough(failure);
                  }
                }
                try {
                  if (guard == null) {
                    break tail;
                  }
                  if (flag != 0) {
                    break plainEntry;
                  }
                } catch (IllegalStateException e) {
                  throw passThrough(e);
                }
              }
              cell = createHeaderPanel(list, headerKey, selectablePanel,
                  Lookup.message(decrypt(791269590 - (char) -29466, 791269590 - (char) -19994, (int) key)),
                  false);
              break header;
            }
            try {
              throw passThrough(firstFailure);
            } catch (IllegalStateException e) {
              error = e;
            }
          }
          try {
            throw passThrough(error);
          } catch (IllegalStateException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        flag = isCurrentPlugin(entry) ? 1 : 0;
      }
      try {
        if (guard != null) {
          if (flag != 0) {
            break header;
          }
          flag = index;
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
      if (flag == 0) {
        cell = createHeaderPanel(list, headerKey, selectablePanel,
            Lookup.message(decrypt(791269590 - (char) -29467, 791269590 - (char) -15375, (int) key)), true);
      }
    }
    try {
      ((JPanel) cell).getAccessibleContext()
          .setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(nameLabel.getText(),
              decrypt(791269590 - (char) -29472, 791269590 - (char) -32682, (int) key), statusLabel.getText()));
      Component result = cell;
      if (FlowCheck.isActive()) {
        ExecutionGuard.setToken(new int[5]);
      }
      return result;
    } catch (IllegalStateException e) {
      throw passThrough(e);
    }
  }

  @NotNull
  private static JPanel createHeaderPanel(JList list, long key, @Nls SelectablePanel content, @Nls String caption, boolean hideLine) {
    Box headerBox = new JBBox(0);
    headerBox.setOpaque(true);
    headerBox.setBackground(list.getBackground());
    GroupHeaderSeparator separator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
    separator.setCaption(caption);
    separator.setHideLine(hideLine);
    separator.setCaptionCentered(false);
    headerBox.add(separator);
    JPanel wrapper = new SeparatedPanel(new BorderLayout());
    try {
      wrapper.add(content, decrypt(155711160 + 2071, -155711160 - -2676, (int) key));
      wrapper.add(headerBox, decrypt(155711160 + 2068, 155711160 - 18962, (int) key));
      return wrapper;
    } catch (IllegalStateException e) {
      throw passThrough(e);
    }
  }

  private boolean isCurrentPlugin(AppContext entry) {
    int[] token = ExecutionGuard.getToken();
    try {
      boolean equals = entry.equals(pluginInfos.getParent());
      if (token != null) {
        equals = !equals;
      }
      return equals;
    } catch (IllegalStateException e) {
      throw passThrough(e);
    }
  }

  @NlsContexts.Label
  private String getStatusText(AppContext entry, byte keyHigh, long keyLow) {
    long key = (long) keyHigh << 56 | keyLow << 8 >>> 8;
    int[] token = ExecutionGuard.getToken();
    try {
      if (entry == PluginSelectionPanel.DEFAULT_SELECTION) {
        return " ";
      }
    } catch (IllegalStateException e) {
      throw passThrough(e);
    }
    PluginDescriptorInfo info = pluginInfos.getPresentation(entry);
    PluginState resolvedState;
    resolved: {
      PluginDescriptorInfo current;
      lookup: {
        present: {
          IllegalStateException error;
          try {
            current = info;
            if (token == null) {
              break lookup;
            }
            if (current != null) {
              break present;
            }
          } catch (IllegalStateException e) {
            try {
              throw passThrough(e);
            } catch (IllegalStateException rethrown) {
              error = rethrown;
              throw passThrough(error);
            }
          }
          try {
            resolvedState = null;
            break resolved;
          } catch (IllegalStateException e) {
            error = e;
          }
          throw passThrough(error);
        }
        current = info;
      }
      resolvedState = current.getState();
    }
    PluginState state = resolvedState;
    PluginState checked;
    stateKnown: {
      statePresent: {
        IllegalStateException error;
        IllegalStateException failure;
        failed: {
          try {
            checked = state;
            if (token == null) {
              break stateKnown;
            }
            if (checked != null) {
              break statePresent;
            }
          } catch (IllegalStateException e) {
            try {
              throw passThrough(e);
            } catch (IllegalStateException rethrown) {
              error = rethrown;
              break failed;
            }
          }
          noState: {
            try {
              try {
                if (!isCurrentPlugin(entry)) {
                  break noState;
                }
              } catch (IllegalStateException e) {
                error = e;
                break failed;
              }
              return Lookup.message(decrypt(-843042240 - -15497, -843042240 - -7040, (int) key));
            } catch (IllegalStateException e) {
              failure = e;
              throw passThrough(failure);
            }
          }
          return Lookup.message(decrypt(-843042240 - -15494, -843042240 - -13503, (int) key));
        }
        try {
          throw passThrough(error);
        } catch (IllegalStateException e) {
          failure = e;
        }
        throw passThrough(failure);
      }
      checked = state;
    }
    dated: {
      active: {
        IllegalStateException error;
        try {
          if (token == null) {
            break dated;
          }
          if (!checked.isDisabled()) {
            break active;
          }
        } catch (IllegalStateException e) {
          try {
            throw passThrough(e);
          } catch (IllegalStateException rethrown) {
            error = rethrown;
            throw passThrough(error);
          }
        }
        try {
          return Lookup.message(decrypt(-843042240 - -15495, 843042240 - 5712, (int) key));
        } catch (IllegalStateException e) {
          error = e;
        }
        throw passThrough(error);
      }
      checked = state;
    }
    Date date = checked.getDate();
    withDate: {
      try {
        try {
          if (date != null && !(state instanceof FallbackPluginState)) {
            break withDate;
          }
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
        return Lookup.message(decrypt(-843042240 - -15492, -843042240 - -8046, (int) key));
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    }
    return Lookup.message(decrypt(-843042240 - -15493, 843042240 - 3719, (int) key), NlsMessages.formatDateLong(date));
  }

  private Icon getPluginIcon(AppContext entry, long key, boolean disabled) {
    try {
      int[] token = ExecutionGuard.getToken();
      Icon icon;
      chosen: {
        Object candidate;
        fromCache: {
          appIcon: {
            IllegalStateException error;
            try {
              candidate = this;
              if (token == null) {
                break fromCache;
              }
              if (!((PluginListCellRenderer) candidate).isCurrentPlugin(entry)) {
                break appIcon;
              }
            } catch (IllegalStateException e) {
              try {
                throw passThrough(e);
              } catch (IllegalStateException rethrown) {
                error = rethrown;
                throw passThrough(error);
              }
            }
            try {
              Map map = iconCache;
              Object[] args = ReflectionHelper.pack(entry.getProductCode());
              Method method = ReflectionHelper.resolve(1789532708140463814L, key);
              try {
                candidate = method.invoke(map, args);
                break fromCache;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalStateException e) {
              error = e;
            }
            throw passThrough(error);
          }
          icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
          break chosen;
        }
        icon = (Icon) candidate;
      }
      Object result = icon;
      if (entry == PluginSelectionPanel.DEFAULT_SELECTION) {
        result = AllIcons.Plugins.PluginLogo;
      }
      try {
        if (result == null) {
          return null;
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
      if (disabled) {
        LayeredIcon layeredIcon = new LayeredIcon(2);
        layeredIcon.setIcon((Icon) result, 0, 0);
        layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
        result = layeredIcon;
      }
      return (Icon) result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static JBColor getErrorTextColor(long key) {
    try {
      JBColor color = JBColor.namedColor(decrypt(-784716090 - -17256, -784716090 - 6181, (int) key),
          new JBColor(new Color(13050413), DarculaColors.RED));
      return color;
    } catch (IllegalStateException e) {
      throw passThrough(e);
    }
  }

  private static JBColor getHighlightColor() {
    return JBColor.PINK;
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean hasFocus) {
    long key = 0x57d4cd3836f1L ^ 0x611f1deec0beL;
    return buildCellComponent((byte) (key >>> 56), list, (AppContext) value, index, selected, key << 8 >>> 8, hasFocus);
  }

  private static IllegalStateException passThrough(IllegalStateException e) {
    return e;
  }

  // Decodes the table entry picked by the keys and caches the result.
  private static String decrypt(int index, int mask, int key) {
    int slot = (index ^ key ^ 0xffffb5bd) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 58; break;
        case 1: shift = 158; break;
        case 2: shift = 161; break;
        case 3: shift = 72; break;
        case 4: shift = 147; break;
        case 5: shift = 38; break;
        case 6: shift = 112; break;
        case 7: shift = 199; break;
        case 8: shift = 28; break;
        case 9: shift = 101; break;
        case 10: shift = 6; break;
        case 11: shift = 152; break;
        case 12: shift = 169; break;
        case 13: shift = 54; break;
        case 14: shift = 103; break;
        case 15: shift = 211; break;
        case 16: shift = 143; break;
        case 17: shift = 240; break;
        case 18: shift = 15; break;
        case 19: shift = 217; break;
        case 20: shift = 91; break;
        case 21: shift = 248; break;
        case 22: shift = 86; break;
        case 23: shift = 1; break;
        case 24: shift = 234; break;
        case 25: shift = 60; break;
        case 26: shift = 142; break;
        case 27: shift = 84; break;
        case 28: shift = 41; break;
        case 29: shift = 56; break;
        case 30: shift = 206; break;
        case 31: shift = 2; break;
        case 32: shift = 173; break;
        case 33: shift = 77; break;
        case 34: shift = 52; break;
        case 35: shift = 74; break;
        case 36: shift = 22; break;
        case 37: shift = 85; break;
        case 38: shift = 224; break;
        case 39: shift = 219; break;
        case 40: shift = 155; break;
        case 41: shift = 65; break;
        case 42: shift = 223; break;
        case 43: shift = 204; break;
        case 44: shift = 116; break;
        case 45: shift = 55; break;
        case 46: shift = 135; break;
        case 47: shift = 78; break;
        case 48: shift = 105; break;
        case 49: shift = 134; break;
        case 50: shift = 252; break;
        case 51: shift = 94; break;
        case 52: shift = 244; break;
        case 53: shift = 111; break;
        case 54: shift = 89; break;
        case 55: shift = 139; break;
        case 56: shift = 126; break;
        case 57: shift = 71; break;
        case 58: shift = 249; break;
        case 59: shift = 178; break;
        case 60: shift = 228; break;
        case 61: shift = 160; break;
        case 62: shift = 183; break;
        case 63: shift = 238; break;
        case 64: shift = 64; break;
        case 65: shift = 202; break;
        case 66: shift = 30; break;
        case 67: shift = 24; break;
        case 68: shift = 175; break;
        case 69: shift = 9; break;
        case 70: shift = 180; break;
        case 71: shift = 166; break;
        case 72: shift = 97; break;
        case 73: shift = 88; break;
        case 74: shift = 43; break;
        case 75: shift = 215; break;
        case 76: shift = 110; break;
        case 77: shift = 57; break;
        case 78: shift = 14; break;
        case 79: shift = 124; break;
        case 80: shift = 226; break;
        case 81: shift = 79; break;
        case 82: shift = 233; break;
        case 83: shift = 218; break;
        case 84: shift = 221; break;
        case 85: shift = 5; break;
        case 86: shift = 68; break;
        case 87: shift = 200; break;
        case 88: shift = 118; break;
        case 89: shift = 163; break;
        case 90: shift = 150; break;
        case 91: shift = 96; break;
        case 92: shift = 36; break;
        case 93: shift = 13; break;
        case 94: shift = 83; break;
        case 95: shift = 242; break;
        case 96: shift = 67; break;
        case 97: shift = 195; break;
        case 98: shift = 50; break;
        case 99: shift = 70; break;
        case 100: shift = 3; break;
        case 101: shift = 32; break;
        case 102: shift = 144; break;
        case 103: shift = 185; break;
        case 104: shift = 23; break;
        case 105: shift = 29; break;
        case 106: shift = 127; break;
        case 107: shift = 109; break;
        case 108: shift = 37; break;
        case 109: shift = 0; break;
        case 110: shift = 182; break;
        case 111: shift = 12; break;
        case 112: shift = 165; break;
        case 113: shift = 168; break;
        case 114: shift = 229; break;
        case 115: shift = 69; break;
        case 116: shift = 212; break;
        case 117: shift = 80; break;
        case 118: shift = 11; break;
        case 119: shift = 100; break;
        case 120: shift = 225; break;
        case 121: shift = 7; break;
        case 122: shift = 48; break;
        case 123: shift = 106; break;
        case 124: shift = 159; break;
        case 125: shift = 179; break;
        case 126: shift = 26; break;
        case 127: shift = 235; break;
        case 128: shift = 251; break;
        case 129: shift = 108; break;
        case 130: shift = 61; break;
        case 131: shift = 208; break;
        case 132: shift = 137; break;
        case 133: shift = 130; break;
        case 134: shift = 241; break;
        case 135: shift = 45; break;
        case 136: shift = 213; break;
        case 137: shift = 113; break;
        case 138: shift = 20; break;
        case 139: shift = 220; break;
        case 140: shift = 227; break;
        case 141: shift = 245; break;
        case 142: shift = 145; break;
        case 143: shift = 210; break;
        case 144: shift = 114; break;
        case 145: shift = 92; break;
        case 146: shift = 177; break;
        case 147: shift = 214; break;
        case 148: shift = 76; break;
        case 149: shift = 16; break;
        case 150: shift = 254; break;
        case 151: shift = 121; break;
        case 152: shift = 164; break;
        case 153: shift = 34; break;
        case 154: shift = 192; break;
        case 155: shift = 120; break;
        case 156: shift = 107; break;
        case 157: shift = 201; break;
        case 158: shift = 189; break;
        case 159: shift = 87; break;
        case 160: shift = 157; break;
        case 161: shift = 181; break;
        case 162: shift = 239; break;
        case 163: shift = 119; break;
        case 164: shift = 190; break;
        case 165: shift = 188; break;
        case 166: shift = 170; break;
        case 167: shift = 174; break;
        case 168: shift = 25; break;
        case 169: shift = 59; break;
        case 170: shift = 33; break;
        case 171: shift = 246; break;
        case 172: shift = 232; break;
        case 173: shift = 39; break;
        case 174: shift = 42; break;
        case 175: shift = 49; break;
        case 176: shift = 21; break;
        case 177: shift = 90; break;
        case 178: shift = 128; break;
        case 179: shift = 17; break;
        case 180: shift = 31; break;
        case 181: shift = 53; break;
        case 182: shift = 27; break;
        case 183: shift = 138; break;
        case 184: shift = 4; break;
        case 185: shift = 129; break;
        case 186: shift = 230; break;
        case 187: shift = 99; break;
        case 188: shift = 115; break;
        case 189: shift = 153; break;
        case 190: shift = 250; break;
        case 191: shift = 222; break;
        case 192: shift = 82; break;
        case 193: shift = 66; break;
        case 194: shift = 187; break;
        case 195: shift = 141; break;
        case 196: shift = 236; break;
        case 197: shift = 151; break;
        case 198: shift = 81; break;
        case 199: shift = 243; break;
        case 200: shift = 156; break;
        case 201: shift = 194; break;
        case 202: shift = 216; break;
        case 203: shift = 122; break;
        case 204: shift = 162; break;
        case 205: shift = 197; break;
        case 206: shift = 73; break;
        case 207: shift = 18; break;
        case 208: shift = 207; break;
        case 209: shift = 196; break;
        case 210: shift = 46; break;
        case 211: shift = 102; break;
        case 212: shift = 125; break;
        case 213: shift = 247; break;
        case 214: shift = 44; break;
        case 215: shift = 117; break;
        case 216: shift = 131; break;
        case 217: shift = 184; break;
        case 218: shift = 132; break;
        case 219: shift = 209; break;
        case 220: shift = 136; break;
        case 221: shift = 35; break;
        case 222: shift = 191; break;
        case 223: shift = 123; break;
        case 224: shift = 40; break;
        case 225: shift = 10; break;
        case 226: shift = 19; break;
        case 227: shift = 8; break;
        case 228: shift = 176; break;
        case 229: shift = 62; break;
        case 230: shift = 154; break;
        case 231: shift = 186; break;
        case 232: shift = 198; break;
        case 233: shift = 231; break;
        case 234: shift = 47; break;
        case 235: shift = 148; break;
        case 236: shift = 98; break;
        case 237: shift = 146; break;
        case 238: shift = 75; break;
        case 239: shift = 253; break;
        case 240: shift = 51; break;
        case 241: shift = 63; break;
        case 242: shift = 203; break;
        case 243: shift = 171; break;
        case 244: shift = 93; break;
        case 245: shift = 149; break;
        case 246: shift = 172; break;
        case 247: shift = 140; break;
        case 248: shift = 95; break;
        case 249: shift = 104; break;
        case 250: shift = 237; break;
        case 251: shift = 193; break;
        case 252: shift = 167; break;
        case 253: shift = 205; break;
        case 254: shift = 255; break;
        default: shift = 133; break;
      }
      int base = shift;
      int combined;
      int evenKey = ((combined = mask ^ key) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((combined & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        char c = chars[pos];
        if (parity == 0) {
          chars[pos] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
