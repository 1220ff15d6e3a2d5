/*
 * Carries out a license activation step and a later refresh as an ApplicationCallback. Nearly
 * every field read and method call goes through ReflectionHelper, looked up by a numeric id plus a
 * per-call long key, and then runs through invoke. activate takes the license state held in a Ref
 * and builds an error text for trial, perpetual, expired or exception states. On the trial path it
 * may request a ticket and store it in a Ref. It then applies the ticket and posts a notification,
 * hands off to a local ticket source, or shows a message through a StringTable. refresh reads the
 * same ticket Ref and pushes the ticket's two parts to a target object.
 */
package com.intellij.ide.license;

import com.intellij.ide.events.ClientContext;
import com.intellij.ide.events.LocalTicketSource;
import com.intellij.ide.bridge.ApplicationCallback;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.util.Ref;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.codewithme.bundle.KeyRecord;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The only mutable state is the content of the Ref objects passed to the constructor. Instances
 * hold no other changing data, so the same task can run activate and then refresh against the same
 * ticket Ref.
 */
class LicenseActivationTask implements ApplicationCallback {
  // The fields below are read reflectively through ReflectionHelper.
  final Ref         errorRef;
  final boolean     allowOldTicketReuse;
  final String      serverUrl;
  final Ref         newLicenseRef;
  final LicenseHost host;
  /**
   * Filled once by the static initializer with three packed text entries, still in their
   * second-stage form. decrypt reads them by slot index.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache of the same three slots, filled lazily by decrypt. A null slot means that entry has not
   * been deciphered yet.
   */
  private static final String[] decryptedStrings;

