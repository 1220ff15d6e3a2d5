package com.intellij.ide.agreement;

import com.intellij.ide.license.Client;
import com.intellij.ide.events.AccountSession;
import com.intellij.ide.events.ClientChannel;
import com.intellij.ide.license.ActionHandle;
import com.intellij.ide.license.RemoteProxyService;
import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.codewithme.bundle.BundleSource;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;
import com.jetbrains.remote.client.RequestException;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AgreementUpdater {
  private static final Logger logger;
  private static final String agreementKey;
  
  @NotNull
  private final String productCode;
  @NotNull
  private final String productName;
  private final long buildDate;
  private final boolean eap;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  public AgreementUpdater(@NotNull String productCode, @NotNull String productName) {
    super();
    long seed = 117138102327009L;
    boolean counterDisabled = BundleSource.isCounterDisabled();
    this.productCode = productCode;
    this.productName = productName;

    ApplicationInfoEx appInfo = ApplicationInfoImpl.getShadowInstance();
    buildDate = Long.parseLong(new SimpleDateFormat(decrypt(1459202310 + (char) -592, 1459202310 + (char) -3192, (int) seed), Locale.US).format(appInfo.getMajorReleaseBuildDate().getTime()));
    eap = appInfo.isEAP();
    if (!counterDisabled) {
      int counter = CodeWithMeGuestBundle.getCounter();
      counter++;
      CodeWithMeGuestBundle.setCounter(counter);
    }
  }

  @NotNull
  private Version getAcceptedVersion() {
    Version version = EndUserAgreement.getAcceptedVersion(productName);
    return version;
  }

  public void updateAgreement() {
    long seed = 5151926712688L;
    long sessionArgsKey = seed ^ 0x4afb1144b221L;
    long channelArgsKey = seed ^ 0x18a10b6726f0L;
    long accountArgsKey = seed ^ 0x2cea0acda758L;
    long storageArgsKey = seed ^ 0x4db245b5f42dL;
    long storedValueArgsKey = seed ^ 0x7cf6968bff3eL;
    long fallbackArgsKey = seed ^ 0x5ba05237533L;
    long accountIdArgsKey = seed ^ 0x36bd118a73efL;
    boolean skipChecks = BundleSource.skipChecks();
    Version currentVersion = this.getAcceptedVersion();
    if (!skipChecks) {
      if (currentVersion.isUnknown()) {
        return;
      }
      logger.info(decrypt(-2034075330 - -20456, -2034075330 - -8836, (int) seed) + this.productName + decrypt(-2034075330 - -20455, -2034075330 - -3993, (int) seed));
    }
    try {
      String accountId = null;
      String sessionValue = null;
      // The methods called below are looked up reflectively through ReflectionHelper.
      Object[] sessionArgs = ReflectionHelper.packArguments(sessionArgsKey);
      Method sessionMethod = ReflectionHelper.findMethod(-567171238224579321L, seed);
      AccountSession session;
      try {
        session = (AccountSession) sessionMethod.invoke(null, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] channelArgs = ReflectionHelper.packArguments(channelArgsKey);
      Method channelMethod = ReflectionHelper.findMethod(-557943425655706595L, seed);
      ClientChannel channel;
      try {
        channel = (ClientChannel) channelMethod.invoke(session, channelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] accountArgs = ReflectionHelper.packArguments(accountArgsKey);
      Method accountMethod = ReflectionHelper.findMethod(-557990773926766854L, seed);
      Client account;
      try {
        account = (Client) accountMethod.invoke(channel, accountArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (skipChecks || session instanceof RemoteProxyService) {
        RemoteProxyService table = (RemoteProxyService) session;
        Object[] storageArgs = ReflectionHelper.packArguments(storageArgsKey);
        Method storageMethod = ReflectionHelper.findMethod(-561994230560186712L, seed);
        Object storage;
        try {
          storage = storageMethod.invoke(table, storageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] storedValueArgs = ReflectionHelper.packArguments(storedValueArgsKey);
        Method storedValueMethod = ReflectionHelper.findMethod(-561913526103506298L, seed);
        Object storedValue;
        try {
          storedValue = storedValueMethod.invoke(storage, storedValueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] textArgs = ReflectionHelper.emptyArguments();
        Method textMethod = ReflectionHelper.findMethod(-550156979990279086L, seed);
        try {
          sessionValue = (String) textMethod.invoke(storedValue, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (skipChecks || account instanceof ActionHandle) {
        ActionHandle handle = (ActionHandle) account;
        String value = sessionValue;
        if (!skipChecks) {
          if (value == null) {
            Object[] fallbackArgs = ReflectionHelper.packArguments(fallbackArgsKey);
            Method fallbackMethod = ReflectionHelper.findMethod(-559824349852837235L, seed);
            try {
              sessionValue = (String) fallbackMethod.invoke(handle, fallbackArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] accountIdArgs = ReflectionHelper.packArguments(accountIdArgsKey);
          Method accountIdMethod = ReflectionHelper.findMethod(-511005302752830145L, seed);
          try {
            value = (String) accountIdMethod.invoke(handle, accountIdArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        accountId = value;
      }
      try {
        this.obtainAgreement(currentVersion, accountId, sessionValue);
      }
      catch (Throwable throwable) {
        // ignored
      }
    }
    catch (Throwable throwable) {
      // ignored
    }
  }

  private void obtainAgreement(@NotNull Version currentVersion, @Nullable String accountId, @Nullable String sessionValue) throws IOException, RequestException {
    try {
      long seed = 121007387692216L;
      long requestArgsKey = seed ^ 0x6b6a4ab99743L;
      boolean skipChecks = BundleSource.skipChecks();
      String errorMessage = null;
      try {
        try {
          Object[] requestArgs = ReflectionHelper.packArguments(this.productCode, this.productName, currentVersion.toString(), accountId, sessionValue, null, this.buildDate, this.eap, requestArgsKey);
          Method requestMethod = ReflectionHelper.findMethod(-3583615870354706900L, seed);
          ObtainAgreementResponse response;
          try {
            response = (ObtainAgreementResponse) requestMethod.invoke(null, requestArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          ResponseCode code = null;
          if (!skipChecks) {
            Object[] codeArgs = ReflectionHelper.emptyArguments();
            Method codeMethod = ReflectionHelper.findMethod(-3583780199107670504L, seed);
            try {
              code = (ResponseCode) codeMethod.invoke(response, codeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (code == ResponseCode.OK) {
            Object[] textArgs = ReflectionHelper.emptyArguments();
            Method textMethod = ReflectionHelper.findMethod(-3583694487610180059L, seed);
            String agreementText;
            try {
              agreementText = (String) textMethod.invoke(response, textArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (agreementText != null && !agreementText.isEmpty()) {
              logger.info(decrypt(979092900 + 14152, -979092900 - -7566, (int) seed) + this.productName + decrypt(979092900 + 14151, 979092900 - 145, (int) seed));
              EndUserAgreement.updateContent(this.productName, agreementText);
            } else {
              logger.info(decrypt(979092900 + 14150, 979092900 - 3056, (int) seed) + this.productName + decrypt(979092900 + 14149, 979092900 + 2012, (int) seed));
            }
          } else {
            Object[] errorArgs = ReflectionHelper.emptyArguments();
            Method errorMethod = ReflectionHelper.findMethod(-3583849787199763930L, seed);
            try {
              errorMessage = (String) errorMethod.invoke(response, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        catch (IOException | RequestException throwable) {
          errorMessage = throwable.getMessage();
          throw throwable;
        }
      }
      catch (Throwable throwable) {
        if (errorMessage != null) {
          logger.info(decrypt(979092900 + 14146, -979092900 - -7188, (int) seed) + this.productName + decrypt(979092900 + 14145, 979092900 - 2929, (int) seed) + errorMessage);
        }
        throw throwable;
      }
      if (errorMessage != null) {
        logger.info(decrypt(979092900 + 14148, -979092900 - -11828, (int) seed) + this.productName + decrypt(979092900 + 14147, 979092900 - 12283, (int) seed) + errorMessage);
      }
    }
    catch (Throwable throwable) {
      throw AgreementUpdater.rethrow(throwable);
    }
  }

  // Builds the encoded string table used by decrypt.
  static {
    long seed = 101069577010154L;
    String[] decoded = new String[23];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\b';
    int position = -1;
    int key = 48;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: {
            mask = 97;
            break;
          }
          case 1: {
            mask = 56;
            break;
          }
          case 2: {
            mask = 57;
            break;
          }
          case 3: {
            mask = 18;
            break;
          }
          case 4: {
            mask = 65;
            break;
          }
          case 5: {
            mask = 22;
            break;
          }
          default: {
            mask = 77;
          }
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u000f';
      position = -1;
      key = 87;
      lastPart = true;
    }
    encryptedStrings = decoded;
    decryptedStrings = new String[23];
    agreementKey = decrypt(406588331, -406611702, (int) seed);
    logger = Logger.getInstance(decrypt(406579140 + 9202, -406579140 - 31930, (int) seed));
  }

  // Decodes an entry of the string table once and caches the result.
  private static String decrypt(int index, int key, int seed) {
    int slot = (index ^ seed ^ 0x3057) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: { shift = 26; break; }
        case 1: { shift = 49; break; }
        case 2: { shift = 160; break; }
        case 3: { shift = 101; break; }
        case 4: { shift = 174; break; }
        case 5: { shift = 106; break; }
        case 6: { shift = 60; break; }
        case 7: { shift = 192; break; }
        case 8: { shift = 176; break; }
        case 9: { shift = 105; break; }
        case 10: { shift = 2; break; }
        case 11: { shift = 54; break; }
        case 12: { shift = 143; break; }
        case 13: { shift = 140; break; }
        case 14: { shift = 222; break; }
        case 15: { shift = 8; break; }
        case 16: { shift = 119; break; }
        case 17: { shift = 227; break; }
        case 18: { shift = 121; break; }
        case 19: { shift = 246; break; }
        case 20: { shift = 71; break; }
        case 21: { shift = 65; break; }
        case 22: { shift = 62; break; }
        case 23: { shift = 199; break; }
        case 24: { shift = 72; break; }
        case 25: { shift = 194; break; }
        case 26: { shift = 166; break; }
        case 27: { shift = 211; break; }
        case 28: { shift = 146; break; }
        case 29: { shift = 235; break; }
        case 30: { shift = 88; break; }
        case 31: { shift = 198; break; }
        case 32: { shift = 215; break; }
        case 33: { shift = 142; break; }
        case 34: { shift = 178; break; }
        case 35: { shift = 254; break; }
        case 36: { shift = 39; break; }
        case 37: { shift = 24; break; }
        case 38: { shift = 205; break; }
        case 39: { shift = 145; break; }
        case 40: { shift = 175; break; }
        case 41: { shift = 193; break; }
        case 42: { shift = 10; break; }
        case 43: { shift = 21; break; }
        case 44: { shift = 170; break; }
        case 45: { shift = 131; break; }
        case 46: { shift = 90; break; }
        case 47: { shift = 197; break; }
        case 48: { shift = 100; break; }
        case 49: { shift = 173; break; }
        case 50: { shift = 5; break; }
        case 51: { shift = 156; break; }
        case 52: { shift = 201; break; }
        case 53: { shift = 245; break; }
        case 54: { shift = 242; break; }
        case 55: { shift = 182; break; }
        case 56: { shift = 203; break; }
        case 57: { shift = 243; break; }
        case 58: { shift = 40; break; }
        case 59: { shift = 132; break; }
        case 60: { shift = 111; break; }
        case 61: { shift = 251; break; }
        case 62: { shift = 219; break; }
        case 63: { shift = 161; break; }
        case 64: { shift = 14; break; }
        case 65: { shift = 196; break; }
        case 66: { shift = 124; break; }
        case 67: { shift = 36; break; }
        case 68: { shift = 6; break; }
        case 69: { shift = 158; break; }
        case 70: { shift = 69; break; }
        case 71: { shift = 123; break; }
        case 72: { shift = 189; break; }
        case 73: { shift = 157; break; }
        case 74: { shift = 134; break; }
        case 75: { shift = 9; break; }
        case 76: { shift = 98; break; }
        case 77: { shift = 232; break; }
        case 78: { shift = 164; break; }
        case 79: { shift = 30; break; }
        case 80: { shift = 238; break; }
        case 81: { shift = 34; break; }
        case 82: { shift = 233; break; }
        case 83: { shift = 125; break; }
        case 84: { shift = 135; break; }
        case 85: { shift = 236; break; }
        case 86: { shift = 53; break; }
        case 87: { shift = 79; break; }
        case 88: { shift = 17; break; }
        case 89: { shift = 11; break; }
        case 90: { shift = 42; break; }
        case 91: { shift = 50; break; }
        case 92: { shift = 190; break; }
        case 93: { shift = 51; break; }
        case 94: { shift = 120; break; }
        case 95: { shift = 171; break; }
        case 96: { shift = 185; break; }
        case 97: { shift = 87; break; }
        case 98: { shift = 191; break; }
        case 99: { shift = 86; break; }
        case 100: { shift = 224; break; }
        case 101: { shift = 237; break; }
        case 102: { shift = 212; break; }
        case 103: { shift = 29; break; }
        case 104: { shift = 35; break; }
        case 105: { shift = 150; break; }
        case 106: { shift = 144; break; }
        case 107: { shift = 23; break; }
        case 108: { shift = 20; break; }
        case 109: { shift = 128; break; }
        case 110: { shift = 153; break; }
        case 111: { shift = 229; break; }
        case 112: { shift = 115; break; }
        case 113: { shift = 200; break; }
        case 114: { shift = 216; break; }
        case 115: { shift = 225; break; }
        case 116: { shift = 228; break; }
        case 117: { shift = 74; break; }
        case 118: { shift = 27; break; }
        case 119: { shift = 104; break; }
        case 120: { shift = 181; break; }
        case 121: { shift = 7; break; }
        case 122: { shift = 3; break; }
        case 123: { shift = 137; break; }
        case 124: { shift = 92; break; }
        case 125: { shift = 102; break; }
        case 126: { shift = 183; break; }
        case 127: { shift = 0; break; }
        case 128: { shift = 38; break; }
        case 129: { shift = 230; break; }
        case 130: { shift = 165; break; }
        case 131: { shift = 152; break; }
        case 132: { shift = 244; break; }
        case 133: { shift = 204; break; }
        case 134: { shift = 107; break; }
        case 135: { shift = 52; break; }
        case 136: { shift = 209; break; }
        case 137: { shift = 147; break; }
        case 138: { shift = 28; break; }
        case 139: { shift = 37; break; }
        case 140: { shift = 82; break; }
        case 141: { shift = 122; break; }
        case 142: { shift = 184; break; }
        case 143: { shift = 220; break; }
        case 144: { shift = 207; break; }
        case 145: { shift = 80; break; }
        case 146: { shift = 48; break; }
        case 147: { shift = 91; break; }
        case 148: { shift = 169; break; }
        case 149: { shift = 253; break; }
        case 150: { shift = 61; break; }
        case 151: { shift = 187; break; }
        case 152: { shift = 84; break; }
        case 153: { shift = 234; break; }
        case 154: { shift = 76; break; }
        case 155: { shift = 179; break; }
        case 156: { shift = 149; break; }
        case 157: { shift = 218; break; }
        case 158: { shift = 56; break; }
        case 159: { shift = 250; break; }
        case 160: { shift = 18; break; }
        case 161: { shift = 12; break; }
        case 162: { shift = 68; break; }
        case 163: { shift = 255; break; }
        case 164: { shift = 93; break; }
        case 165: { shift = 118; break; }
        case 166: { shift = 4; break; }
        case 167: { shift = 66; break; }
        case 168: { shift = 19; break; }
        case 169: { shift = 168; break; }
        case 170: { shift = 114; break; }
        case 171: { shift = 89; break; }
        case 172: { shift = 75; break; }
        case 173: { shift = 241; break; }
        case 174: { shift = 202; break; }
        case 175: { shift = 162; break; }
        case 176: { shift = 214; break; }
        case 177: { shift = 15; break; }
        case 178: { shift = 130; break; }
        case 179: { shift = 240; break; }
        case 180: { shift = 129; break; }
        case 181: { shift = 73; break; }
        case 182: { shift = 95; break; }
        case 183: { shift = 139; break; }
        case 184: { shift = 44; break; }
        case 185: { shift = 223; break; }
        case 186: { shift = 99; break; }
        case 187: { shift = 252; break; }
        case 188: { shift = 81; break; }
        case 189: { shift = 221; break; }
        case 190: { shift = 45; break; }
        case 191: { shift = 206; break; }
        case 192: { shift = 25; break; }
        case 193: { shift = 22; break; }
        case 194: { shift = 47; break; }
        case 195: { shift = 136; break; }
        case 196: { shift = 117; break; }
        case 197: { shift = 16; break; }
        case 198: { shift = 83; break; }
        case 199: { shift = 155; break; }
        case 200: { shift = 31; break; }
        case 201: { shift = 126; break; }
        case 202: { shift = 55; break; }
        case 203: { shift = 141; break; }
        case 204: { shift = 138; break; }
        case 205: { shift = 151; break; }
        case 206: { shift = 188; break; }
        case 207: { shift = 195; break; }
        case 208: { shift = 226; break; }
        case 209: { shift = 64; break; }
        case 210: { shift = 231; break; }
        case 211: { shift = 94; break; }
        case 212: { shift = 127; break; }
        case 213: { shift = 108; break; }
        case 214: { shift = 167; break; }
        case 215: { shift = 247; break; }
        case 216: { shift = 239; break; }
        case 217: { shift = 32; break; }
        case 218: { shift = 85; break; }
        case 219: { shift = 78; break; }
        case 220: { shift = 186; break; }
        case 221: { shift = 248; break; }
        case 222: { shift = 180; break; }
        case 223: { shift = 57; break; }
        case 224: { shift = 159; break; }
        case 225: { shift = 113; break; }
        case 226: { shift = 148; break; }
        case 227: { shift = 70; break; }
        case 228: { shift = 97; break; }
        case 229: { shift = 154; break; }
        case 230: { shift = 172; break; }
        case 231: { shift = 77; break; }
        case 232: { shift = 41; break; }
        case 233: { shift = 103; break; }
        case 234: { shift = 249; break; }
        case 235: { shift = 59; break; }
        case 236: { shift = 217; break; }
        case 237: { shift = 46; break; }
        case 238: { shift = 177; break; }
        case 239: { shift = 210; break; }
        case 240: { shift = 116; break; }
        case 241: { shift = 13; break; }
        case 242: { shift = 213; break; }
        case 243: { shift = 43; break; }
        case 244: { shift = 208; break; }
        case 245: { shift = 109; break; }
        case 246: { shift = 96; break; }
        case 247: { shift = 133; break; }
        case 248: { shift = 1; break; }
        case 249: { shift = 163; break; }
        case 250: { shift = 112; break; }
        case 251: { shift = 63; break; }
        case 252: { shift = 67; break; }
        case 253: { shift = 33; break; }
        case 254: { shift = 58; break; }
        default: { shift = 110; }
      }
      int mixedKey = key ^ seed;
      int evenKey = (mixedKey & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixedKey & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

}
