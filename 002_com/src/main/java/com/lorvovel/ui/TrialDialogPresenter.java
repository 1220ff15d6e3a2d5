package com.lorvovel.ui;

import com.plugin.license.core.AgreementState;
import com.app.ide.core.AppContext;
import com.json.core.DataKey;
import com.intellij.ide.license.LicenseException;
import com.app.ide.core.Lookup;
import com.plugin.license.core.binding.ActivationRequest;
import com.plugin.license.core.binding.Asset;
import com.json.binding.Callback;
import com.json.binding.EncodedEntry;
import com.plugin.license.core.binding.LicenseScope;
import com.json.binding.ReflectionHelper;
import com.plugin.license.core.binding.TrialLicense;
import com.i.I.I.dialogs.Credentials;
import com.intellij.ide.bridge.R;
import com.i.I.I.dialogs.TreeNodeModel;
import com.plugin.license.core.login.AccountSession;
import com.plugin.license.core.login.DefaultAccountSession;
import com.login.ui.SessionState;
import com.plugin.license.core.tracking.TrackedDialog;
import com.plugin.license.core.tracking.TrackedLink;
import com.plugin.license.core.tracking.TrialErrorKind;
import com.plugin.license.core.tracking.UsageTracker;
import com.plugin.shared.data.LicenseData;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TrialDialogPresenter {
  private static final Logger LOG;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;


  @Nullable
  ProjectInfo dialog;

  @NotNull
  final UsageTracker tracker;

  @NotNull
  private final AccountSession session;
  @NotNull
  private final TreeNodeModel context;
  @NotNull
  final Runnable callback;

  private final List<Consumer<String>> listeners = new ArrayList<>();

  // Builds the encoded string table from two packed blobs; each chunk is prefixed by its length.
  static {
    long seed = 136734034587836L;
    String[] table = new String[20];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    char chunkLength = '\u0018';
    int pos = -1;
    int xorKey = 111;
    boolean lastBlob = false;

    while(true) {
      ++pos;
      char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        switch(index % 7) {
          case 0:
            salt = 61;
            break;
          case 1:
            salt = 10;
            break;
          case 2:
            salt = 45;
            break;
          case 3:
            salt = 44;
            break;
          case 4:
            salt = 12;
            break;
          case 5:
            salt = 76;
            break;
          default:
            salt = 38;
        }

        chars[index] = (char)(chars[index] ^ (xorKey ^ salt));
        ++index;
      } while(index < chars.length);

      table[count++] = (new String(chars)).intern();
      pos += chunkLength;
      if (pos < blobLength) {
        chunkLength = blob.charAt(pos);
      } else if (lastBlob) {
        break;
      } else {
        lastBlob = true;
        blob = "";
        blobLength = "".length();
        chunkLength = '\u000f';
        pos = -1;
        xorKey = 29;
      }
    }

    encodedStrings = table;
    decodedStrings = new String[20];
    LOG = Logger.getInstance(decodeString(-544202640 + -(char) -21491, 544202640 + (char) -19159, (int)seed));
  }

  public TrialDialogPresenter(@NotNull TreeNodeModel context, @NotNull UsageTracker tracker, @NotNull Runnable callback) {
    this.context = context;
    this.session = new DefaultAccountSession(context.getRootKey(), Callback.OTHER);
    this.callback = callback;
    this.tracker = tracker;
  }

  @Nullable
  public ProjectInfo getDialog() {
    return dialog;
  }

  @NlsSafe
  public @NotNull String getFullApplicationName2() {
    String fullApplicationName = ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
    return fullApplicationName;
  }

  public @NotNull String getVersionName2() {
    String versionName = ApplicationInfoImpl.getShadowInstance().getVersionName();
    return versionName;
  }

  public List buildActions(byte editionByte, long key) {
    try {
      long combinedKey = (long)editionByte << 56 | key << 8 >>> 8;
      long editionMask = combinedKey ^ 0x3C565E701541L;
      int edition = (int)(editionMask >>> 56);
      long editionKey = editionMask << 8 >>> 8;
      AbstractAction purchaseAction = new PurchaseAction(this, Lookup.message(decodeString(1372302900 + 22516, 1372302900 + 22557, (int)combinedKey)));
      LinkProvider linkProvider = new LinkProvider(this, Lookup.message(decodeString(1372302900 + 22517, -1372302900 - 28150, (int)combinedKey)));
      AbstractAction feedbackAction = new FeedbackAction(this, Lookup.message(decodeString(1372302900 + 22518, -1372302900 + -(char) -23172, (int)combinedKey), this.getVersionName2()));
      AppContext app = this.context.getParent();
      if (app != null && R.matchesLookupName(editionMask, app)) {
        feedbackAction.putValue(decodeString(1372302900 + 22519, -1372302900 - 22882, (int)combinedKey), true);
        Object[] args = ReflectionHelper.args(new Action[]{feedbackAction, purchaseAction, linkProvider});
        Method method = ReflectionHelper.resolve(192045697040208720L, combinedKey);
        try {
          return (List)method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      purchaseAction.putValue(decodeString(1372302900 + 22520, -1372302900 + -(char) -12443, (int)combinedKey), true);
      Action[] actions = new Action[2];
      actions[0] = purchaseAction;
      actions[1] = linkProvider;
      Object[] args = ReflectionHelper.args(actions);
      Method method = ReflectionHelper.resolve(192045697040208720L, combinedKey);
      try {
        return (List)method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public void openPurchaseLink(long key) {
    key ^= 0x5387909A8B3BL;
    this.tracker.trackLink(TrackedLink.StartTrialDialogLink, key);
    BrowserUtil.browse(AgreementState.getInstance().getLinks().purchaseUrl(this.context.getParent(), false));
  }

  public void startTrial(Runnable r, long key, Runnable onFinish) {
    long trackKey = key ^ 0x303D0E13307DL;
    long backgroundKey = key ^ 0x15AF26482DF8L;
    this.tracker.trackStart(trackKey);

    r.run();
    runInBackground(backgroundKey, () -> this.resolveTrialSession(0x11751C3FF07AL ^ 0x2F8F7234D26FL), (Consumer<TrialResult>) (result) -> {
      long seed = 21690268454541L;
      long notifyKey = seed ^ 0x3FCE9D772595L;
      long feedbackKey = seed ^ 0x5C296EC0DC28L;
      if (result.item == null) {
        LOG.error(decodeString(683661120 - (char) -13084, 683661120 - (char) -31726, (int)seed));
        this.notifyListeners(notifyKey, Lookup.message(decodeString(683661120 - (char) -13075, 683661120 - (char) -19870, (int)seed)), TrialErrorKind.Other);
      } else {
        try {
          this.context.getData(this.context.getParent(), result.payload);
          this.callback.run();
          this.sendFeedback(feedbackKey);
          this.context.setAutoExpand(false);
        } catch (Exception e) {
          LOG.error(e);
          this.notifyListeners(notifyKey, e.getMessage(), TrialErrorKind.Other);
        } finally {
          onFinish.run();
        }

      }
    }, (Consumer<Exception>) (error) -> {
      long notifyKey = 0x78E66C07B99DL ^ 0x5492D9CF9285L;
      LOG.error(error);
      String message = error.getMessage();
      if (error instanceof LicenseException) {
        LicenseException licenseException = (LicenseException)error;
        if (!StringUtil.isEmpty(licenseException.getUserMessage())) {
          message = licenseException.getUserMessage();
        }
      }

      TrialErrorKind errorKind = error instanceof TrialNotSupportedException ? TrialErrorKind.TrialNotSupported : TrialErrorKind.Other;
      this.notifyListeners(notifyKey, message, errorKind);
      onFinish.run();
    });
  }

  private void sendFeedback(long key) {
    long urlKey = key ^ 0x2ECD76F634F4L;
    AgreementState result = AgreementState.getInstance();
    String buildNumber = Integer.toString(result.getBuildInfo().getNumber());
    AppContext app = this.context.getParent();
    String platformId = app == null ? null : app.getPlatformId();
    String email = this.session.getCredentials().getEmail();
    String url = result.getLinks().getTrialLinks().trialUrl(platformId, buildNumber, urlKey, email);
    if (url != null) {
      BrowserUtil.browse(url);
    }

  }

  public void openHttpSettings(long key, JComponent comp) {
    key ^= 0x1A2C951EA61EL;
    this.tracker.trackDialog((byte)((int)(key >>> 56)), TrackedDialog.StartTrialDialog, key << 8 >>> 8);
    HttpConfigurable.editConfigurable(comp);
  }

  public void addListener(byte keyByte, long key, Consumer consumer) {
    try {
      long combinedKey = (long)keyByte << 56 | key << 8 >>> 8;
      List target = this.listeners;
      Object[] args = ReflectionHelper.args(consumer);
      Method method = ReflectionHelper.resolve(1808566638464448221L, combinedKey);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private TrialResult resolveTrialSession(long key) throws LicenseException {
    try {
      long assetKey = key ^ 0x6F92D5466073L;
      long licenseKey = key ^ 0x2E213BBCE885L;
      if (this.session.getState() == SessionState.LOGGED_IN) {
        Asset asset = findPlatformSession(assetKey, this.context);
        if (asset == null) {
          throw new TrialNotSupportedException(Lookup.message(decodeString(1846252020 - 27438, 1846252020 - 11476, (int)key)));
        } else {
          Credentials token = this.session.getCredentials();
          LicenseScope scope = LicenseScope.TRIAL;
          Object[] args = ReflectionHelper.noArgs();
          Method method = ReflectionHelper.resolve(2473878345643929512L, key);
          List entities;
          try {
            entities = (List)method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          ActivationRequest param = new ActivationRequest(token, scope, entities);
          asset.activate(param);
          EncodedEntry entry = asset.getEncodedEntry();
          return new TrialResult(asset, entry);
        }
      } else {
        TrialLicense result = findTrialLicense(licenseKey, this.context);
        if (result == null) {
          throw new TrialNotSupportedException(Lookup.message(decodeString(1846252020 - 27439, 1846252020 - 9257, (int)key)));
        } else {
          result.apply(result.getTerms());
          LicenseData data = result.getData();
          return new TrialResult(result, data);
        }
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void notifyListeners(long key, String msg, TrialErrorKind errorKind) {
    this.tracker.trackError(errorKind, key ^ 0x2ECC37E43FA2L);
    Consumer<Consumer<String>> notifier = (listener) -> {
      try {
        long lookupKey = 98114656148249L;
        Object[] args = ReflectionHelper.args(msg);
        Method method = ReflectionHelper.resolve(1972283575072784128L, lookupKey);
        try {
          method.invoke(listener, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Throwable t) {
        throw rethrow(t);
      }
    };
    this.listeners.forEach(notifier);
  }

  private static Asset findPlatformSession(long key, TreeNodeModel context) {
    try {
      Collection dataKeys = context.getDataKeys(context.getParent());
      Object[] args = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.resolve(4770250395572600802L, key);
      Object unstableDataKeys;
      try {
        unstableDataKeys = method.invoke(dataKeys, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] filterArgs = ReflectionHelper.args((Predicate<DataKey>) (item) -> item instanceof Asset);
      Method filter = ReflectionHelper.resolve(4770174116571652291L, key);
      Object basicDataKeys;
      try {
        basicDataKeys = filter.invoke(unstableDataKeys, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ReflectionHelper.args((Function<DataKey, Asset>) (item) -> (Asset)item);
      Method map = ReflectionHelper.resolve(4770400547099810299L, key);
      Object assets;
      try {
        assets = map.invoke(basicDataKeys, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionHelper.noArgs();
      Method findFirst = ReflectionHelper.resolve(4770311113827107874L, key);
      Object first;
      try {
        first = findFirst.invoke(assets, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArgs = ReflectionHelper.args((Object)null);
      Method orElse = ReflectionHelper.resolve(4769155843140390724L, key);
      Object found;
      try {
        found = orElse.invoke(first, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Asset)found;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static TrialLicense findTrialLicense(long key, TreeNodeModel context) {
    try {
      Collection dataKeys = context.getDataKeys(context.getParent());
      Object[] args = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.resolve(-3835636666677070060L, key);
      Object unstableDataKeys;
      try {
        unstableDataKeys = method.invoke(dataKeys, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] filterArgs = ReflectionHelper.args((Predicate<DataKey>) (item) -> item instanceof TrialLicense);
      Method filter = ReflectionHelper.resolve(-3835569734062004171L, key);
      Object basicDataKeys;
      try {
        basicDataKeys = filter.invoke(unstableDataKeys, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ReflectionHelper.args((Function<DataKey, TrialLicense>) (item) -> (TrialLicense)item);
      Method map = ReflectionHelper.resolve(-3835483902784564979L, key);
      Object assets;
      try {
        assets = map.invoke(basicDataKeys, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionHelper.noArgs();
      Method findFirst = ReflectionHelper.resolve(-3835433983714669356L, key);
      Object first;
      try {
        first = findFirst.invoke(assets, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArgs = ReflectionHelper.args((Object)null);
      Method orElse = ReflectionHelper.resolve(-3829976908177209422L, key);
      Object found;
      try {
        found = orElse.invoke(first, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (TrialLicense)found;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static void runInBackground(long key, Callable block, Consumer ui, Consumer handler) {
    try {
      Application application = ApplicationManager.getApplication();
      Object[] args = ReflectionHelper.args((Runnable) () -> {
        try {
          long callKey = 53658695581883L;

          try {
            Object[] callArgs = ReflectionHelper.noArgs();
            Method call = ReflectionHelper.resolve(4678418809646860159L, callKey);
            Object res;
            try {
              res = call.invoke(block, callArgs);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
            SwingUtilities.invokeLater(() -> {
              try {
                long acceptKey = 101856971612286L;
                Object[] acceptArgs = ReflectionHelper.args(res);
                Method accept = ReflectionHelper.resolve(6933837985723614311L, acceptKey);
                try {
                  accept.invoke(ui, acceptArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable t) {
                throw rethrow(t);
              }
            });
          } catch (Exception e) {
            SwingUtilities.invokeLater(() -> {
              try {
                long acceptKey = 90856409898193L;
                Object[] acceptArgs = ReflectionHelper.args(e);
                Method accept = ReflectionHelper.resolve(-7163257882991953720L, acceptKey);
                try {
                  accept.invoke(handler, acceptArgs);
                } catch (InvocationTargetException invocationError) {
                  throw invocationError.getTargetException();
                }
              } catch (Throwable t) {
                throw rethrow(t);
              }
            });
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method method = ReflectionHelper.resolve(-2969416464631751315L, key);
      try {
        method.invoke(application, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Decodes and caches an entry of the string table.
  private static String decodeString(int index, int key, int seed) {
    int slot = (index ^ seed ^ 0x4D6) & '\uffff';
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int mask;
      switch(chars[0] & 255) {
        case 0:
          mask = 185;
          break;
        case 1:
          mask = 128;
          break;
        case 2:
          mask = 229;
          break;
        case 3:
          mask = 155;
          break;
        case 4:
          mask = 43;
          break;
        case 5:
          mask = 161;
          break;
        case 6:
          mask = 35;
          break;
        case 7:
          mask = 167;
          break;
        case 8:
          mask = 57;
          break;
        case 9:
          mask = 70;
          break;
        case 10:
          mask = 244;
          break;
        case 11:
          mask = 58;
          break;
        case 12:
          mask = 235;
          break;
        case 13:
          mask = 140;
          break;
        case 14:
          mask = 46;
          break;
        case 15:
          mask = 221;
          break;
        case 16:
          mask = 45;
          break;
        case 17:
          mask = 114;
          break;
        case 18:
          mask = 224;
          break;
        case 19:
          mask = 55;
          break;
        case 20:
          mask = 11;
          break;
        case 21:
          mask = 0;
          break;
        case 22:
          mask = 85;
          break;
        case 23:
          mask = 126;
          break;
        case 24:
          mask = 28;
          break;
        case 25:
          mask = 107;
          break;
        case 26:
          mask = 108;
          break;
        case 27:
          mask = 98;
          break;
        case 28:
          mask = 198;
          break;
        case 29:
          mask = 231;
          break;
        case 30:
          mask = 13;
          break;
        case 31:
          mask = 82;
          break;
        case 32:
          mask = 92;
          break;
        case 33:
          mask = 1;
          break;
        case 34:
          mask = 123;
          break;
        case 35:
          mask = 218;
          break;
        case 36:
          mask = 215;
          break;
        case 37:
          mask = 183;
          break;
        case 38:
          mask = 176;
          break;
        case 39:
          mask = 193;
          break;
        case 40:
          mask = 196;
          break;
        case 41:
          mask = 37;
          break;
        case 42:
          mask = 149;
          break;
        case 43:
          mask = 254;
          break;
        case 44:
          mask = 29;
          break;
        case 45:
          mask = 188;
          break;
        case 46:
          mask = 117;
          break;
        case 47:
          mask = 174;
          break;
        case 48:
          mask = 151;
          break;
        case 49:
          mask = 127;
          break;
        case 50:
          mask = 226;
          break;
        case 51:
          mask = 162;
          break;
        case 52:
          mask = 68;
          break;
        case 53:
          mask = 239;
          break;
        case 54:
          mask = 109;
          break;
        case 55:
          mask = 197;
          break;
        case 56:
          mask = 212;
          break;
        case 57:
          mask = 153;
          break;
        case 58:
          mask = 122;
          break;
        case 59:
          mask = 78;
          break;
        case 60:
          mask = 81;
          break;
        case 61:
          mask = 14;
          break;
        case 62:
          mask = 172;
          break;
        case 63:
          mask = 138;
          break;
        case 64:
          mask = 250;
          break;
        case 65:
          mask = 59;
          break;
        case 66:
          mask = 152;
          break;
        case 67:
          mask = 30;
          break;
        case 68:
          mask = 246;
          break;
        case 69:
          mask = 175;
          break;
        case 70:
          mask = 44;
          break;
        case 71:
          mask = 16;
          break;
        case 72:
          mask = 111;
          break;
        case 73:
          mask = 34;
          break;
        case 74:
          mask = 31;
          break;
        case 75:
          mask = 160;
          break;
        case 76:
          mask = 191;
          break;
        case 77:
          mask = 143;
          break;
        case 78:
          mask = 248;
          break;
        case 79:
          mask = 206;
          break;
        case 80:
          mask = 106;
          break;
        case 81:
          mask = 189;
          break;
        case 82:
          mask = 230;
          break;
        case 83:
          mask = 24;
          break;
        case 84:
          mask = 132;
          break;
        case 85:
          mask = 150;
          break;
        case 86:
          mask = 238;
          break;
        case 87:
          mask = 99;
          break;
        case 88:
          mask = 228;
          break;
        case 89:
          mask = 129;
          break;
        case 90:
          mask = 15;
          break;
        case 91:
          mask = 100;
          break;
        case 92:
          mask = 249;
          break;
        case 93:
          mask = 26;
          break;
        case 94:
          mask = 120;
          break;
        case 95:
          mask = 67;
          break;
        case 96:
          mask = 179;
          break;
        case 97:
          mask = 165;
          break;
        case 98:
          mask = 51;
          break;
        case 99:
          mask = 133;
          break;
        case 100:
          mask = 199;
          break;
        case 101:
          mask = 105;
          break;
        case 102:
          mask = 144;
          break;
        case 103:
          mask = 253;
          break;
        case 104:
          mask = 148;
          break;
        case 105:
          mask = 184;
          break;
        case 106:
          mask = 74;
          break;
        case 107:
          mask = 8;
          break;
        case 108:
          mask = 48;
          break;
        case 109:
          mask = 2;
          break;
        case 110:
          mask = 223;
          break;
        case 111:
          mask = 145;
          break;
        case 112:
          mask = 173;
          break;
        case 113:
          mask = 50;
          break;
        case 114:
          mask = 3;
          break;
        case 115:
          mask = 247;
          break;
        case 116:
          mask = 90;
          break;
        case 117:
          mask = 19;
          break;
        case 118:
          mask = 56;
          break;
        case 119:
          mask = 40;
          break;
        case 120:
          mask = 166;
          break;
        case 121:
          mask = 63;
          break;
        case 122:
          mask = 169;
          break;
        case 123:
          mask = 27;
          break;
        case 124:
          mask = 192;
          break;
        case 125:
          mask = 209;
          break;
        case 126:
          mask = 54;
          break;
        case 127:
          mask = 6;
          break;
        case 128:
          mask = 159;
          break;
        case 129:
          mask = 4;
          break;
        case 130:
          mask = 251;
          break;
        case 131:
          mask = 245;
          break;
        case 132:
          mask = 110;
          break;
        case 133:
          mask = 5;
          break;
        case 134:
          mask = 88;
          break;
        case 135:
          mask = 234;
          break;
        case 136:
          mask = 207;
          break;
        case 137:
          mask = 252;
          break;
        case 138:
          mask = 163;
          break;
        case 139:
          mask = 7;
          break;
        case 140:
          mask = 158;
          break;
        case 141:
          mask = 142;
          break;
        case 142:
          mask = 136;
          break;
        case 143:
          mask = 62;
          break;
        case 144:
          mask = 76;
          break;
        case 145:
          mask = 202;
          break;
        case 146:
          mask = 124;
          break;
        case 147:
          mask = 236;
          break;
        case 148:
          mask = 186;
          break;
        case 149:
          mask = 222;
          break;
        case 150:
          mask = 178;
          break;
        case 151:
          mask = 214;
          break;
        case 152:
          mask = 201;
          break;
        case 153:
          mask = 83;
          break;
        case 154:
          mask = 211;
          break;
        case 155:
          mask = 237;
          break;
        case 156:
          mask = 194;
          break;
        case 157:
          mask = 154;
          break;
        case 158:
          mask = 156;
          break;
        case 159:
          mask = 22;
          break;
        case 160:
          mask = 241;
          break;
        case 161:
          mask = 38;
          break;
        case 162:
          mask = 84;
          break;
        case 163:
          mask = 233;
          break;
        case 164:
          mask = 96;
          break;
        case 165:
          mask = 97;
          break;
        case 166:
          mask = 139;
          break;
        case 167:
          mask = 232;
          break;
        case 168:
          mask = 23;
          break;
        case 169:
          mask = 240;
          break;
        case 170:
          mask = 79;
          break;
        case 171:
          mask = 187;
          break;
        case 172:
          mask = 164;
          break;
        case 173:
          mask = 131;
          break;
        case 174:
          mask = 60;
          break;
        case 175:
          mask = 9;
          break;
        case 176:
          mask = 25;
          break;
        case 177:
          mask = 101;
          break;
        case 178:
          mask = 121;
          break;
        case 179:
          mask = 227;
          break;
        case 180:
          mask = 168;
          break;
        case 181:
          mask = 146;
          break;
        case 182:
          mask = 12;
          break;
        case 183:
          mask = 125;
          break;
        case 184:
          mask = 219;
          break;
        case 185:
          mask = 220;
          break;
        case 186:
          mask = 33;
          break;
        case 187:
          mask = 225;
          break;
        case 188:
          mask = 217;
          break;
        case 189:
          mask = 200;
          break;
        case 190:
          mask = 80;
          break;
        case 191:
          mask = 61;
          break;
        case 192:
          mask = 190;
          break;
        case 193:
          mask = 75;
          break;
        case 194:
          mask = 73;
          break;
        case 195:
          mask = 195;
          break;
        case 196:
          mask = 66;
          break;
        case 197:
          mask = 36;
          break;
        case 198:
          mask = 147;
          break;
        case 199:
          mask = 20;
          break;
        case 200:
          mask = 69;
          break;
        case 201:
          mask = 103;
          break;
        case 202:
          mask = 10;
          break;
        case 203:
          mask = 89;
          break;
        case 204:
          mask = 93;
          break;
        case 205:
          mask = 242;
          break;
        case 206:
          mask = 18;
          break;
        case 207:
          mask = 39;
          break;
        case 208:
          mask = 113;
          break;
        case 209:
          mask = 17;
          break;
        case 210:
          mask = 213;
          break;
        case 211:
          mask = 65;
          break;
        case 212:
          mask = 21;
          break;
        case 213:
          mask = 243;
          break;
        case 214:
          mask = 137;
          break;
        case 215:
          mask = 95;
          break;
        case 216:
          mask = 41;
          break;
        case 217:
          mask = 77;
          break;
        case 218:
          mask = 210;
          break;
        case 219:
          mask = 94;
          break;
        case 220:
          mask = 104;
          break;
        case 221:
          mask = 112;
          break;
        case 222:
          mask = 64;
          break;
        case 223:
          mask = 157;
          break;
        case 224:
          mask = 182;
          break;
        case 225:
          mask = 135;
          break;
        case 226:
          mask = 115;
          break;
        case 227:
          mask = 141;
          break;
        case 228:
          mask = 72;
          break;
        case 229:
          mask = 177;
          break;
        case 230:
          mask = 71;
          break;
        case 231:
          mask = 134;
          break;
        case 232:
          mask = 102;
          break;
        case 233:
          mask = 119;
          break;
        case 234:
          mask = 203;
          break;
        case 235:
          mask = 53;
          break;
        case 236:
          mask = 180;
          break;
        case 237:
          mask = 87;
          break;
        case 238:
          mask = 47;
          break;
        case 239:
          mask = 181;
          break;
        case 240:
          mask = 116;
          break;
        case 241:
          mask = 255;
          break;
        case 242:
          mask = 52;
          break;
        case 243:
          mask = 205;
          break;
        case 244:
          mask = 170;
          break;
        case 245:
          mask = 86;
          break;
        case 246:
          mask = 49;
          break;
        case 247:
          mask = 204;
          break;
        case 248:
          mask = 171;
          break;
        case 249:
          mask = 208;
          break;
        case 250:
          mask = 118;
          break;
        case 251:
          mask = 42;
          break;
        case 252:
          mask = 130;
          break;
        case 253:
          mask = 32;
          break;
        case 254:
          mask = 216;
          break;
        default:
          mask = 91;
      }

      int combined = key ^ seed;
      int key1 = (combined & 255) - mask;
      if (key1 < 0) {
        key1 += 256;
      }

      int key2 = ((combined & '\uffff') >>> 8) - mask;
      if (key2 < 0) {
        key2 += 256;
      }

      for(int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ key1);
          key1 = ((key1 >>> 3 | key1 << 5) ^ chars[i]) & 255;
        } else {
          chars[i] = (char)(chars[i] ^ key2);
          key2 = ((key2 >>> 3 | key2 << 5) ^ chars[i]) & 255;
        }
      }

      decodedStrings[slot] = (new String(chars)).intern();
    }

    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
    throw (E) thrown;
  }
}
