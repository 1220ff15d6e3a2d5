/*
 * Runs the plugin's startup licensing flow. runStartup first checks whether an agreement was
 * already accepted. If not, it shows either a modal main frame during the IDE's initial start or
 * an optional activation prompt, and it activates a welcome dialog on most paths. Many steps call
 * methods that ReflectionHelper looks up at run time from a numeric id and a key, and the callee's
 * own exception is unwrapped from InvocationTargetException. User-visible text comes from
 * decodeString, which decodes entries of a 14-slot table filled in the static initializer, caches
 * them, and passes them through Lookup.resolve. The shared StatusReporter receives state from
 * reportState and reportLicense, and runStartup always ends with its finish call.
 */
package com.i.I.I.dialogs;

import com.plugin.common.data.LicenseInfo;
import com.plugin.core.license.AgreementState;
import com.plugin.core.license.AppContext;
import com.plugin.core.license.Lookup;
import com.plugin.core.license.PluginDescriptorInfo;
import com.lorvovel.ui.ProjectInfo;
import com.json.binding.ReflectionHelper;
import com.plugin.core.license.status.LicenseType;
import com.plugin.core.license.status.StatusReporter;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Holds only static members, so all state is the two string tables shared by every caller.
 */
public final class LicenseDialogs {

  /**
   * Derives every key it needs from the single constant argument by XOR, so callers pass one
   * value. On the path where the main frame opens but activation is still required, or the frame's
   * exit code is 3, the method returns without activating the welcome dialog.
   */
  public static void runStartup(long constant, TreeNodeModel node) {
    try {
      long key = constant ^ 0x281df5762b67L;
      long key1 = constant ^ 0x19bd302d3104L;
      long key2 = constant ^ 0x2670a518d1afL;
      // Splits key2 into its top byte and its low 56 bits, matching activate(byte, long); for
      // example, key2 0xAB00000000000012 gives byte 0xAB (-85) and long 0x12.
      byte key2Value = (byte) (key2 >>> 56);
      // Shifting left then unsigned right by 8 zeroes the top byte and keeps the other 56 bits
      // unchanged.
      long key2Long = key2 << 8 >>> 8;
      long key3 = constant ^ 0x18729394e205L;
      long key4 = constant ^ 0x1441f1592658L;
      long key5 = constant ^ 0x4ac27dc22607L;
      byte key5Value = (byte) (key5 >>> 56);
      long key5Long = key5 << 8 >>> 8;

      // The instance is fetched before the inner try, so finish in the finally block only runs
      // once this call has succeeded.
      StatusReporter.getInstance();

      try {
        AgreementState agreementState = AgreementState.getInstance();
        WelcomeDialog dialog = createWelcomeDialog(node, key);
        // An accepted agreement skips every other check and goes straight to activation.
        boolean shouldShowDialog = agreementState.isAccepted(key1);
        if (shouldShowDialog) {
          dialog.activate(key2Value, key2Long);
        } else {
          // Despite the name, this is true only while the IDE's initial start is still in
          // progress.
          boolean wasFirstRun = isInitialStartDone();
          if (wasFirstRun) {
            MainFrame mainFrame = createMainFrame(node);
            mainFrame.isStudent();

            // Both conditions must hold: activation must not be required, and the frame must not
            // have closed with exit code 3.
            boolean shouldOpenMain = !needsActivation(key3, node) && mainFrame.getExitCode() != 3;
            if (shouldOpenMain) {
              ProjectInfo projectInfo = mainFrame.getProjectInfo();
              if (projectInfo != null) {
                // The reflective chain runs in three steps: a static call on the parent context
                // yields app, app gets a factory that builds an ExecutionGuard, and the returned
                // companion gets a consumer that registers projectInfo.
                Object[] appArgs = ReflectionHelper.args(node.getParent());
                Method appMethod = ReflectionHelper.method(-4931512649537155904L, constant);
                Object app;
                try {
                  app = appMethod.invoke(null, appArgs);
                } catch (InvocationTargetException e) {
                  // Rethrowing the target exception lets the callee's real failure propagate
                  // instead of the reflection wrapper; the same pattern follows every invoke in
                  // this class.
                  throw e.getTargetException();
                }
                // The lambda runs only when the reflectively called method applies it; it then
                // activates the same dialog with the given AppContext.
                Object[] guardArgs = ReflectionHelper.args((Function<AppContext, ExecutionGuard>) appContext -> {
                  long value = 0x5d93eebc6f21L ^ 0x1f6291e381ebL;
                  byte keyByte = (byte) (value >>> 56);
                  long keyLong = value << 8 >>> 8;
                  // The constant is split like key2: the top byte becomes keyByte and the low 56
                  // bits become keyLong.
                  return dialog.activate(keyByte, appContext, keyLong);
                });
                Method guardMethod = ReflectionHelper.method(-4931445799717856318L, constant);
                Object companion;
                try {
                  companion = guardMethod.invoke(app, guardArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The consumer is handed to the companion; each ExecutionGuard it receives
                // registers the captured projectInfo.
                Object[] registerArgs = ReflectionHelper.args((Consumer<ExecutionGuard>) exec -> {
                  long val = 0x4bd8942dcaeeL ^ 0x762aa89bd3fL;
                  byte byteValue = (byte) (val >>> 56);
                  long longValue = val << 8 >>> 8;
                  exec.register(byteValue, longValue, projectInfo);
                });
                Method registerMethod = ReflectionHelper.method(-4929931328582760295L, constant);
                try {
                  registerMethod.invoke(companion, registerArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              dialog.activate(key2Value, key2Long);
            }
          } else {
            AppContext parent = node.getParent();
            boolean shouldPrompt = needsActivation(key3, node);
            if (!shouldPrompt) {
              // The prompt appears only when activation is not required and
              // ActivationPrompt.shouldPrompt agrees for the parent context.
              boolean hadPlugin = ActivationPrompt.shouldPrompt(key4, parent);
              if (hadPlugin) {
                new ActivationPrompt(node.getNodeName(parent), key5Value, key5Long).show();
              }
            }
            // On this path the welcome dialog is activated whether or not a prompt was shown.
            dialog.activate(key2Value, key2Long);
          }
        }
      } finally {
        // Runs even when a dialog or reflective call throws, so the reporter is closed on every
        // path that got past getInstance.
        StatusReporter.getInstance().finish();
      }
    } catch (Throwable t) {
      // sneakyThrow rethrows the original Throwable unchanged; the throw keyword only tells the
      // compiler the method ends here.
      throw sneakyThrow(t);
    }
  }

  private static boolean isInitialStartDone() {
    // True while the IDE's initial start has not completed yet
    CompletableDeferred<?> initialStart = StartupUtil.isInitialStart;
    // A null field counts as not in progress and gives false.
    return initialStart != null && !initialStart.isCompleted();
  }

  /**
   * Pipes the parent context through four reflective calls. The first is static and takes the
   * context. The next three, which all use the same method id, apply in turn the node's
   * presentation lookup, the license lookup, and a negated isLicensed check. The last call
   * receives false. Its result is unboxed, so a null result throws NullPointerException.
   */
  private static boolean needsActivation(long key, TreeNodeModel node) {
    try {
      AppContext info = node.getParent();
      Object[] infoArgs = ReflectionHelper.args(info);
      Method appMethod = ReflectionHelper.method(6452153228102135493L, key);
      Object app1;
      try {
        app1 = appMethod.invoke(null, infoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The method reference keeps the node as its receiver, so the lookup runs against this node
      // whenever the reflective target calls it.
      Object[] presentationArgs = ReflectionHelper.args((Function<AppContext, PluginDescriptorInfo>) node::getPresentation);
      Method presentationMethod = ReflectionHelper.method(6452220512250460615L, key);
      Object pluginRef;
      try {
        pluginRef = presentationMethod.invoke(app1, presentationArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] licenseArgs = ReflectionHelper.args((Function<PluginDescriptorInfo, LicenseInfo>) PluginDescriptorInfo::getAppContext);
      Method licenseMethod = ReflectionHelper.method(6452220512250460615L, key);
      Object plugin;
      try {
        plugin = licenseMethod.invoke(pluginRef, licenseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Negates isLicensed, so a true result here means the plugin is not licensed.
      Object[] checkArgs = ReflectionHelper.args((Function<LicenseInfo, Boolean>) ctx1 -> !ctx1.isLicensed());
      Method checkMethod = ReflectionHelper.method(6452220512250460615L, key);
      Object ctx;
      try {
        ctx = checkMethod.invoke(plugin, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] falseArgs = ReflectionHelper.args(false);
      Method resultMethod = ReflectionHelper.method(6452280351494608096L, key);
      Object result;
      try {
        result = resultMethod.invoke(ctx, falseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Packs the frame, then widens it to at least 670 pixels and keeps the packed height; a packed
   * width of 500 becomes 670, while 800 stays 800.
   */
  private static MainFrame createMainFrame(TreeNodeModel node) {
    MainFrame frame = new MainFrame(node);
    frame.pack();
    Dimension size = frame.getSize();
    frame.setSize(Math.max(size.width, 670), size.height);
    frame.setModal(true);
    frame.setResizable(false);
    return frame;
  }

  /**
   * Rebuilds a 64-bit value from the byte, as the top 8 bits, and the low 56 bits of keyLong. Only
   * its low 32 bits reach decodeString, so the seed comes from keyLong alone. The edition matches
   * if it equals either decoded string, and a null edition gives false.
   */
  public static boolean matchesEdition(byte keyByte, long keyLong, AppContext appContext) {
    long androidState = keyByte;
    androidState <<= 56;
    androidState |= keyLong << 8 >>> 8;
    String edition = appContext.getEdition();
    return decodeString(-263974980 - 15551, -263974980 - 16478, (int) androidState).equals(edition) ||
            decodeString(-263974980 - 15552, -263974980 + -(char) -29030, (int) androidState).equals(edition);
  }

  /**
   * Returns on the first visible Frame; dialogs and other non-Frame windows are ignored.
   */
  public static boolean hasVisibleFrame() {
    for (Window window : Window.getWindows()) {
      if (!(window instanceof Frame)) continue;
      if (window.isVisible()) return true;
    }
    return false;
  }

  @NotNull
  private static WelcomeDialog createWelcomeDialog(TreeNodeModel node, long key) {
    // The dialog gets its own key, derived from the caller's key by a fixed XOR.
    WelcomeDialog dialog = new WelcomeDialog(node, key ^ 0x48005e1ae675L);
    dialog.setModal(true);
    dialog.setTitle(Lookup.resolve(decodeString(-1063370910 + -(char) -5758, -1063370910 + -(char) -15536, (int) key)));
    dialog.pack();
    // Uses the preferred size after pack and raises each side to the scaled 800 by 540 minimum; at
    // scale 1, a preferred 700 by 600 becomes 800 by 600.
    Dimension size = dialog.getPreferredSize();
    size.width = Math.max(JBUI.scale(800), size.width);
    size.height = Math.max(JBUI.scale(540), size.height);
    dialog.setSize(size.width, size.height);
    dialog.getWindow().setMinimumSize(new JBDimension(800, 540));
    return dialog;
  }

  /**
   * Checks run in a fixed order, so a trial plugin reports Trial even if its license is also
   * marked student or open source. A null at any step gives None, and any remaining licensed case
   * falls back to Pro.
   */
  private static LicenseType getLicenseType(TreeNodeModel node) {
    AppContext provider = node.getParent();
    if (provider == null) return LicenseType.None;

    PluginDescriptorInfo info = node.getPresentation(provider);
    if (info == null) return LicenseType.None;
    if (info.isTrial()) return LicenseType.Trial;

    LicenseInfo plugin = info.getAppContext();
    if (plugin == null) return LicenseType.None;
    if (plugin.isStudent()) return LicenseType.Student;
    if (plugin.isOpenSource()) return LicenseType.OpenSource;

    return LicenseType.Pro;
  }

  @Nls
  @NotNull
  static String getVersionLabel(TreeNodeModel node, long key) {
    try {
      Object[] infoArgs = ReflectionHelper.args(node.getParent());
      Method appMethod = ReflectionHelper.method(971842666084547123L, key);
      Object app;
      try {
        app = appMethod.invoke(null, infoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Passed as a function, so the node name is computed only if the reflective target applies
      // it.
      Object[] nameArgs = ReflectionHelper.args((Function<AppContext, String>) node::getNodeName);
      Method nameMethod = ReflectionHelper.method(971914070725635377L, key);
      Object name;
      try {
        name = nameMethod.invoke(app, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] versionArgs = ReflectionHelper.args((Supplier<String>) () -> ApplicationInfoImpl.getShadowInstance().getVersionName());
      Method versionMethod = ReflectionHelper.method(955001136858257390L, key);
      String node1;
      try {
        node1 = (String) versionMethod.invoke(name, versionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (StringUtil.isEmptyOrSpaces(node1)) {
        return Lookup.resolve(decodeString(-761516700 - -(char) -25839, -761516700 - -(char) -28768, (int) key), new Object[0]);
      }

      // Names up to 25 characters are kept whole; longer ones are cut to 24 characters plus a
      // decoded suffix, so a 30-character name becomes 24 characters and the suffix.
      if (node1.length() > 25) {
        node1 = node1.substring(0, 24) + decodeString(-761516700 - -(char) -25842, 761516700 - 23298, (int) key);
      }

      String formatString = Lookup.resolve(decodeString(-761516700 - -(char) -25841, 761516700 - 23884, (int) key), node1);
      return formatString;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Cancel is listed before OK in the button array. The method returns true only when the chosen
   * button text equals the OK label, so any other result, including null, gives false.
   */
  private static boolean showConfirmDialog(long key, Component component) {
    String product = ApplicationNamesInfo.getInstance().getFullProductName();
    String message = Lookup.resolve(decodeString(219542250 - 23928, 219542250 - 19751, (int) key));
    String title = Lookup.resolve(decodeString(219542250 - 23927, -219542250 - -11978, (int) key), product);
    String ok = Lookup.resolve(decodeString(219542250 - 23918, 219542250 - 23186, (int) key));
    String cancel = Lookup.resolve(decodeString(219542250 - 23917, 219542250 + 2065, (int) key));

    String choice = new MessageDialogBuilder.Message(title, message).buttons(new String[]{cancel, ok}).show(null, component);
    return ok.equals(choice);
  }

  /**
   * Reports three flags: whether the root key is enabled, whether the node has a parent, and the
   * negation of a reflective no-argument call on the children collection.
   */
  static void reportState(long key, TreeNodeModel node) {
    try {
      long statusKey = key ^ 0x32a6e3bf971fL;
      boolean checkState = node.getRootKey().isEnabled();
      boolean startupRunning = node.getParent() != null;
      Collection<?> children = node.getChildren();
      Object[] noArgs = ReflectionHelper.emptyArgs();
      Method method = ReflectionHelper.method(-5150871761442370291L, key);
      boolean hasChildren;
      try {
        // The Boolean cast unboxes the result, so a null return would throw NullPointerException
        // here.
        hasChildren = !(Boolean) method.invoke(children, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      StatusReporter.getInstance().report(checkState, startupRunning, hasChildren, statusKey);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reports the root key's enabled flag together with the license type from getLicenseType, using
   * a key derived by a fixed XOR.
   */
  static void reportLicense(long key, TreeNodeModel node) {
    long licenseKey = key ^ 0x67d94620b06bL;
    boolean isLicensed = node.getRootKey().isEnabled();
    LicenseType licenseType = getLicenseType(node);
    StatusReporter.getInstance().report(isLicensed, licenseType, licenseKey);
  }

  /**
   * Raw entries built by the static initializer; decodeString reads them by slot index.
   */
  private static final String[] encodedStrings;

  /**
   * Lazily filled cache parallel to encodedStrings; a null slot means the entry has not been
   * decoded yet.
   */
  private static final String[] decodedStrings;

  static {
    // Reads a packed block in chunks. The character after each chunk gives the next chunk's
    // length.
    String[] strings = new String[14];
    int count = 0;
    String packed = "";
    int packedLength = ""
            .length();
    char chunkLength = 2;
    int offset = -1;
    int chunkKey = 29;
    boolean lastBlock = false;

    while (true) {
      offset++;
      // offset was just advanced past the length character, so the chunk starts right after it.
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int position = 0;
      do {
        int mask;
        // The mask cycles through seven values by position and is combined with chunkKey; position
        // 8 uses mask 117, and with chunkKey 29 that gives 29 ^ 117 = 104.
        switch (position % 7) {
          case 0: mask = 64; break;
          case 1: mask = 117; break;
          case 2: mask = 77; break;
          case 3: mask = 50; break;
          case 4: mask = 66; break;
          case 5: mask = 43; break;
          default: mask = 77; break;
        }
        chars[position] = (char) (chars[position] ^ (chunkKey ^ mask));
        position++;
      } while (position < chars.length);
      strings[count++] = new String(chars).intern();

      // If characters remain, the one at the new offset becomes the next chunk length and the loop
      // reads on.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // After the second block the loop stops; after the first, it switches to the second block
      // with its own starting length and key.
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = ""
              .length();
      chunkLength = 19;
      offset = -1;
      chunkKey = 90;
      lastBlock = true;
    }

    encodedStrings = strings;
    decodedStrings = new String[14];
  }

  /**
   * Maps the first argument and the seed to a slot, which must fall within 0 to 13 or the array
   * access throws. It decodes that slot once and returns the cached, interned string on later
   * calls.
   */
  private static String decodeString(int halfOne, int halfTwo, int seedInt) {
    // Вычисляем slot_index
    int slot_index = (halfOne ^ seedInt ^ 0xFFFFC542) & 0xFFFF;

    // Проверяем, нужно ли вычисление строки
    if (decodedStrings[slot_index] == null) {
      char[] chars = encodedStrings[slot_index].toCharArray();

      // Определяем base_key на основе первого элемента массива
      int base_key;
      // The table value is chosen by the low byte of the first encoded character; the default
      // branch covers only 255, since the mask limits the range to 0 through 255.
      switch(chars[0] & 0xFF) {
        case 0: base_key = 194; break;
        case 1: base_key = 118; break;
        case 2: base_key = 45; break;
        case 3: base_key = 11; break;
        case 4: base_key = 240; break;
        case 5: base_key = 122; break;
        case 6: base_key = 140; break;
        case 7: base_key = 186; break;
        case 8: base_key = 18; break;
        case 9: base_key = 78; break;
        case 10: base_key = 141; break;
        case 11: base_key = 55; break;
        case 12: base_key = 135; break;
        case 13: base_key = 90; break;
        case 14: base_key = 51; break;
        case 15: base_key = 116; break;
        case 16: base_key = 108; break;
        case 17: base_key = 107; break;
        case 18: base_key = 132; break;
        case 19: base_key = 5; break;
        case 20: base_key = 87; break;
        case 21: base_key = 142; break;
        case 22: base_key = 244; break;
        case 23: base_key = 203; break;
        case 24: base_key = 106; break;
        case 25: base_key = 123; break;
        case 26: base_key = 191; break;
        case 27: base_key = 220; break;
        case 28: base_key = 124; break;
        case 29: base_key = 162; break;
        case 30: base_key = 204; break;
        case 31: base_key = 82; break;
        case 32: base_key = 215; break;
        case 33: base_key = 178; break;
        case 34: base_key = 121; break;
        case 35: base_key = 251; break;
        case 36: base_key = 236; break;
        case 37: base_key = 72; break;
        case 38: base_key = 224; break;
        case 39: base_key = 166; break;
        case 40: base_key = 0; break;
        case 41: base_key = 39; break;
        case 42: base_key = 69; break;
        case 43: base_key = 210; break;
        case 44: base_key = 95; break;
        case 45: base_key = 8; break;
        case 46: base_key = 187; break;
        case 47: base_key = 134; break;
        case 48: base_key = 131; break;
        case 49: base_key = 86; break;
        case 50: base_key = 197; break;
        case 51: base_key = 48; break;
        case 52: base_key = 80; break;
        case 53: base_key = 115; break;
        case 54: base_key = 28; break;
        case 55: base_key = 2; break;
        case 56: base_key = 10; break;
        case 57: base_key = 47; break;
        case 58: base_key = 167; break;
        case 59: base_key = 253; break;
        case 60: base_key = 101; break;
        case 61: base_key = 6; break;
        case 62: base_key = 29; break;
        case 63: base_key = 143; break;
        case 64: base_key = 179; break;
        case 65: base_key = 25; break;
        case 66: base_key = 26; break;
        case 67: base_key = 212; break;
        case 68: base_key = 98; break;
        case 69: base_key = 160; break;
        case 70: base_key = 250; break;
        case 71: base_key = 148; break;
        case 72: base_key = 201; break;
        case 73: base_key = 237; break;
        case 74: base_key = 50; break;
        case 75: base_key = 165; break;
        case 76: base_key = 173; break;
        case 77: base_key = 37; break;
        case 78: base_key = 196; break;
        case 79: base_key = 171; break;
        case 80: base_key = 126; break;
        case 81: base_key = 24; break;
        case 82: base_key = 180; break;
        case 83: base_key = 89; break;
        case 84: base_key = 61; break;
        case 85: base_key = 103; break;
        case 86: base_key = 249; break;
        case 87: base_key = 67; break;
        case 88: base_key = 145; break;
        case 89: base_key = 218; break;
        case 90: base_key = 81; break;
        case 91: base_key = 99; break;
        case 92: base_key = 153; break;
        case 93: base_key = 241; break;
        case 94: base_key = 4; break;
        case 95: base_key = 71; break;
        case 96: base_key = 183; break;
        case 97: base_key = 91; break;
        case 98: base_key = 200; break;
        case 99: base_key = 174; break;
        case 100: base_key = 23; break;
        case 101: base_key = 76; break;
        case 102: base_key = 79; break;
        case 103: base_key = 64; break;
        case 104: base_key = 233; break;
        case 105: base_key = 3; break;
        case 106: base_key = 54; break;
        case 107: base_key = 96; break;
        case 108: base_key = 31; break;
        case 109: base_key = 248; break;
        case 110: base_key = 66; break;
        case 111: base_key = 136; break;
        case 112: base_key = 114; break;
        case 113: base_key = 211; break;
        case 114: base_key = 216; break;
        case 115: base_key = 192; break;
        case 116: base_key = 109; break;
        case 117: base_key = 254; break;
        case 118: base_key = 243; break;
        case 119: base_key = 68; break;
        case 120: base_key = 16; break;
        case 121: base_key = 52; break;
        case 122: base_key = 242; break;
        case 123: base_key = 75; break;
        case 124: base_key = 206; break;
        case 125: base_key = 85; break;
        case 126: base_key = 139; break;
        case 127: base_key = 59; break;
        case 128: base_key = 234; break;
        case 129: base_key = 245; break;
        case 130: base_key = 17; break;
        case 131: base_key = 53; break;
        case 132: base_key = 21; break;
        case 133: base_key = 36; break;
        case 134: base_key = 219; break;
        case 135: base_key = 239; break;
        case 136: base_key = 32; break;
        case 137: base_key = 127; break;
        case 138: base_key = 13; break;
        case 139: base_key = 84; break;
        case 140: base_key = 9; break;
        case 141: base_key = 20; break;
        case 142: base_key = 213; break;
        case 143: base_key = 46; break;
        case 144: base_key = 205; break;
        case 145: base_key = 177; break;
        case 146: base_key = 158; break;
        case 147: base_key = 92; break;
        case 148: base_key = 214; break;
        case 149: base_key = 27; break;
        case 150: base_key = 15; break;
        case 151: base_key = 209; break;
        case 152: base_key = 110; break;
        case 153: base_key = 44; break;
        case 154: base_key = 188; break;
        case 155: base_key = 199; break;
        case 156: base_key = 176; break;
        case 157: base_key = 74; break;
        case 158: base_key = 223; break;
        case 159: base_key = 190; break;
        case 160: base_key = 38; break;
        case 161: base_key = 152; break;
        case 162: base_key = 229; break;
        case 163: base_key = 149; break;
        case 164: base_key = 252; break;
        case 165: base_key = 147; break;
        case 166: base_key = 157; break;
        case 167: base_key = 182; break;
        case 168: base_key = 14; break;
        case 169: base_key = 77; break;
        case 170: base_key = 168; break;
        case 171: base_key = 43; break;
        case 172: base_key = 137; break;
        case 173: base_key = 144; break;
        case 174: base_key = 226; break;
        case 175: base_key = 195; break;
        case 176: base_key = 247; break;
        case 177: base_key = 227; break;
        case 178: base_key = 62; break;
        case 179: base_key = 97; break;
        case 180: base_key = 57; break;
        case 181: base_key = 42; break;
        case 182: base_key = 133; break;
        case 183: base_key = 184; break;
        case 184: base_key = 175; break;
        case 185: base_key = 222; break;
        case 186: base_key = 112; break;
        case 187: base_key = 88; break;
        case 188: base_key = 232; break;
        case 189: base_key = 34; break;
        case 190: base_key = 94; break;
        case 191: base_key = 221; break;
        case 192: base_key = 102; break;
        case 193: base_key = 172; break;
        case 194: base_key = 125; break;
        case 195: base_key = 1; break;
        case 196: base_key = 65; break;
        case 197: base_key = 93; break;
        case 198: base_key = 58; break;
        case 199: base_key = 83; break;
        case 200: base_key = 246; break;
        case 201: base_key = 41; break;
        case 202: base_key = 60; break;
        case 203: base_key = 113; break;
        case 204: base_key = 164; break;
        case 205: base_key = 22; break;
        case 206: base_key = 49; break;
        case 207: base_key = 117; break;
        case 208: base_key = 231; break;
        case 209: base_key = 130; break;
        case 210: base_key = 63; break;
        case 211: base_key = 228; break;
        case 212: base_key = 30; break;
        case 213: base_key = 151; break;
        case 214: base_key = 129; break;
        case 215: base_key = 208; break;
        case 216: base_key = 104; break;
        case 217: base_key = 155; break;
        case 218: base_key = 161; break;
        case 219: base_key = 119; break;
        case 220: base_key = 111; break;
        case 221: base_key = 100; break;
        case 222: base_key = 181; break;
        case 223: base_key = 193; break;
        case 224: base_key = 235; break;
        case 225: base_key = 163; break;
        case 226: base_key = 156; break;
        case 227: base_key = 255; break;
        case 228: base_key = 12; break;
        case 229: base_key = 154; break;
        case 230: base_key = 70; break;
        case 231: base_key = 146; break;
        case 232: base_key = 128; break;
        case 233: base_key = 189; break;
        case 234: base_key = 170; break;
        case 235: base_key = 19; break;
        case 236: base_key = 138; break;
        case 237: base_key = 40; break;
        case 238: base_key = 225; break;
        case 239: base_key = 230; break;
        case 240: base_key = 105; break;
        case 241: base_key = 217; break;
        case 242: base_key = 33; break;
        case 243: base_key = 169; break;
        case 244: base_key = 185; break;
        case 245: base_key = 56; break;
        case 246: base_key = 35; break;
        case 247: base_key = 73; break;
        case 248: base_key = 238; break;
        case 249: base_key = 159; break;
        case 250: base_key = 207; break;
        case 251: base_key = 7; break;
        case 252: base_key = 202; break;
        case 253: base_key = 120; break;
        case 254: base_key = 198; break;
        default: base_key = 150; break; // Для отсутствующих case
      }

      // Инициализация двух независимых потоков
      int state1 = ((halfTwo ^ seedInt) & 0xFF) - base_key;
      if (state1 < 0) {
        state1 += 256;
      }
      int state2 = (((halfTwo ^ seedInt) & 0xFFFF) >>> 8) - base_key;
      if (state2 < 0) {
        state2 += 256;
      }

      // Основной цикл декодирования
      for (int i = 0; i < chars.length; i++) {
        // Each state is updated with the character it just decoded, so every output depends on all
        // earlier characters in the same stream.
        if (i % 2 == 0) {
          // Четные позиции используют state1
          chars[i] ^= state1;
          // Right Rotation: (state1 >>> 3 | state1 << 5) & 0xFF
          state1 = ((state1 >>> 3 | state1 << 5) ^ chars[i]) & 0xFF;
        } else {
          // Нечетные позиции используют state2
          chars[i] ^= state2;
          // Right Rotation: (state2 >>> 3 | state2 << 5) & 0xFF
          state2 = ((state2 >>> 3 | state2 << 5) ^ chars[i]) & 0xFF;
        }
      }

      // Кэшируем результат в slot_index
      decodedStrings[slot_index] = new String(chars).intern();
    }

    return decodedStrings[slot_index];
  }

  /**
   * T is inferred as an unchecked type at each call site, so checked exceptions pass without a
   * throws clause. The method never returns normally; its return type only allows callers to write
   * throw sneakyThrow(t).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
