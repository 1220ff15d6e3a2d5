package com.intellij.ide.session.bridge;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.bridge.ErrorOwner;
import com.intellij.ide.events.ClientContext;
import com.intellij.ide.events.SessionEventHandler;
import com.intellij.ide.license.ActivationTicket;
import com.intellij.ide.license.ErrorEvent;
import com.intellij.ide.license.ErrorNode;
import com.intellij.ide.license.DateCheckQuery;
import com.intellij.ide.license.DateQuery;
import com.intellij.ide.license.LicenseVerifier;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.proxy.ValueSource;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.MemberAccess;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Shows modal error dialogs, builds description text for a source, and opens links in the browser,
 * all for the SessionEventHandler contract. Almost every lookup goes through the static call
 * helper, which takes a method id and a key, and every dialog title, message and option comes from
 * a resolved static call given bundleKey, a key from decode and an argument array.
 */
public class BridgeSessionEventHandler implements SessionEventHandler {
  /**
   * The class declares no other instance field and Object has none, so any instance field this
   * handler holds is this one. It is written and read only through fields resolved by
   * MemberAccess, never by plain assignment.
   */
  protected ErrorOwner owner;
  /**
   * Filled once by the static initializer and only read afterwards. decode takes an entry from
   * here and removes a second per-entry XOR layer before the result is used.
   */
  private static final String[] strings;
  /**
   * Filled one index at a time by decode. It has the same size, 36, as strings, so any index that
   * is valid in one array is valid in the other.
   */
  private static final String[] decodedCache;