  static {
    // Each chunk cut from packed becomes one entry in strings, and the array has three slots. A
    // fourth chunk would overflow it with ArrayIndexOutOfBoundsException.
    String[] strings = new String[3];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Length of the first chunk. Later chunk lengths are read from the packed text itself.
    char chunkLength = 'P';
    // Starts at -1 because the loop increments first, so the first chunk begins at offset 0. After
    // each chunk, the increment also steps past the length char.
    int offset = -1;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period seven by position within the chunk. For example, positions 1
        // and 8 both use 11, since 8 % 7 is 1.
        switch (index % 7) {
          case 0:
            mask = 30;
            break;
          case 1:
            mask = 11;
            break;
          case 2:
            mask = 122;
            break;
          case 3:
            mask = 47;
            break;
          case 4:
            mask = 91;
            break;
          case 5:
            mask = 36;
            break;
          default:
            mask = 125;
            break;
        }
        // Each char is XORed with 16 ^ mask rather than with the mask alone. For position 0 that
        // is 16 ^ 30 = 14. XOR is its own inverse, so applying the same cycle again would restore
        // the input.
        chars[index] = (char) (chars[index] ^ (16 ^ mask));
        index++;
      } while (index < chars.length);
      // Interned so that equal entries share one instance with any other interned copy.
      strings[count++] = new String(chars).intern();
      // the first char after each chunk holds the length of the next one
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // Stops once the offset reaches the end of packed, so no length char is read past the last
      // chunk.
      break;
    }
    encryptedStrings = strings;
    decryptedStrings = new String[3];
  }

  /**
   * Stores the arguments as given, with no null checks. The Ref arguments are shared with whoever
   * created the task, so their contents can be read back after activate runs.
   */
  LicenseActivationTask(LicenseHost host, Ref errorRef, boolean allowOldTicketReuse, String serverUrl, Ref newLicenseRef) {
    this.host = host;
    this.errorRef = errorRef;
    this.allowOldTicketReuse = allowOldTicketReuse;
    this.serverUrl = serverUrl;
    this.newLicenseRef = newLicenseRef;
  }

  @Override
  public void activate(Application application) {
    try {
      // Every derived key below is this base XORed with a constant. Seeds split into a top byte
      // used as a salt and the low 56 bits used as a key. The base is below 2^44 and each constant
      // below 2^48, so every seed's top byte is 0 and the shift pair leaves its value unchanged.
      long key = 12844490396025L;
      long requestSeed = key ^ 0x44e51777658L;
      int requestSalt = (int) (requestSeed >>> 56);
      long requestKey = requestSeed << 8 >>> 8;
      long describeKey = key ^ 0x1f4b765824baL;
      long messageKey = key ^ 0x6984caaa2d77L;
      long detailsKey = key ^ 0xa163279309bL;
      long formatKey = key ^ 0x1948a1aa5960L;
      long checkSeed = key ^ 0x7dac35f9533bL;
      int checkSalt = (int) (checkSeed >>> 56);
      long checkKey = checkSeed << 8 >>> 8;
      long storeKey = key ^ 0x129cbf38a3e5L;
      long resetKey = key ^ 0x7adf584e32dfL;
      long applySeed = key ^ 0x3cbb38d66799L;
      int applySalt = (int) (applySeed >>> 56);
      long applyKey = applySeed << 8 >>> 8;
      long notifyKey = key ^ 0x79f0be667390L;
      long sourceKey = key ^ 0x79c2e5f360f1L;
      long contextKey = key ^ 0x2493b9926ca2L;
      long showSeed = key ^ 0x3a746c137a75L;
      int showSalt = (int) (showSeed >>> 56);
      long showKey = showSeed << 8 >>> 8;
      long partOneKey = key ^ 0x5b9a5187eb56L;
      long partTwoKey = key ^ 0x6caf947b1b03L;
      long updateKey = key ^ 0x265e7905a08bL;

      // Fetches the owning host from a field of this task, then a component of the host, and calls
      // a method on that component with false before any state is inspected.
      LicenseHost owner = (LicenseHost) ReflectionHelper.field(-7804866147043528389L, key).get(this);
      Object component = ReflectionHelper.field(-7819935639811667570L, key).get(owner);
      invoke(component, ReflectionHelper.args(false), ReflectionHelper.method(-8055614721338359475L, key));

      // The license state is the current content of a Ref field. It may be null, in which case
      // none of the instanceof branches below match and error stays null.
      LicenseState state = (LicenseState) ((Ref) ReflectionHelper.field(-7804757752403191031L, key).get(this)).get();
      // control value; a non-null value takes the alternative branches below
      String[] flags = StringTable.controlFlags();
      String error = null;

      // Branches are tested in order, so a trial state never reaches the exception branch while
      // flags is null.
      boolean trial = state instanceof TrialLicense;
      if (flags == null && trial) {
        // A boolean field of this task chooses between requesting a ticket from the host and
        // reporting an error with no request reason.
        if (ReflectionHelper.field(-7805237112460291104L, key).getBoolean(this)) {
          ActivationTicket ticket = null;
          String requestError = null;
          try {
            // The request passes the salt as a byte, a field value of this task and the request
            // key. Because invoke unwraps InvocationTargetException, the catch blocks below see
            // the host's own exception types.
            ticket = (ActivationTicket) invoke(owner, ReflectionHelper.args((byte) requestSalt,
                ReflectionHelper.field(-7805194861423334820L, key).get(this), requestKey),
                ReflectionHelper.method(-7818886777193561154L, key));
          } catch (InvocationFailure failure) {
            // For an InvocationFailure the message comes from a reflective call on the failure;
            // for a LookupFailure it is the plain exception message. Either way requestError
            // becomes the reason text.
            requestError = (String) invoke(failure, ReflectionHelper.noArgs(),
                ReflectionHelper.method(-7805145808580506419L, key));
          } catch (LookupFailure failure) {
            requestError = failure.getMessage();
          }

          ((Ref) ReflectionHelper.field(-7805055805588059153L, key).get(this)).set(ticket);
          if (ticket == null) {
            // A null ticket turns the request error, possibly null, into the error text through a
            // static describe method that takes the state and describeKey.
            error = (String) invoke(null, ReflectionHelper.args(state, describeKey, requestError),
                ReflectionHelper.method(-7818867128449010212L, key));
          }
        } else {
          error = (String) invoke(null, ReflectionHelper.args(state, describeKey, null),
              ReflectionHelper.method(-7818867128449010212L, key));
        }
      } else if (flags == null && state instanceof PerpetualLicense) {
        // The reason is a message looked up with messageKey, a deciphered text entry and an empty
        // argument array, then passed to the same describe method as the trial path.
        Object reason = invoke(null, ReflectionHelper.args(messageKey,
            decrypt(-1756731210 + -(char) -30232, -1756731210 - 27793, (int) key), new Object[0]),
            ReflectionHelper.method(-8044329935764048558L, key));
        error = (String) invoke(null, ReflectionHelper.args(state, describeKey, reason),
            ReflectionHelper.method(-7818867128449010212L, key));
      } else if (flags == null && state instanceof ExpiredLicense) {
        // Same as the perpetual branch but with a different text entry for the expired case.
        Object reason = invoke(null, ReflectionHelper.args(messageKey,
            decrypt(-1756731210 + -(char) -30233, 1756731210 + (char) -7589, (int) key), new Object[0]),
            ReflectionHelper.method(-8044329935764048558L, key));
        error = (String) invoke(null, ReflectionHelper.args(state, describeKey, reason),
            ReflectionHelper.method(-7818867128449010212L, key));
      } else if (flags == null ? state instanceof LicenseException : trial) {
        LicenseException failure = (LicenseException) state;
        String message = failure.getMessage();
        Object details = invoke(failure, ReflectionHelper.args(detailsKey),
            ReflectionHelper.method(-7819762744302658745L, key));
        // Combines the exception message and its details through a static format method taking
        // formatKey.
        error = (String) invoke(null, ReflectionHelper.args(message, formatKey, details),
            ReflectionHelper.method(-7808904567251888634L, key));
      }

      // Re-read from the Ref rather than kept from the trial branch, so every path uses whatever
      // ticket the Ref holds at this point.
      ActivationTicket ticket = (ActivationTicket) ((Ref) ReflectionHelper.field(-7805055805588059153L, key).get(this)).get();

      // Defaults to true, so with flags non-null the host check and the ticket store below are
      // skipped.
      boolean proceed = true;
      if (flags == null) {
        // The host decides whether to continue. Only a true result stores the ticket, possibly
        // null, through the host.
        proceed = (Boolean) invoke(owner, ReflectionHelper.args((byte) checkSalt, checkKey),
            ReflectionHelper.method(-7808861471999734671L, key));
        if (proceed) {
          invoke(owner, ReflectionHelper.args(storeKey, ticket), ReflectionHelper.method(-8056033230997759056L, key));
        }
      }

      if (proceed) {
        Object table = ReflectionHelper.field(-8032272432274923292L, key).get(owner);
        // Resets the host's StringTable field before any notification or message is produced.
        invoke(table, ReflectionHelper.args(resetKey), ReflectionHelper.method(-8054610736260542651L, key));
        String title = (String) invoke(null, ReflectionHelper.args(messageKey,
            decrypt(-1756731210 + -(char) -30230, 1756731210 + (char) -24542, (int) key), new Object[0]),
            ReflectionHelper.method(-8044329935764048558L, key));

        // With flags null this block runs only when a ticket exists. It applies the ticket, then
        // returns, posting an error notification first only if error is non-null. So a successful
        // activation with no error ends silently.
        if (flags != null || ticket != null) {
          if (flags == null) {
            invoke(owner, ReflectionHelper.args((byte) applySalt, applyKey, ticket),
                ReflectionHelper.method(-7822446794943293454L, key));
          }

          String notificationTitle = error;
          if (flags == null) {
            if (notificationTitle == null) {
              return;
            }
            // With flags null the notification is titled with the looked-up title and carries the
            // error as its content. With flags non-null the error itself is used as the title.
            notificationTitle = title;
          }
          invoke(null, ReflectionHelper.args(notificationTitle, notifyKey, error, NotificationType.ERROR),
              ReflectionHelper.method(-7837339845433180892L, key));
          if (flags == null) {
            return;
          }
        }

        // Reached with flags null only when there is no ticket. A LocalTicketSource gets first
        // chance to handle the case, and a true result ends activate. The field is read twice:
        // once for the type test and once for the cast.
        if (flags == null && ReflectionHelper.field(-8032369692598842712L, key).get(owner) instanceof LocalTicketSource) {
          LocalTicketSource localSource = (LocalTicketSource) ReflectionHelper.field(-8032369692598842712L, key).get(owner);
          boolean handled = (Boolean) invoke(localSource, ReflectionHelper.args(sourceKey),
              ReflectionHelper.method(-7808754782933018873L, key));
          if (handled) {
            return;
          }
        }

        StringTable localTable = (StringTable) ReflectionHelper.field(-8032272432274923292L, key).get(owner);
        Object ticketSource = ReflectionHelper.field(-8032369692598842712L, key).get(owner);
        // The owner's ticket source supplies the ClientContext used to show the message.
        ClientContext context = (ClientContext) invoke(ticketSource, ReflectionHelper.args(contextKey),
            ReflectionHelper.method(-8049691386840897905L, key));
        // A KeyRecord pairing title and error is passed only when there is an error; otherwise the
        // show call gets null.
        KeyRecord record = error != null ? new KeyRecord<>(title, error) : null;
        invoke(localTable, ReflectionHelper.args(application, context, record, (byte) showSalt, showKey),
            ReflectionHelper.method(-8047879848165115429L, key));
        // With flags null the method ends here, so the ticket-part step below runs only when
        // proceed is false or flags is non-null.
        if (flags == null) {
          return;
        }
      }

      if (ticket == null) {
        return;
      }

      // The ticket is split into two parts by two reflective calls, each with its own key, and
      // both are handed to a host method together with updateKey.
      Object firstPart = invoke(ticket, ReflectionHelper.args(partOneKey), ReflectionHelper.method(-8031893532139694369L, key));
      Object secondPart = invoke(ticket, ReflectionHelper.args(partTwoKey), ReflectionHelper.method(-7819179233913447826L, key));
      invoke(owner, ReflectionHelper.args(firstPart, secondPart, updateKey), ReflectionHelper.method(-7822525911343646514L, key));
    } catch (Throwable thrown) {
      // sneakyThrow lets checked exceptions from the reflective calls leave a method whose
      // interface signature declares none. The throw keyword makes the compiler treat the call as
      // the end of the method.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void refresh(long key) {
    try {
      long partOneKey = key ^ 0x2a68356077d7L;
      long partTwoKey = key ^ 0x1d5df09c8782L;
      long updateKey = key ^ 0x57ac1de23c0aL;

      Object owner = ReflectionHelper.field(1094087072221244858L, key).get(this);
      Object component = ReflectionHelper.field(1151637299763369231L, key).get(owner);
      // Makes the same component call with false that activate makes before reading any state.
      invoke(component, ReflectionHelper.args(false), ReflectionHelper.method(915854587131321804L, key));

      ActivationTicket ticket = (ActivationTicket) ((Ref) ReflectionHelper.field(1094285560479307630L, key).get(this)).get();

      Object target = ticket;
      // A positive key needs a ticket and sends the parts to the object in the owner field. A key
      // of zero or less leaves the target as the ticket itself, and a null ticket is not caught
      // early.
      if (key > 0L) {
        if (target == null) {
          return;
        }
        target = ReflectionHelper.field(1094087072221244858L, key).get(this);
      }

      // The two parts and the final update use keys derived from the caller's key, mirroring the
      // last three calls of activate.
      Object firstPart = invoke(ticket, ReflectionHelper.args(partOneKey), ReflectionHelper.method(867376759759817310L, key));
      Object secondPart = invoke(ticket, ReflectionHelper.args(partTwoKey), ReflectionHelper.method(1152288291062400751L, key));
      invoke(target, ReflectionHelper.args(firstPart, secondPart, updateKey), ReflectionHelper.method(1148910294877414479L, key));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Invokes the method and rethrows the exception thrown by its body.
  private static Object invoke(Object target, Object[] arguments, Method method) throws Throwable {
    try {
      // Only InvocationTargetException is unwrapped. Access and argument exceptions from
      // reflection propagate unchanged.
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static String decrypt(int first, int second, int third) {
    // The slot index mixes the first and third arguments with a fixed constant. Only slots 0 to 2
    // exist, so any other result throws ArrayIndexOutOfBoundsException.
    int index = (first ^ third ^ 0x4fb7) & 0xffff;
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int shift;
      // The low byte of the entry's first char picks the shift from a 256-entry table. Values
      // above 255 are masked down first, so every char selects a case.
      switch (chars[0] & 0xff) {
        case 0: shift = 191; break;
        case 1: shift = 214; break;
        case 2: shift = 11; break;
        case 3: shift = 99; break;
        case 4: shift = 218; break;
        case 5: shift = 238; break;
        case 6: shift = 219; break;
        case 7: shift = 209; break;
        case 8: shift = 117; break;
        case 9: shift = 45; break;
        case 10: shift = 68; break;
        case 11: shift = 232; break;
        case 12: shift = 58; break;
        case 13: shift = 200; break;
        case 14: shift = 5; break;
        case 15: shift = 155; break;
        case 16: shift = 59; break;
        case 17: shift = 76; break;
        case 18: shift = 197; break;
        case 19: shift = 28; break;
        case 20: shift = 110; break;
        case 21: shift = 41; break;
        case 22: shift = 185; break;
        case 23: shift = 35; break;
        case 24: shift = 167; break;
        case 25: shift = 166; break;
        case 26: shift = 138; break;
        case 27: shift = 252; break;
        case 28: shift = 87; break;
        case 29: shift = 12; break;
        case 30: shift = 206; break;
        case 31: shift = 24; break;
        case 32: shift = 199; break;
        case 33: shift = 27; break;
        case 34: shift = 36; break;
        case 35: shift = 95; break;
        case 36: shift = 165; break;
        case 37: shift = 39; break;
        case 38: shift = 0; break;
        case 39: shift = 133; break;
        case 40: shift = 247; break;
        case 41: shift = 163; break;
        case 42: shift = 159; break;
        case 43: shift = 193; break;
        case 44: shift = 149; break;
        case 45: shift = 75; break;
        case 46: shift = 177; break;
        case 47: shift = 69; break;
        case 48: shift = 1; break;
        case 49: shift = 26; break;
        case 50: shift = 90; break;
        case 51: shift = 250; break;
        case 52: shift = 211; break;
        case 53: shift = 234; break;
        case 54: shift = 102; break;
        case 55: shift = 245; break;
        case 56: shift = 10; break;
        case 57: shift = 226; break;
        case 58: shift = 111; break;
        case 59: shift = 173; break;
        case 60: shift = 202; break;
        case 61: shift = 60; break;
        case 62: shift = 81; break;
        case 63: shift = 162; break;
        case 64: shift = 208; break;
        case 65: shift = 251; break;
        case 66: shift = 253; break;
        case 67: shift = 235; break;
        case 68: shift = 143; break;
        case 69: shift = 241; break;
        case 70: shift = 104; break;
        case 71: shift = 188; break;
        case 72: shift = 212; break;
        case 73: shift = 154; break;
        case 74: shift = 107; break;
        case 75: shift = 175; break;
        case 76: shift = 144; break;
        case 77: shift = 124; break;
        case 78: shift = 22; break;
        case 79: shift = 255; break;
        case 80: shift = 94; break;
        case 81: shift = 106; break;
        case 82: shift = 48; break;
        case 83: shift = 156; break;
        case 84: shift = 181; break;
        case 85: shift = 179; break;
        case 86: shift = 42; break;
        case 87: shift = 221; break;
        case 88: shift = 207; break;
        case 89: shift = 244; break;
        case 90: shift = 169; break;
        case 91: shift = 222; break;
        case 92: shift = 170; break;
        case 93: shift = 240; break;
        case 94: shift = 147; break;
        case 95: shift = 134; break;
        case 96: shift = 20; break;
        case 97: shift = 54; break;
        case 98: shift = 83; break;
        case 99: shift = 161; break;
        case 100: shift = 190; break;
        case 101: shift = 2; break;
        case 102: shift = 16; break;
        case 103: shift = 224; break;
        case 104: shift = 32; break;
        case 105: shift = 71; break;
        case 106: shift = 192; break;
        case 107: shift = 118; break;
        case 108: shift = 122; break;
        case 109: shift = 215; break;
        case 110: shift = 47; break;
        case 111: shift = 171; break;
        case 112: shift = 203; break;
        case 113: shift = 228; break;
        case 114: shift = 65; break;
        case 115: shift = 115; break;
        case 116: shift = 213; break;
        case 117: shift = 53; break;
        case 118: shift = 6; break;
        case 119: shift = 97; break;
        case 120: shift = 217; break;
        case 121: shift = 7; break;
        case 122: shift = 225; break;
        case 123: shift = 93; break;
        case 124: shift = 164; break;
        case 125: shift = 80; break;
        case 126: shift = 189; break;
        case 127: shift = 51; break;
        case 128: shift = 243; break;
        case 129: shift = 13; break;
        case 130: shift = 67; break;
        case 131: shift = 196; break;
        case 132: shift = 40; break;
        case 133: shift = 249; break;
        case 134: shift = 183; break;
        case 135: shift = 172; break;
        case 136: shift = 142; break;
        case 137: shift = 132; break;
        case 138: shift = 137; break;
        case 139: shift = 248; break;
        case 140: shift = 157; break;
        case 141: shift = 103; break;
        case 142: shift = 91; break;
        case 143: shift = 120; break;
        case 144: shift = 84; break;
        case 145: shift = 109; break;
        case 146: shift = 46; break;
        case 147: shift = 130; break;
        case 148: shift = 98; break;
        case 149: shift = 160; break;
        case 150: shift = 116; break;
        case 151: shift = 123; break;
        case 152: shift = 31; break;
        case 153: shift = 112; break;
        case 154: shift = 30; break;
        case 155: shift = 187; break;
        case 156: shift = 86; break;
        case 157: shift = 74; break;
        case 158: shift = 176; break;
        case 159: shift = 242; break;
        case 160: shift = 56; break;
        case 161: shift = 201; break;
        case 162: shift = 158; break;
        case 163: shift = 17; break;
        case 164: shift = 37; break;
        case 165: shift = 204; break;
        case 166: shift = 220; break;
        case 167: shift = 105; break;
        case 168: shift = 38; break;
        case 169: shift = 125; break;
        case 170: shift = 49; break;
        case 171: shift = 77; break;
        case 172: shift = 18; break;
        case 173: shift = 148; break;
        case 174: shift = 152; break;
        case 175: shift = 141; break;
        case 176: shift = 231; break;
        case 177: shift = 127; break;
        case 178: shift = 96; break;
        case 179: shift = 25; break;
        case 180: shift = 180; break;
        case 181: shift = 150; break;
        case 182: shift = 151; break;
        case 183: shift = 121; break;
        case 184: shift = 73; break;
        case 185: shift = 55; break;
        case 186: shift = 216; break;
        case 187: shift = 223; break;
        case 188: shift = 29; break;
        case 189: shift = 135; break;
        case 190: shift = 88; break;
        case 191: shift = 43; break;
        case 192: shift = 79; break;
        case 193: shift = 78; break;
        case 194: shift = 101; break;
        case 195: shift = 33; break;
        case 196: shift = 9; break;
        case 197: shift = 108; break;
        case 198: shift = 61; break;
        case 199: shift = 114; break;
        case 200: shift = 82; break;
        case 201: shift = 146; break;
        case 202: shift = 85; break;
        case 203: shift = 129; break;
        case 204: shift = 4; break;
        case 205: shift = 92; break;
        case 206: shift = 233; break;
        case 207: shift = 23; break;
        case 208: shift = 237; break;
        case 209: shift = 57; break;
        case 210: shift = 21; break;
        case 211: shift = 15; break;
        case 212: shift = 198; break;
        case 213: shift = 34; break;
        case 214: shift = 140; break;
        case 215: shift = 72; break;
        case 216: shift = 210; break;
        case 217: shift = 89; break;
        case 218: shift = 50; break;
        case 219: shift = 246; break;
        case 220: shift = 186; break;
        case 221: shift = 145; break;
        case 222: shift = 153; break;
        case 223: shift = 8; break;
        case 224: shift = 66; break;
        case 225: shift = 182; break;
        case 226: shift = 236; break;
        case 227: shift = 139; break;
        case 228: shift = 131; break;
        case 229: shift = 52; break;
        case 230: shift = 126; break;
        case 231: shift = 113; break;
        case 232: shift = 136; break;
        case 233: shift = 178; break;
        case 234: shift = 70; break;
        case 235: shift = 229; break;
        case 236: shift = 174; break;
        case 237: shift = 128; break;
        case 238: shift = 119; break;
        case 239: shift = 19; break;
        case 240: shift = 254; break;
        case 241: shift = 64; break;
        case 242: shift = 184; break;
        case 243: shift = 227; break;
        case 244: shift = 239; break;
        case 245: shift = 3; break;
        case 246: shift = 194; break;
        case 247: shift = 195; break;
        case 248: shift = 230; break;
        case 249: shift = 168; break;
        case 250: shift = 44; break;
        case 251: shift = 14; break;
        case 252: shift = 205; break;
        case 253: shift = 100; break;
        case 254: shift = 62; break;
        default: shift = 63; break;
      }
      // The even and odd starting masks come from the low and second bytes of second ^ third. Each
      // byte has the shift subtracted and is wrapped into 0 to 255.
      int mixed = second ^ third;
      int evenMask = (mixed & 0xff) - shift;
      // Wraps negative results. For example, a byte of 10 with shift 68 gives -58, which becomes
      // 198.
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int j = 0; j < chars.length; j++) {
        if (j % 2 == 0) {
          // Even and odd positions use separate masks. After each char is deciphered, its mask is
          // rotated right by three bits within a byte and XORed with that deciphered char. Each
          // char therefore depends on all earlier chars of the same parity. A mask of 1 rotates to
          // 32.
          chars[j] = (char) (chars[j] ^ evenMask);
          // The & 0xff keeps the mask to one byte even when the deciphered char is above 255.
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[j]) & 0xff;
        } else {
          chars[j] = (char) (chars[j] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[j]) & 0xff;
        }
      }
      // Caching by slot means later calls for the same slot skip the work. The cached value
      // depends only on the index, not on second or third, so the first caller's arguments decide
      // the stored text.
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased at run time, so the original throwable is thrown as
    // is. T is inferred as RuntimeException at each call site, so no throws clause is needed
    // there.
    throw (T) thrown;
  }
}