  // Decrypts the encrypted string table, chunk by chunk, in two passes with different keys.
  static {
    // There are 36 slots, so the two blobs together must split into at most 36 chunks, or count++
    // runs past the end of the array.
    String[] decoded = new String[36];
    int count = 0;
    String blob = "";
    int blobLength = ""
      .length();
    // This is the first chunk's length. After each chunk, the char that follows it gives the next
    // chunk's length, so all later lengths are stored inside the blob itself.
    char chunkLength = '<';
    // It starts at -1 because the loop increments before reading. The first chunk therefore starts
    // at 0, and each later chunk starts one past its length char.
    int position = -1;
    // This is the XOR base for the first blob, combined with the 7-step mask below. For example,
    // index 8 of a chunk gives 8 % 7 = 1, mask 84, and XOR factor 72 ^ 84 = 28.
    int key = 72;
    boolean lastBlob = false;
    while (true) {
      position++;
      char[] chars = blob.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles on the index within the current chunk and restarts at 0 for every chunk,
        // not on the position in the blob.
        switch (index % 7) {
          case 0:
            mask = 64;
            break;
          case 1:
            mask = 84;
            break;
          case 2:
            mask = 103;
            break;
          case 3:
            mask = 54;
            break;
          case 4:
            mask = 108;
            break;
          case 5:
            mask = 61;
            break;
          default:
            mask = 92;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning lets equal strings from the table be compared by identity with other interned
      // strings.
      decoded[count++] = new String(chars).intern();
      // Moves past the current chunk. If data remains, the char there is the next chunk's length,
      // and position++ at the top of the loop steps over it.
      if ((position += chunkLength) < blobLength) {
        chunkLength = blob.charAt(position);
        continue;
      }
      // The loop ends only when the second blob also runs out. The flag is set when the first blob
      // is used up, so the first pass never exits here.
      if (lastBlob) {
        break;
      }
      // Switches to the second blob with its own first chunk length (28) and key (86). count keeps
      // running, so these chunks fill the table slots after the first blob's.
      blob = "";
      blobLength = ""
        .length();
      chunkLength = 28;
      position = -1;
      key = 86;
      lastBlob = true;
    }
    strings = decoded;
    decodedCache = new String[36];
  }

  /**
   * Packs keyPrefix into the top byte and the low 56 bits of param into the rest. For example,
   * keyPrefix 0x12 and param 0xFF00000000000005 give 0x1200000000000005, because param << 8 >>> 8
   * drops param's own top byte. A negative keyPrefix makes the packed key negative.
   */
  public BridgeSessionEventHandler(ErrorOwner owner, byte keyPrefix, long param) {
    try {
      long key = (long) keyPrefix << 56 | param << 8 >>> 8;
      // Stores owner through a field that MemberAccess resolves from a fixed id and the packed
      // key. Any failure in resolving or setting the field is rethrown unchecked through
      // sneakyThrow.
      MemberAccess.field(-3026588866620852184L, key).set(this, owner);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void unlock(ClientContext client, long param) {
    // Runs the dialog on the event dispatch thread: directly if already there, otherwise blocking
    // the caller until the user closes it.
    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      try {
        // This fixed seed determines both bundleKey and the int given to decode, so changing it
        // changes both the table entries chosen and the key handed to the lookup.
        long seed = 102545302970779L;
        long bundleKey = seed ^ 0x3f69edb8dd95L;
        Frame rootFrame = JOptionPane.getRootFrame();
        // Message and title come from the same resolved static call. Each gets bundleKey, a key
        // from decode and an empty argument array; only the decode arguments differ.
        String message = (String) call(null,
          MemberAccess.args(bundleKey, decode(-1336258650 - -(char) -10528, -1336258650 - -(char) -20313, (int) seed), new Object[0]),
          6971179037933487536L, seed);
        String title = (String) call(null,
          MemberAccess.args(bundleKey, decode(-1336258650 - -(char) -10527, -1336258650 - -(char) -12778, (int) seed), new Object[0]),
          6971179037933487536L, seed);
        Messages.showMessageDialog(rootFrame, message, title, Messages.getErrorIcon());
      } catch (Throwable t) {
        throw sneakyThrow(t);
      }
    });
  }

  @Override
  public void sendEvent(byte keyPrefix, ClientContext client, long param, ErrorEvent event) {
    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      try {
        long seed = 76251837441826L;
        long bundleKey = seed ^ 0x27739e4c9b2cL;
        // Read on the dispatch thread inside the lambda. It decides whether details comes from the
        // event itself or from its cause.
        int[] flags = FlowState.current();
        Throwable cause = event.getCause();
        String details;
        // The event's own message is used only when FlowState.current() is null and the event has
        // no cause; otherwise the cause's message is read.
        if (flags == null && cause == null) {
          details = event.getMessage();
        } else {
          details = cause.getMessage();
        }
        Frame rootFrame = JOptionPane.getRootFrame();
        // The title and message lookups follow the same pattern as unlock but use their own method
        // id and seed.
        String message = (String) call(null,
          MemberAccess.args(bundleKey, decode(-1011860400 + -(char) -9197, 1011860400 + (char) -5460, (int) seed), new Object[]{}),
          2740302367874908937L, seed);
        String title = (String) call(null,
          MemberAccess.args(bundleKey, decode(-1011860400 + -(char) -9196, -1011860400 + -(char) -6038, (int) seed), new Object[0]),
          2740302367874908937L, seed);
        Messages.showMessageDialog(rootFrame, message, title, Messages.getErrorIcon());
      } catch (Throwable t) {
        throw sneakyThrow(t);
      }
    });
  }

  /**
   * Two paths. When FlowState.current() is null and source is not an ErrorNode, it builds one
   * string and passes it to a resolved static call whose result is returned as a List. Otherwise
   * it queries a LicenseVerifier taken from the node, collects lines, and passes the list to a
   * different resolved call. Every per-purpose key below is the packed key XORed with a fixed
   * constant.
   */
  @Override
  public List collectEvents(byte keyPrefix, ClientContext client, long sessionNo, ValueSource source) {
    try {
      // Same packing as the constructor. decode only receives (int) key, the low 32 bits that come
      // from sessionNo, so keyPrefix never changes which table entry decode picks.
      long key = (long) keyPrefix << 56 | sessionNo << 8 >>> 8;
      long verifierKey = key ^ 0x24cd088a704aL;
      long clientNameKey = key ^ 0x6dd29b2a81c1L;
      // Splits a derived key back into its top byte and low 56 bits, the reverse of the packing.
      // For example, 0x1200000000000005 gives prefix 0x12 and suffix 5. The prefix is 0 to 255
      // here, and the later (byte) cast maps 128 to 255 onto negative bytes.
      int clientNamePrefix = (int) (clientNameKey >>> 56);
      long clientNameSuffix = clientNameKey << 8 >>> 8;
      long nodeDateKey = key ^ 0x7107481b09f3L;
      long recordKey = key ^ 0x4d05c88321b2L;
      int recordPrefix = (int) (recordKey >>> 56);
      long recordSuffix = recordKey << 8 >>> 8;
      long checkKey = key ^ 0x40b242b37038L;
      int checkPrefix = (int) (checkKey >>> 56);
      long checkSuffix = checkKey << 8 >>> 8;
      long bundleKey = key ^ 0x44071ce711ddL;
      long dateKey = key ^ 0x3abac0bfd831L;
      long expiryKey = key ^ 0xa9bf8583e67L;
      long descriptionKey = key ^ 0x63d1eed0972bL;
      long firstFlagKey = key ^ 0x30410a119595L;
      long secondFlagKey = key ^ 0x308f28d4955dL;
      long thirdFlagKey = key ^ 0x4b348ca60caeL;
      // Read once and reused in both paths. A null result selects the usual text and line choices
      // throughout the method.
      int[] flags = FlowState.current();
      ArrayList lines = new ArrayList<>();
      if (flags == null && !(source instanceof ErrorNode)) {
        StringBuilder builder = new StringBuilder();
        // The date is read first because whether it exists decides between the date-based texts
        // and the third-flag text below.
        Date date = (Date) call(source, MemberAccess.args(dateKey), -6001282916572986127L, key);
        // A negative keyPrefix skips both the date texts and the third-flag text, so the builder
        // is still empty when the description step starts.
        if (keyPrefix >= 0 && date != null) {
          String pattern = decode(1090895610 - (char) -11253, 1090764540 + (char) -5366, (int) key);
          Object[] formatArgs = new Object[1];
          // The date is converted to a string by a resolved static call, and that string becomes
          // the only format argument for the decoded pattern.
          formatArgs[0] = (String) call(null, MemberAccess.args(date), -6001822368976106837L, key);
          // dateLine is computed before the flags are checked. It is appended only when both flag
          // checks end false and source is not an ActivationTicket.
          String dateLine = (String) call(null, MemberAccess.args(bundleKey, pattern, formatArgs), -5983347627805963784L, key);
          boolean enabled = (Boolean) call(source, MemberAccess.args(firstFlagKey), -6001162347504522859L, key);
          // Trace: with sessionNo > 0, a true first flag appends the first text. A false first
          // flag lets the second flag choose between the second text and dateLine. With sessionNo
          // <= 0 the first flag's value is reused, so sessionNo 0 with the first flag true appends
          // the second text.
          if (sessionNo > 0L && enabled) {
            builder.append((String) call(null,
              MemberAccess.args(bundleKey, decode(1090895610 - (char) -11246, 1090895610 - (char) -14120, (int) key), new Object[]{}),
              -5983347627805963784L, key));
          } else {
            if (sessionNo > 0L) {
              enabled = (Boolean) call(source, MemberAccess.args(secondFlagKey), -6001567482696934059L, key);
            }
            if (enabled) {
              builder.append((String) call(null,
                MemberAccess.args(bundleKey, decode(1090895610 - (char) -11247, -1090895610 - -(char) -10468, (int) key), new Object[]{}),
                -5983347627805963784L, key));
            } else if (!(source instanceof ActivationTicket)) {
              builder.append(dateLine);
            }
          }
        } else if (keyPrefix >= 0 && (Boolean) call(source, MemberAccess.args(thirdFlagKey), -6001095227674399440L, key)) {
          builder.append((String) call(null,
            MemberAccess.args(bundleKey, decode(1090895610 - (char) -11248, -1090764540 + -(char) -10911, (int) key), new Object[0]),
            -5983347627805963784L, key));
        }
        // a negative key prefix keeps the source itself as the description
        Object value = source;
        if (keyPrefix >= 0) {
          value = call(source, MemberAccess.args(descriptionKey), -6001353699317266076L, key);
        }
        String description = (String) value;
        // A null or empty description leaves the builder as it is. Otherwise, for a non-negative
        // keyPrefix, it is appended after a decoded separator when text came before, for example
        // dateLine, separator, description.
        if (description != null && !description.isEmpty()) {
          boolean hadText = !builder.isEmpty();
          if (keyPrefix >= 0) {
            if (hadText) {
              builder.append(decode(1090895610 - (char) -11249, 1090895610 - (char) -3364, (int) key));
            }
            builder.append(description);
          }
          if (hadText) {
            if (sessionNo < 0L) {
              return (List) (Object) description;
            }
            if (!description.endsWith("")) {
              builder.append("");
            }
          }
        }
        // The builder's string, which may be empty, goes to a resolved static call, and the result
        // is cast to List.
        return (List) call(null, MemberAccess.args((Object) builder.toString()), -6001433603921722173L, key);
      }

      // This path is reached when FlowState.current() is non-null or source is an ErrorNode. The
      // cast requires source to be an ErrorNode.
      ErrorNode node = (ErrorNode) source;
      // The verifier comes from the node. Both the date check and the expiry query below use the
      // same resolved method on it, with the check prefix and suffix.
      LicenseVerifier verifier = (LicenseVerifier) call(node, MemberAccess.args(verifierKey), -5987691825280937215L, key);
      Boolean expected = Boolean.TRUE;
      String clientName = (String) call(client,
        MemberAccess.args((byte) clientNamePrefix, clientNameSuffix), -5996056230169574584L, key);
      byte prefix = (byte) recordPrefix;
      Date nodeDate = (Date) call(node, MemberAccess.args(nodeDateKey), -6001253239225168087L, key);
      // The record carries recordPrefix and recordSuffix as its key, together with the client name
      // and the node's date, into the verifier check.
      DateCheckQuery record = new DateCheckQuery(prefix, recordSuffix, clientName, nodeDate);
      Object outcome = call(verifier, MemberAccess.args((byte) checkPrefix, checkSuffix, record), -5987674602527675439L, key);
      // Only an outcome equal to Boolean.TRUE adds this line. Calling equals on the constant means
      // a null or non-Boolean outcome simply counts as false.
      if (flags == null && expected.equals(outcome)) {
        Object line = call(null,
          MemberAccess.args(bundleKey, decode(1090895610 - (char) -11250, -1090764540 + -(char) -2033, (int) key), new Object[0]),
          -5983347627805963784L, key);
        ((Boolean) call(lines, MemberAccess.args(line), -5996633787196211554L, key)).booleanValue();
      }
      Date sourceDate = (Date) call(source, MemberAccess.args(dateKey), -6001282916572986127L, key);
      String name = (String) call(client,
        MemberAccess.args((byte) clientNamePrefix, clientNameSuffix), -5996056230169574584L, key);
      // The expiry query asks the verifier with a DateQuery of the freshly fetched client name and
      // expiryKey. A null answer is the case the next condition tests first.
      Date expiry = (Date) call(verifier,
        MemberAccess.args((byte) checkPrefix, checkSuffix, new DateQuery(name, expiryKey)), -5987674602527675439L, key);
      Object value = expiry;
      boolean fetchDescription;
      // Trace: with keyPrefix >= 0, FlowState null and no expiry, only the description is fetched.
      // Otherwise value becomes sourceDate when keyPrefix >= 0 and FlowState is null, and stays
      // expiry in other cases. A negative sessionNo skips the status line and the fetch. For
      // sessionNo >= 0, a non-null value adds one status line and the description is then fetched.
      if (keyPrefix >= 0 && flags == null && expiry == null) {
        fetchDescription = true;
      } else {
        if (keyPrefix >= 0 && flags == null) {
          value = sourceDate;
        }
        if (sessionNo < 0L) {
          fetchDescription = false;
        } else {
          if (value != null) {
            // The Boolean from a resolved call on a new Date, with expiry as its argument, chooses
            // which of two decoded lookups supplies the status line.
            boolean pastExpiry = (Boolean) call(new Date(), MemberAccess.args(expiry), -6003081530056475979L, key);
            String line;
            if (pastExpiry) {
              line = (String) call(null,
                MemberAccess.args(bundleKey, decode(1090895610 - (char) -11251, -1090895610 - -(char) -4010, (int) key), new Object[]{}),
                -5983347627805963784L, key);
            } else {
              line = (String) call(null,
                MemberAccess.args(bundleKey, decode(1090895610 - (char) -11252, 1090764540 + (char) -1154, (int) key), new Object[]{}),
                -5983347627805963784L, key);
            }
            call(lines, MemberAccess.args(line), -5996633787196211554L, key);
          }
          fetchDescription = true;
        }
      }
      if (fetchDescription) {
        value = call(source, MemberAccess.args(descriptionKey), -6001353699317266076L, key);
      }
      String description = (String) value;
      if (sessionNo < 0L) {
        return (List) (Object) description;
      }
      // StringUtil.isEmpty treats null and an empty string alike, so neither one adds a
      // description line.
      if (!StringUtil.isEmpty(description)) {
        String line = flags == null && description.endsWith("") ? description : description + "";
        call(lines, MemberAccess.args(line), -5996633787196211554L, key);
      }
      // The list, which is empty when no check, status or description applied, goes to a resolved
      // static call whose result is returned.
      return (List) call(null, MemberAccess.args(lines), -6001503089096121304L, key);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Shows a two-option error dialog on the dispatch thread and turns the chosen index into a
   * boolean. With FlowState null, choosing index 1 also opens a link from the owner in the
   * browser. Link keys come from param, while the dialog texts use the lambda's own fixed seed.
   */
  @Override
  public boolean isAllowed(ClientContext client, boolean exception, boolean alternative, long param) {
    try {
      long clientKey = param ^ 0x7e6fe22b8fa5L;
      int clientPrefix = (int) (clientKey >>> 56);
      long clientSuffix = clientKey << 8 >>> 8;
      long linkKey = param ^ 0x3dc0fe2209d8L;
      long fallbackKey = param ^ 0x7c53c85481fbL;
      int fallbackPrefix = (int) (fallbackKey >>> 56);
      long fallbackSuffix = fallbackKey << 8 >>> 8;
      int[] flags = FlowState.current();
      // The Ref carries the chosen index out of the lambda. invokeAndWaitIfNeeded returns only
      // after the lambda has run, so result is set before it is read. If the lambda fails, its
      // exception propagates first.
      Ref<Integer> result = new Ref<>();
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long seed = 59093799796306L;
          long nameKey = seed ^ 0x140687124070L;
          int namePrefix = (int) (nameKey >>> 56);
          long nameSuffix = nameKey << 8 >>> 8;
          long bundleKey = seed ^ 0x57948512425cL;
          int[] dialogFlags = FlowState.current();
          String productName = (String) call(null,
            MemberAccess.args((byte) namePrefix, client, exception, nameSuffix), -57097046126171011L, seed);
          String titleKey;
          // With FlowState null and exception true, alternative chooses between two title entries.
          // In every other case alternative, or exception when FlowState is non-null, chooses
          // between two other entries, so there are four possible titles.
          if (dialogFlags == null && exception) {
            titleKey = alternative
                       ? decode(-655218930 - 28053, 655218930 + 18514, (int) seed)
                       : decode(-655218930 - 28054, -655218930 - 18198, (int) seed);
          } else {
            boolean choice = dialogFlags != null ? exception : alternative;
            titleKey = choice
                       ? decode(-655218930 - 28051, 655218930 + (char) -29047, (int) seed)
                       : decode(-655218930 - 28052, -655218930 - 30959, (int) seed);
          }
          String title = (String) call(null, MemberAccess.args(bundleKey, titleKey, new Object[]{}), -38295324191204743L, seed);
          // The message depends only on alternative.
          String messageKey = alternative
                              ? decode(-655218930 - 28062, -655218930 + -(char) -27488, (int) seed)
                              : decode(-655218930 - 28059, 655218930 + (char) -32688, (int) seed);
          String message = (String) call(null, MemberAccess.args(bundleKey, messageKey, new Object[]{}), -38295324191204743L, seed);
          // Two options, read back as index 0 or 1. Index 0 is also passed to showDialog as the
          // default option.
          String[] options = new String[2];
          options[0] = (String) call(null,
            MemberAccess.args(bundleKey, decode(-655218930 - 28060, 655218930 + 10796, (int) seed), new Object[0]),
            -38295324191204743L, seed);
          options[1] = (String) call(null,
            MemberAccess.args(bundleKey, decode(-655218930 - 28056, -655218930 + -(char) -27120, (int) seed), new Object[0]),
            -38295324191204743L, seed);
          result.set(Messages.showDialog(JOptionPane.getRootFrame(), message, title, options, 0, Messages.getErrorIcon()));
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      int answer = result.get();
      // Trace with FlowState null: index 0 maps to 1 and returns true; index 1 opens a link in the
      // browser, maps to 0 and returns false. With FlowState non-null, the low bit of the raw
      // index is returned, so index 1 gives true.
      if (flags == null) {
        if (answer == 1) {
          String url;
          // exception chooses the owner's client-specific link, built from a client descriptor and
          // linkKey, over the owner's fallback link, which uses only the fallback prefix and
          // suffix.
          if (exception) {
            Object ownerObject = MemberAccess.field(-6714478844345643258L, param).get(this);
            Object descriptor = call(client, MemberAccess.args((byte) clientPrefix, clientSuffix), -6724532722507150036L, param);
            url = (String) call(ownerObject, MemberAccess.args(descriptor, linkKey), -6714415852413061977L, param);
          } else {
            Object ownerObject = MemberAccess.field(-6714478844345643258L, param).get(this);
            url = (String) call(ownerObject, MemberAccess.args((byte) fallbackPrefix, fallbackSuffix), -6714336798111334594L, param);
          }
          BrowserUtil.browse(url);
        }
        answer = result.get();
        answer = answer == 0 ? 1 : 0;
      }
      return (answer & 1) != 0;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Shows a three-option error dialog on the dispatch thread. Unlike isAllowed, opening the
   * browser also happens inside the lambda, so the caller waits for that step too.
   */
  @Override
  public boolean tryLock(long sessionNo, ClientContext client, boolean specific, boolean alternative) {
    int[] flags = FlowState.current();
    Ref<Integer> result = new Ref<>();
    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      try {
        long seed = 109702366495870L;
        long nameKey = seed ^ 0x427e4d75ba5cL;
        int namePrefix = (int) (nameKey >>> 56);
        long nameSuffix = nameKey << 8 >>> 8;
        long bundleKey = seed ^ 0x1ec4f75b870L;
        long clientKey = seed ^ 0x2839c8b8286cL;
        int clientPrefix = (int) (clientKey >>> 56);
        long clientSuffix = clientKey << 8 >>> 8;
        long linkKey = seed ^ 0x1422ecf0b2ddL;
        int linkPrefix = (int) (linkKey >>> 56);
        long linkSuffix = linkKey << 8 >>> 8;
        long fallbackKey = seed ^ 0x6cbd34948ea8L;
        int fallbackPrefix = (int) (fallbackKey >>> 56);
        long fallbackSuffix = fallbackKey << 8 >>> 8;
        int[] dialogFlags = FlowState.current();
        String productName = (String) call(null,
          MemberAccess.args((byte) namePrefix, client, specific, nameSuffix), 367449025895142993L, seed);
        String titleKey;
        if (dialogFlags == null && specific) {
          titleKey = alternative
                     ? decode(311815530 + 21995, -311815530 - 14126, (int) seed)
                     : decode(311815530 + 21994, 311815530 + 14442, (int) seed);
        } else {
          // When FlowState is non-null, specific takes over the role that alternative has in the
          // other branch of the title choice.
          boolean choice = dialogFlags != null ? specific : alternative;
          titleKey = choice
                     ? decode(311815530 + 21997, -311815530 - 30015, (int) seed)
                     : decode(311815530 + 21996, 311815530 + 26313, (int) seed);
        }
        String title = (String) call(null, MemberAccess.args(bundleKey, titleKey, new Object[]{}), 386083491414122581L, seed);
        String messageKey = alternative
                            ? decode(311815530 + 21999, 311815530 + 12946, (int) seed)
                            : decode(311815530 + 21998, 311815530 + 24707, (int) seed);
        String message = (String) call(null, MemberAccess.args(bundleKey, messageKey, new Object[]{}), 386083491414122581L, seed);
        Frame rootFrame = JOptionPane.getRootFrame();
        // Three options; showDialog returns the index of the one chosen, and option 0 is the
        // default.
        String[] options = new String[3];
        options[0] = (String) call(null,
          MemberAccess.args(bundleKey, decode(311815530 + 22001, -311815530 - 22637, (int) seed), new Object[0]),
          386083491414122581L, seed);
        options[1] = (String) call(null,
          MemberAccess.args(bundleKey, decode(311815530 + 22000, 311815530 + 32104, (int) seed), new Object[0]),
          386083491414122581L, seed);
        options[2] = (String) call(null,
          MemberAccess.args(bundleKey, decode(311815530 + 22003, -311815530 - 26277, (int) seed), new Object[0]),
          386083491414122581L, seed);
        result.set(Messages.showDialog(rootFrame, message, title, options, 0, Messages.getErrorIcon()));
        int selected = result.get();
        // With FlowState null, only option 1 goes on to open a link, and specific then chooses the
        // client-specific link over the fallback. Options 0 and 2 return without browsing. With
        // FlowState non-null, any nonzero index opens the client-specific link and 0 opens the
        // fallback.
        if (dialogFlags == null) {
          if (selected != 1) {
            return;
          }
          selected = specific ? 1 : 0;
        }
        String url;
        if (selected != 0) {
          Object ownerObject = MemberAccess.field(367104147519219919L, seed).get(this);
          Object descriptor = call(client, MemberAccess.args((byte) clientPrefix, clientSuffix), 388716169087625957L, seed);
          url = (String) call(ownerObject, MemberAccess.args((byte) linkPrefix, linkSuffix, descriptor), 367366665455221449L, seed);
        } else {
          Object ownerObject = MemberAccess.field(367104147519219919L, seed).get(this);
          url = (String) call(ownerObject, MemberAccess.args((byte) fallbackPrefix, fallbackSuffix), 367558317677610599L, seed);
        }
        BrowserUtil.browse(url);
      } catch (Throwable t) {
        throw sneakyThrow(t);
      }
    });
    int answer = result.get();
    // Trace with FlowState null: option 0 maps to 1 and returns true, while options 1 and 2 map to
    // 0 and return false. Otherwise the raw index's low bit decides, so option 2 gives false.
    if (flags == null) {
      answer = answer == 0 ? 1 : 0;
    }
    return (answer & 1) != 0;
  }

  /**
   * Unlike the other dialog methods, this one does not switch threads: it shows the dialog on
   * whatever thread calls it, then may open a link. param's sign changes both the text choice and
   * the handling of the chosen option.
   */
  @Override
  public void lock(long param, ClientContext client, boolean specific, boolean alternative) {
    try {
      long nameKey = param ^ 0x3a7e2f6f3a79L;
      int namePrefix = (int) (nameKey >>> 56);
      long nameSuffix = nameKey << 8 >>> 8;
      long bundleKey = param ^ 0x79ec2d6f3855L;
      long clientKey = param ^ 0x5039aaa2a849L;
      int clientPrefix = (int) (clientKey >>> 56);
      long clientSuffix = clientKey << 8 >>> 8;
      long linkKey = param ^ 0x1396b6ab2e34L;
      long fallbackKey = param ^ 0x520580dda617L;
      int fallbackPrefix = (int) (fallbackKey >>> 56);
      long fallbackSuffix = fallbackKey << 8 >>> 8;
      int[] flags = FlowState.current();
      String productName = (String) call(null,
        MemberAccess.args((byte) namePrefix, client, specific, nameSuffix), -8846185735413197196L, param);
      String titleKey;
      // Trace: param 5, FlowState null, specific false, alternative true gives choice =
      // alternative = true and the entry below. With param -5 and specific true, choice =
      // specific, and because param is negative, entry 1 is decoded.
      if (param > 0L && flags == null && specific) {
        titleKey = alternative
                   ? decode(1888325490 - (char) -13306, -1888325490 - -(char) -20510, (int) param)
                   : decode(1888325490 - (char) -13307, 1888194420 + (char) -2262, (int) param);
      } else {
        boolean choice = param > 0L && flags == null ? alternative : specific;
        if (param >= 0L && choice) {
          titleKey = decode(1888325490 - (char) -13308, 1888325490 - (char) -4126, (int) param);
        } else {
          // with a negative key the flag itself selects the entry
          int entry = param >= 0L ? 1888325490 - (char) -13309 : (choice ? 1 : 0);
          titleKey = decode(entry, 1888325490 - (char) -20316, (int) param);
        }
      }
      String title = (String) call(null, MemberAccess.args(bundleKey, titleKey, new Object[]{}), -8827375349173378960L, param);
      String messageKey;
      // The message uses the same three-way choice as the title, with its own set of entries, so
      // title and message always come from the same branch.
      if (param > 0L && flags == null && specific) {
        messageKey = alternative
                     ? decode(1888325490 - (char) -13302, -1888325490 - -(char) -23269, (int) param)
                     : decode(1888325490 - (char) -13303, 1888325490 - (char) -19226, (int) param);
      } else {
        boolean choice = param > 0L && flags == null ? alternative : specific;
        if (param >= 0L && choice) {
          messageKey = decode(1888325490 - (char) -13304, -1888325490 - -(char) -4443, (int) param);
        } else {
          int entry = param >= 0L ? 1888325490 - (char) -13305 : (choice ? 1 : 0);
          messageKey = decode(entry, -1888325490 - -(char) -20314, (int) param);
        }
      }
      String message = (String) call(null, MemberAccess.args(bundleKey, messageKey, new Object[]{}), -8827375349173378960L, param);
      Frame rootFrame = JOptionPane.getRootFrame();
      String[] options = new String[2];
      options[0] = (String) call(null,
        MemberAccess.args(bundleKey, decode(1888325490 - (char) -13314, 1888194420 + (char) -2566, (int) param), new Object[0]),
        -8827375349173378960L, param);
      options[1] = (String) call(null,
        MemberAccess.args(bundleKey, decode(1888325490 - (char) -13315, -1888325490 - -(char) -5250, (int) param), new Object[0]),
        -8827375349173378960L, param);
      int selected = Messages.showDialog(rootFrame, message, title, options, 0, Messages.getErrorIcon());
      // With param >= 0 and FlowState null, only option 0 opens a link, and specific chooses which
      // one; option 1 returns. Otherwise a nonzero index opens the client-specific link and 0
      // opens the fallback.
      if (param >= 0L && flags == null) {
        if (selected != 0) {
          return;
        }
        selected = specific ? 1 : 0;
      }
      String url;
      if (selected != 0) {
        Object ownerObject = MemberAccess.field(-8845826928495679254L, param).get(this);
        Object descriptor = call(client, MemberAccess.args((byte) clientPrefix, clientSuffix), -8844639433850246464L, param);
        url = (String) call(ownerObject, MemberAccess.args(descriptor, linkKey), -8845716124719656117L, param);
      } else {
        Object ownerObject = MemberAccess.field(-8845826928495679254L, param).get(this);
        url = (String) call(ownerObject, MemberAccess.args((byte) fallbackPrefix, fallbackSuffix), -8845689690193110830L, param);
      }
      BrowserUtil.browse(url);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns a text from a resolved static lookup. Only when specific is true is that text a
   * decoded pattern filled with one argument.
   */
  @Override
  public String formatId(byte keyPrefix, long param, ClientContext client, boolean specific) {
    try {
      long key = (long) keyPrefix << 56 | param << 8 >>> 8;
      long nameKey = key ^ 0x79fa36141b2aL;
      int namePrefix = (int) (nameKey >>> 56);
      long nameSuffix = nameKey << 8 >>> 8;
      long bundleKey = key ^ 0x3a6834141906L;
      // The single format argument comes from a resolved call given the name prefix, the client,
      // false and the name suffix. The non-specific text needs no arguments.
      if (specific) {
        String pattern = decode(1777833480 + 19485, 1777833480 + 11871, (int) key);
        Object[] formatArgs = new Object[1];
        formatArgs[0] = (String) call(null,
          MemberAccess.args((byte) namePrefix, client, false, nameSuffix), -6597971961867225305L, key);
        return (String) call(null, MemberAccess.args(bundleKey, pattern, formatArgs), -6616457009787043549L, key);
      }
      return (String) call(null,
        MemberAccess.args(bundleKey, decode(1777833480 + 19484, 1777833480 + 13354, (int) key), new Object[0]),
        -6616457009787043549L, key);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Uses LONG style with English month names regardless of the JVM default locale, and creates a
   * new formatter on each call so no formatter is shared between threads.
   */
  private static String formatDate(Date date) {
    return DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH).format(date);
  }

  /**
   * Returns the same pair of owner links that the dialogs open: specific chooses the
   * client-specific link, otherwise the fallback link. Both read the owner through a resolved
   * field, with keys derived from id.
   */
  @Override
  public String describe(ClientContext client, long id, boolean specific) {
    try {
      long clientKey = id ^ 0x648e9e7aa5beL;
      int clientPrefix = (int) (clientKey >>> 56);
      long clientSuffix = clientKey << 8 >>> 8;
      long linkKey = id ^ 0x2721827323c3L;
      long fallbackKey = id ^ 0x66b2b405abe0L;
      int fallbackPrefix = (int) (fallbackKey >>> 56);
      long fallbackSuffix = fallbackKey << 8 >>> 8;
      if (specific) {
        Object ownerObject = MemberAccess.field(-8589917061508618979L, id).get(this);
        Object descriptor = call(client, MemberAccess.args((byte) clientPrefix, clientSuffix), -8595484941491787977L, id);
        return (String) call(ownerObject, MemberAccess.args(descriptor, linkKey), -8589911802115268932L, id);
      }
      Object ownerObject = MemberAccess.field(-8589917061508618979L, id).get(this);
      return (String) call(ownerObject, MemberAccess.args((byte) fallbackPrefix, fallbackSuffix), -8589779969244375771L, id);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public ErrorOwner findSession(long param) {
    try {
      // Reads the owner through a resolved field. Any resolution or access failure is rethrown
      // unchecked.
      return (ErrorOwner) MemberAccess.field(1876653404924458972L, param).get(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Gets a name from the client when specific is true, otherwise from ApplicationNamesInfo. With
   * FlowState null and a null result, it asks the client again with the same arguments, so a
   * non-specific call with no product name falls back to the client's answer.
   */
  private static String getProductName(byte keyPrefix, ClientContext client, boolean specific, long param) {
    try {
      long key = (long) keyPrefix << 56 | param << 8 >>> 8;
      long nameKey = key ^ 0x4402852d6337L;
      int[] flags = FlowState.current();
      String res;
      if (specific) {
        res = (String) call(client, MemberAccess.args(nameKey), -4665974610664658401L, key);
      } else {
        res = ApplicationNamesInfo.getInstance().getFullProductName();
      }
      if (flags != null || res != null) {
        return res;
      }
      return (String) call(client, MemberAccess.args(nameKey), -4665974610664658401L, key);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Invokes a method resolved by MemberAccess and rethrows what the target threw.
  private static Object call(Object target, Object[] arguments, long methodId, long seed) throws Throwable {
    // Resolves the method from the id and seed each time it is called. Unwrapping
    // InvocationTargetException lets callers see the exception the target threw, while reflection
    // failures such as IllegalAccessException pass through unchanged.
    Method method = MemberAccess.method(methodId, seed);
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Decrypts an entry of the string table once and caches it.
  private static String decode(int entry, int mask, int seed) {
    // Only the low 16 bits choose the slot, and the result must fall in 0 to 35, or the array
    // access throws. For example, if entry ^ seed ^ 0x473f has low bits 5, slot 5 is decoded.
    int index = (entry ^ seed ^ 0x473f) & 0xffff;
    // Each slot is decoded at most once and then served from the cache. The mixing below depends
    // only on mask and seed, so the same index must always be requested with an equal mask ^ seed.
    if (decodedCache[index] == null) {
      char[] chars = strings[index].toCharArray();
      int mix;
      // The mix value is picked by the low byte of the entry's first encoded char; the default
      // case covers 255.
      switch (chars[0] & 0xff) {
        case 0: mix = 60; break;
        case 1: mix = 175; break;
        case 2: mix = 97; break;
        case 3: mix = 237; break;
        case 4: mix = 255; break;
        case 5: mix = 57; break;
        case 6: mix = 28; break;
        case 7: mix = 231; break;
        case 8: mix = 71; break;
        case 9: mix = 165; break;
        case 10: mix = 70; break;
        case 11: mix = 195; break;
        case 12: mix = 146; break;
        case 13: mix = 173; break;
        case 14: mix = 56; break;
        case 15: mix = 233; break;
        case 16: mix = 18; break;
        case 17: mix = 176; break;
        case 18: mix = 80; break;
        case 19: mix = 178; break;
        case 20: mix = 74; break;
        case 21: mix = 164; break;
        case 22: mix = 167; break;
        case 23: mix = 6; break;
        case 24: mix = 153; break;
        case 25: mix = 109; break;
        case 26: mix = 3; break;
        case 27: mix = 189; break;
        case 28: mix = 53; break;
        case 29: mix = 138; break;
        case 30: mix = 156; break;
        case 31: mix = 114; break;
        case 32: mix = 211; break;
        case 33: mix = 159; break;
        case 34: mix = 49; break;
        case 35: mix = 150; break;
        case 36: mix = 24; break;
        case 37: mix = 47; break;
        case 38: mix = 77; break;
        case 39: mix = 104; break;
        case 40: mix = 145; break;
        case 41: mix = 137; break;
        case 42: mix = 119; break;
        case 43: mix = 51; break;
        case 44: mix = 16; break;
        case 45: mix = 111; break;
        case 46: mix = 79; break;
        case 47: mix = 133; break;
        case 48: mix = 187; break;
        case 49: mix = 20; break;
        case 50: mix = 218; break;
        case 51: mix = 36; break;
        case 52: mix = 148; break;
        case 53: mix = 89; break;
        case 54: mix = 193; break;
        case 55: mix = 181; break;
        case 56: mix = 91; break;
        case 57: mix = 37; break;
        case 58: mix = 61; break;
        case 59: mix = 4; break;
        case 60: mix = 169; break;
        case 61: mix = 161; break;
        case 62: mix = 200; break;
        case 63: mix = 39; break;
        case 64: mix = 121; break;
        case 65: mix = 223; break;
        case 66: mix = 43; break;
        case 67: mix = 94; break;
        case 68: mix = 103; break;
        case 69: mix = 132; break;
        case 70: mix = 216; break;
        case 71: mix = 55; break;
        case 72: mix = 110; break;
        case 73: mix = 213; break;
        case 74: mix = 202; break;
        case 75: mix = 207; break;
        case 76: mix = 141; break;
        case 77: mix = 230; break;
        case 78: mix = 83; break;
        case 79: mix = 15; break;
        case 80: mix = 113; break;
        case 81: mix = 45; break;
        case 82: mix = 147; break;
        case 83: mix = 238; break;
        case 84: mix = 184; break;
        case 85: mix = 247; break;
        case 86: mix = 170; break;
        case 87: mix = 19; break;
        case 88: mix = 41; break;
        case 89: mix = 234; break;
        case 90: mix = 33; break;
        case 91: mix = 86; break;
        case 92: mix = 212; break;
        case 93: mix = 63; break;
        case 94: mix = 9; break;
        case 95: mix = 8; break;
        case 96: mix = 241; break;
        case 97: mix = 115; break;
        case 98: mix = 168; break;
        case 99: mix = 87; break;
        case 100: mix = 126; break;
        case 101: mix = 96; break;
        case 102: mix = 21; break;
        case 103: mix = 217; break;
        case 104: mix = 65; break;
        case 105: mix = 48; break;
        case 106: mix = 215; break;
        case 107: mix = 59; break;
        case 108: mix = 116; break;
        case 109: mix = 128; break;
        case 110: mix = 239; break;
        case 111: mix = 102; break;
        case 112: mix = 249; break;
        case 113: mix = 112; break;
        case 114: mix = 68; break;
        case 115: mix = 188; break;
        case 116: mix = 142; break;
        case 117: mix = 64; break;
        case 118: mix = 25; break;
        case 119: mix = 246; break;
        case 120: mix = 131; break;
        case 121: mix = 154; break;
        case 122: mix = 76; break;
        case 123: mix = 236; break;
        case 124: mix = 95; break;
        case 125: mix = 227; break;
        case 126: mix = 93; break;
        case 127: mix = 22; break;
        case 128: mix = 166; break;
        case 129: mix = 108; break;
        case 130: mix = 75; break;
        case 131: mix = 106; break;
        case 132: mix = 17; break;
        case 133: mix = 182; break;
        case 134: mix = 232; break;
        case 135: mix = 210; break;
        case 136: mix = 101; break;
        case 137: mix = 162; break;
        case 138: mix = 155; break;
        case 139: mix = 12; break;
        case 140: mix = 105; break;
        case 141: mix = 250; break;
        case 142: mix = 203; break;
        case 143: mix = 10; break;
        case 144: mix = 44; break;
        case 145: mix = 254; break;
        case 146: mix = 5; break;
        case 147: mix = 219; break;
        case 148: mix = 2; break;
        case 149: mix = 196; break;
        case 150: mix = 92; break;
        case 151: mix = 100; break;
        case 152: mix = 226; break;
        case 153: mix = 204; break;
        case 154: mix = 198; break;
        case 155: mix = 69; break;
        case 156: mix = 31; break;
        case 157: mix = 208; break;
        case 158: mix = 78; break;
        case 159: mix = 11; break;
        case 160: mix = 253; break;
        case 161: mix = 7; break;
        case 162: mix = 35; break;
        case 163: mix = 180; break;
        case 164: mix = 125; break;
        case 165: mix = 222; break;
        case 166: mix = 117; break;
        case 167: mix = 127; break;
        case 168: mix = 54; break;
        case 169: mix = 158; break;
        case 170: mix = 67; break;
        case 171: mix = 192; break;
        case 172: mix = 242; break;
        case 173: mix = 134; break;
        case 174: mix = 160; break;
        case 175: mix = 201; break;
        case 176: mix = 248; break;
        case 177: mix = 52; break;
        case 178: mix = 32; break;
        case 179: mix = 229; break;
        case 180: mix = 34; break;
        case 181: mix = 85; break;
        case 182: mix = 172; break;
        case 183: mix = 214; break;
        case 184: mix = 14; break;
        case 185: mix = 46; break;
        case 186: mix = 139; break;
        case 187: mix = 27; break;
        case 188: mix = 194; break;
        case 189: mix = 107; break;
        case 190: mix = 197; break;
        case 191: mix = 191; break;
        case 192: mix = 40; break;
        case 193: mix = 23; break;
        case 194: mix = 251; break;
        case 195: mix = 152; break;
        case 196: mix = 99; break;
        case 197: mix = 26; break;
        case 198: mix = 0; break;
        case 199: mix = 220; break;
        case 200: mix = 235; break;
        case 201: mix = 120; break;
        case 202: mix = 221; break;
        case 203: mix = 186; break;
        case 204: mix = 50; break;
        case 205: mix = 124; break;
        case 206: mix = 144; break;
        case 207: mix = 157; break;
        case 208: mix = 171; break;
        case 209: mix = 183; break;
        case 210: mix = 90; break;
        case 211: mix = 177; break;
        case 212: mix = 29; break;
        case 213: mix = 245; break;
        case 214: mix = 129; break;
        case 215: mix = 136; break;
        case 216: mix = 243; break;
        case 217: mix = 224; break;
        case 218: mix = 244; break;
        case 219: mix = 66; break;
        case 220: mix = 206; break;
        case 221: mix = 73; break;
        case 222: mix = 62; break;
        case 223: mix = 143; break;
        case 224: mix = 149; break;
        case 225: mix = 185; break;
        case 226: mix = 1; break;
        case 227: mix = 135; break;
        case 228: mix = 42; break;
        case 229: mix = 174; break;
        case 230: mix = 179; break;
        case 231: mix = 240; break;
        case 232: mix = 151; break;
        case 233: mix = 81; break;
        case 234: mix = 84; break;
        case 235: mix = 123; break;
        case 236: mix = 228; break;
        case 237: mix = 118; break;
        case 238: mix = 13; break;
        case 239: mix = 163; break;
        case 240: mix = 199; break;
        case 241: mix = 58; break;
        case 242: mix = 82; break;
        case 243: mix = 88; break;
        case 244: mix = 38; break;
        case 245: mix = 122; break;
        case 246: mix = 130; break;
        case 247: mix = 252; break;
        case 248: mix = 190; break;
        case 249: mix = 72; break;
        case 250: mix = 205; break;
        case 251: mix = 225; break;
        case 252: mix = 140; break;
        case 253: mix = 98; break;
        case 254: mix = 30; break;
        default: mix = 209; break;
      }
      int combined = mask ^ seed;
      // Subtracts with wraparound into 0 to 255. For example, a low byte of 16 with mix 32 gives
      // -16 + 256 = 240.
      int even = (combined & 0xff) - mix;
      if (even < 0) {
        even += 256;
      }
      // Same as above but for bits 8 to 15 of combined. Even and odd positions start from
      // different bytes.
      int odd = ((combined & 0xffff) >>> 8) - mix;
      if (odd < 0) {
        odd += 256;
      }
      // Even and odd positions each have their own running key, so each output char depends on
      // every earlier decoded char of the same parity.
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ even);
          // Rotates the 8-bit key right by 3 and mixes in the just-decoded char; for example, key
          // 1 becomes 32 before the XOR. One wrong char therefore corrupts the rest of its parity
          // chain.
          even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned and cached, so later calls for this slot return the same instance without
      // decoding again.
      decodedCache[index] = new String(chars).intern();
    }
    return decodedCache[index];
  }

  /**
   * Lets a checked Throwable escape methods that declare none. T is inferred as RuntimeException
   * at the call sites, and the method always throws, so the calling code's throw statement is
   * never actually reached.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
