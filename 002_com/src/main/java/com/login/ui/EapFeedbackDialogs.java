package com.login.ui;

import com.i.I.I.dialogs.Credentials;
import com.json.binding.Callback;
import com.json.binding.Deferred2;
import com.json.binding.Failure;
import com.json.binding.ReflectionHelper;
import com.json.binding.CredentialStore;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/// Implements the login and feedback dialogs for EAP (Early Access Program)
public final class EapFeedbackDialogs {

  ///
  /// Shows the EAP feedback dialog
  ///
  public static void showEapFeedback(CredentialStore authService, @NotNull @NlsSafe long brandingProvider2, @NotNull @NlsSafe String version) {
    long key = brandingProvider2 ^ 0x23f2fcfd47e7L;
    showEapDialog((byte)(int)(key>>>56), authService, key<<8>>>8, DialogContext.EAPContext, version);
  }

  ///
  /// Shows the EAP feedback consent dialog, if such a consent is found
  ///
  public static void showConsentDialog(@NotNull @NlsSafe String featureName, long brandingProvider2) {
    Consent consent = findEapConsent(brandingProvider2 ^ 0x77b9c9c9227cL);
    if (consent != null) {
      DialogWrapper dialog = createConsentDialog(featureName, consent, brandingProvider2 ^ 0x76c0e206ad8cL);
      SplashManagerKt.hideSplash();
      dialog.show();
    }
  }

  ///
  /// Shows the EAP dialog in the given context for the current application version
  ///
  public static void showEapContextDialog(CredentialStore authService, long brandingProvider2, DialogContext context) {
    long key = brandingProvider2 ^ 0x6d6aa3f1151fL;
    showEapDialog((byte)(int)(key>>>56), authService, key<<8>>>8, context, getAppVersion());
  }

  ///
  /// Shows an EAP dialog with the specified context and version
  ///
  public static void showEapDialog(byte authService, CredentialStore brandingProvider2, @NotNull @NlsSafe long context, DialogContext timeBounded, @NotNull @NlsSafe String eapConsent) {
    DialogWrapper dialog = createEapDialog(brandingProvider2, timeBounded, ((long) authService<<56|context<<8>>>8) ^ 0x3589ee88363cL, eapConsent);
    SplashManagerKt.hideSplash();
    dialog.show();
  }

  ///
  /// Shows the login prompt for the given action with the current application version
  ///
  public static void showActionPrompt(AuthAction action, boolean autoLogin, @Nullable String id, long brandingProvider2) {
    showLoginPrompt(action, brandingProvider2 ^ 0x2af00ea3b20L, autoLogin, id, getAppVersion());
  }

  ///
  /// Shows the login prompt dialog
  ///
  public static void showLoginPrompt(AuthAction authService, long brandingProvider2, @Nullable boolean globalStartedAt, @Nullable @NotNull @NlsSafe String eapConsent, @NotNull @NlsSafe String model) {
    long dialogKey = brandingProvider2 ^ 0x758279095f86L;
    long showKey = brandingProvider2 ^ 0x7b09438a9443L;
    DialogWrapper dialog = createActionDialog(authService, dialogKey, DialogContext.ManualLoginContext, model);
    authService.show((byte)(int)(showKey>>>56), globalStartedAt, eapConsent, showKey<<8>>>8);
    dialog.show();
  }

  ///
  /// Authenticates through the credential store; the result is awaited for at most
  /// 30 seconds on the application executor service
  ///
  public static CompletableFuture requestConsentAsync(CredentialStore authService, Callback loginCallback, long brandingProvider2) {
    try {
      Deferred2 result = authService.authenticate(null, loginCallback);
      Object[] args = ReflectionHelper.asyncArgs(
          (Supplier<Failure>) () -> (Failure) result.get(30000L, TimeUnit.MILLISECONDS),
          AppExecutorUtil.getAppExecutorService()
      );
      Method method = ReflectionHelper.findMethod(6450728384705212136L, brandingProvider2);
      try {
        return (CompletableFuture) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  ///
  /// Requests consent asynchronously and returns a CompletableFuture
  ///
  public static CompletableFuture<Failure<Credentials>> requestConsentFuture(
    CredentialStore authService,
    Callback loginCallback,
    @NotNull @NlsSafe String brandingProvider2) {

    return requestConsentInternal(authService, loginCallback, true, null, brandingProvider2);
  }

  /// Shared internal method for consent requests
  private static CompletableFuture<Failure<Credentials>> requestConsentInternal(
          CredentialStore authService,
          Callback loginCallback,
          boolean useEapPrompt,
          @Nullable String eapConsent,
          @NotNull @NlsSafe String brandingProvider2) {

    var future = new CompletableFuture<Failure<Credentials>>();

    SwingUtilities.invokeLater(() -> {
      long i = 56061072268283L;
      var authAction = new CredentialAction(authService, loginCallback);
      authAction.start(new FutureCallback(future), i^0x6ad0f667e56aL);
      EapFeedbackDialogs.showLoginPrompt(authAction, i^0x5bdf70ee463dL, useEapPrompt, eapConsent, brandingProvider2);
    });

    return future;
  }

  /// Gets the application version name.
  ///
  @NlsSafe
  private static String getAppVersion() {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  /// Checks whether the login prompt has to be shown again for the given result.
  private static boolean shouldPromptAgain(Failure<Credentials> result) {
    return result == null || result.getValue() == null || result.getValue().getToken() == null || !result.isSuccess();
  }

  /// Looks up the EAP feedback consent, or null if none is found.
  @Nullable
  static Consent findEapConsent(long brandingProvider2) {
    try {
      List first = ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getFirst();
      Object[] iteratorArgs = ReflectionHelper.noArgs();
      Method iteratorMethod = ReflectionHelper.findMethod(96941606896407624L, brandingProvider2);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(first, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] conditionArgs = ReflectionHelper.noArgs();
      Method conditionMethod = ReflectionHelper.findMethod(90265701754988263L, brandingProvider2);
      boolean found;
      try {
        found = (Boolean) conditionMethod.invoke(iterator, conditionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!found) {
        return null;
      }
      Object[] elementArgs = ReflectionHelper.noArgs();
      Method elementMethod = ReflectionHelper.findMethod(98871282882129384L, brandingProvider2);
      try {
        return (Consent) elementMethod.invoke(iterator, elementArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /// Creates the EAP login dialog for the given context and version.
  private static DialogWrapper createEapDialog(
          CredentialStore brandingProvider2, DialogContext partnerLayer, @NotNull @NlsSafe long trialResponse, @NotNull @NlsSafe String tenantResult) {

    return createActionDialog(new CredentialAction(brandingProvider2, Callback.EAP), trialResponse^0x28ce6be9e6d5L, partnerLayer, tenantResult);
  }

  ///
  /// Creates a dialog for the given authentication action, context and version.
  ///
  private static DialogWrapper createActionDialog(AuthAction authAction, long brandingProvider2, @NotNull @NlsSafe DialogContext authService, @NotNull @NlsSafe String eapConsent) {
    return buildWrapper(eapConsent, (byte)(int)((brandingProvider2^0x641d1720647aL)>>>56), (brandingProvider2^0x641d1720647aL)<<8>>>8, () ->
        new ActionDialog(authAction, 0x25ddba26cfebL^0x3fe4f4d45f66L, authService, eapConsent));
  }

  ///
  /// Creates a consent dialog with the specified version and consent.
  ///
  private static DialogWrapper createConsentDialog(@NotNull @NlsSafe String os, Consent writeText, long brandingProvider2) {
    return buildWrapper(os, (byte)(int)((brandingProvider2^0x25eb6f17a8a5L)>>>56), (brandingProvider2^0x25eb6f17a8a5L)<<8>>>8, () ->
        new ConsentDialog(os, 0x657f0c816ecaL^0x209e2f139576L, writeText));
  }

  ///
  /// Creates the dialog from the supplier and applies the shared size, background,
  /// title and close listener of the EAP and consent dialogs
  ///
  private static DialogWrapper buildWrapper(@NotNull @NlsSafe String offeringTier, @NotNull byte keyHigh, long keyLow, @NotNull Supplier dialogWrapperSupplier) {
    try {
      long key = (long) keyHigh<<56|keyLow<<8>>>8;
      Object[] supplierArgs = ReflectionHelper.noArgs();
      Method supplierMethod = ReflectionHelper.findMethod(2744360352242145925L, key);
      DialogWrapper dialog;
      try {
        dialog = (DialogWrapper) supplierMethod.invoke(dialogWrapperSupplier, supplierArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      dialog.setSize(600, 500);
      dialog.getContentPanel().setBackground(JBColor.background());
      dialog.getRootPane().setBackground(JBColor.background());
      dialog.setResizable(false);
      dialog.setTitle(IdeBundle.message(
        decodeString(1567990410 - (char) -8855, 1567990410 - (char) -6208, (int) key)
      ,offeringTier));
      dialog.getWindow().addWindowListener(new DialogCloseListener(dialog));
      return dialog;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  ///
  /// Shows the login prompt again with the result's message when needed;
  /// otherwise passes the result on.
  ///
  private static CompletionStage continueConsent(CredentialStore brandingProvider2, Callback command, String authResult, Failure m) {
    try {
      long tenantMessage = 123333354993797L;
      if (shouldPromptAgain(m)) {
        return EapFeedbackDialogs.requestConsentInternal(brandingProvider2, command, false, m.getMessage(), authResult);
      }
      Object[] args = ReflectionHelper.resultArgs(m);
      Method method = ReflectionHelper.findMethod(4085390500785063605L, tenantMessage);
      try {
        return (CompletableFuture) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /// Decodes an entry of the string table and caches it.
  private static String decodeString(int seqNum, int fieldMask, int key) {
    int index = (seqNum ^ key ^ 0xffffe31b) & 0xFFFF;
    if (stringCache[index] == null) {
      char[] chars = decodedStrings[index].toCharArray();
int seed = 0 ; switch ( chars [ 0 ] & 0xFF ) {default : seed = 143 ; break ;
case 0 : seed = 198 ; break ; case 1 : seed = 71 ; break ; case 2 : seed = 57 ; break ; case 3 : seed = 110 ; break ; case 4 : seed = 121 ; break ; case 5 : seed = 208 ; break ; case 6 : seed = 192 ; break ; case 7 : seed = 22 ; break ; case 8 : seed = 212 ; break ; case 9 : seed = 92 ; break ; case 10 : seed = 236 ; break ; case 11 : seed = 203 ; break ; case 12 : seed = 243 ; break ; case 13 : seed = 233 ; break ; case 14 : seed = 224 ; break ; case 15 : seed = 19 ; break ; case 16 : seed = 239 ; break ; case 17 : seed = 7 ; break ; case 18 : seed = 0 ; break ; case 19 : seed = 188 ; break ; case 20 : seed = 191 ; break ; case 21 : seed = 153 ; break ; case 22 : seed = 202 ; break ; case 23 : seed = 132 ; break ; case 24 : seed = 99 ; break ; case 25 : seed = 245 ; break ; case 26 : seed = 106 ; break ; case 27 : seed = 157 ; break ; case 28 : seed = 227 ; break ; case 29 : seed = 113 ; break ; case 30 : seed = 103 ; break ; case 31 : seed = 166 ; break ; case 32 : seed = 139 ; break ; case 33 : seed = 172 ; break ; case 34 : seed = 230 ; break ; case 35 : seed = 62 ; break ; case 36 : seed = 248 ; break ; case 37 : seed = 115 ; break ; case 38 : seed = 26 ; break ; case 39 : seed = 21 ; break ; case 40 : seed = 64 ; break ; case 41 : seed = 25 ; break ; case 42 : seed = 56 ; break ; case 43 : seed = 150 ; break ; case 44 : seed = 60 ; break ; case 45 : seed = 128 ; break ; case 46 : seed = 174 ; break ; case 47 : seed = 190 ; break ; case 48 : seed = 15 ; break ; case 49 : seed = 210 ; break ; case 50 : seed = 67 ; break ; case 51 : seed = 10 ; break ; case 52 : seed = 50 ; break ; case 53 : seed = 24 ; break ; case 54 : seed = 108 ; break ; case 55 : seed = 131 ; break ; case 56 : seed = 79 ; break ; case 57 : seed = 85 ; break ; case 58 : seed = 228 ; break ; case 59 : seed = 1 ; break ; case 60 : seed = 187 ; break ; case 61 : seed = 11 ; break ; case 62 : seed = 66 ; break ; case 63 : seed = 4 ; break ; case 64 : seed = 240 ; break ; case 65 : seed = 158 ; break ; case 66 : seed = 142 ; break ; case 67 : seed = 17 ; break ; case 68 : seed = 102 ; break ; case 69 : seed = 173 ; break ; case 70 : seed = 39 ; break ; case 71 : seed = 114 ; break ; case 72 : seed = 76 ; break ; case 73 : seed = 36 ; break ; case 74 : seed = 147 ; break ; case 75 : seed = 88 ; break ; case 76 : seed = 231 ; break ; case 77 : seed = 30 ; break ; case 78 : seed = 3 ; break ; case 79 : seed = 42 ; break ; case 80 : seed = 40 ; break ; case 81 : seed = 180 ; break ; case 82 : seed = 206 ; break ; case 83 : seed = 163 ; break ; case 84 : seed = 16 ; break ; case 85 : seed = 249 ; break ; case 86 : seed = 105 ; break ; case 87 : seed = 213 ; break ; case 88 : seed = 81 ; break ; case 89 : seed = 214 ; break ; case 90 : seed = 186 ; break ; case 91 : seed = 63 ; break ; case 92 : seed = 90 ; break ; case 93 : seed = 217 ; break ; case 94 : seed = 138 ; break ; case 95 : seed = 252 ; break ; case 96 : seed = 82 ; break ; case 97 : seed = 112 ; break ; case 98 : seed = 46 ; break ; case 99 : seed = 35 ; break ; case 100 : seed = 222 ; break ; case 101 : seed = 255 ; break ; case 102 : seed = 246 ; break ; case 103 : seed = 176 ; break ; case 104 : seed = 98 ; break ; case 105 : seed = 205 ; break ; case 106 : seed = 171 ; break ; case 107 : seed = 77 ; break ; case 108 : seed = 44 ; break ; case 109 : seed = 54 ; break ; case 110 : seed = 23 ; break ; case 111 : seed = 48 ; break ; case 112 : seed = 101 ; break ; case 113 : seed = 216 ; break ; case 114 : seed = 59 ; break ; case 115 : seed = 47 ; break ; case 116 : seed = 189 ; break ; case 117 : seed = 207 ; break ; case 118 : seed = 247 ; break ; case 119 : seed = 5 ; break ; case 120 : seed = 162 ; break ; case 121 : seed = 134 ; break ; case 122 : seed = 55 ; break ; case 123 : seed = 238 ; break ; case 124 : seed = 75 ; break ; case 125 : seed = 182 ; break ; case 126 : seed = 167 ; break ; case 127 : seed = 254 ; break ; case 128 : seed = 28 ; break ; case 129 : seed = 93 ; break ; case 130 : seed = 119 ; break ; case 131 : seed = 41 ; break ; case 132 : seed = 125 ; break ; case 133 : seed = 37 ; break ; case 134 : seed = 211 ; break ; case 135 : seed = 165 ; break ; case 136 : seed = 107 ; break ; case 137 : seed = 65 ; break ; case 138 : seed = 120 ; break ; case 139 : seed = 118 ; break ; case 140 : seed = 151 ; break ; case 141 : seed = 201 ; break ; case 142 : seed = 241 ; break ; case 143 : seed = 183 ; break ; case 144 : seed = 116 ; break ; case 145 : seed = 194 ; break ; case 146 : seed = 136 ; break ; case 147 : seed = 73 ; break ; case 148 : seed = 170 ; break ; case 149 : seed = 58 ; break ; case 150 : seed = 83 ; break ; case 151 : seed = 193 ; break ; case 152 : seed = 164 ; break ; case 153 : seed = 226 ; break ; case 154 : seed = 45 ; break ; case 155 : seed = 69 ; break ; case 156 : seed = 129 ; break ; case 157 : seed = 70 ; break ; case 158 : seed = 80 ; break ; case 159 : seed = 32 ; break ; case 160 : seed = 234 ; break ; case 161 : seed = 145 ; break ; case 162 : seed = 155 ; break ; case 163 : seed = 184 ; break ; case 164 : seed = 86 ; break ; case 165 : seed = 127 ; break ; case 166 : seed = 104 ; break ; case 167 : seed = 219 ; break ; case 168 : seed = 49 ; break ; case 169 : seed = 84 ; break ; case 170 : seed = 161 ; break ; case 171 : seed = 156 ; break ; case 172 : seed = 87 ; break ; case 173 : seed = 144 ; break ; case 174 : seed = 175 ; break ; case 175 : seed = 204 ; break ; case 176 : seed = 122 ; break ; case 177 : seed = 31 ; break ; case 178 : seed = 72 ; break ; case 179 : seed = 197 ; break ; case 180 : seed = 43 ; break ; case 181 : seed = 78 ; break ; case 182 : seed = 100 ; break ; case 183 : seed = 51 ; break ; case 184 : seed = 185 ; break ; case 185 : seed = 168 ; break ; case 186 : seed = 117 ; break ; case 187 : seed = 2 ; break ; case 188 : seed = 95 ; break ; case 189 : seed = 251 ; break ; case 190 : seed = 133 ; break ; case 191 : seed = 6 ; break ; case 192 : seed = 52 ; break ; case 193 : seed = 126 ; break ; case 194 : seed = 8 ; break ; case 195 : seed = 178 ; break ; case 196 : seed = 200 ; break ; case 197 : seed = 94 ; break ; case 198 : seed = 53 ; break ; case 199 : seed = 221 ; break ; case 200 : seed = 137 ; break ; case 201 : seed = 149 ; break ; case 202 : seed = 237 ; break ; case 203 : seed = 34 ; break ; case 204 : seed = 160 ; break ; case 205 : seed = 96 ; break ; case 206 : seed = 27 ; break ; case 207 : seed = 244 ; break ; case 208 : seed = 223 ; break ; case 209 : seed = 250 ; break ; case 210 : seed = 242 ; break ; case 211 : seed = 154 ; break ; case 212 : seed = 199 ; break ; case 213 : seed = 61 ; break ; case 214 : seed = 18 ; break ; case 215 : seed = 74 ; break ; case 216 : seed = 9 ; break ; case 217 : seed = 177 ; break ; case 218 : seed = 124 ; break ; case 219 : seed = 140 ; break ; case 220 : seed = 111 ; break ; case 221 : seed = 141 ; break ; case 222 : seed = 14 ; break ;case 223 : seed = 169 ; break ; case 224 : seed = 159 ; break ; case 225 : seed = 12 ; break ; case 226 : seed = 146 ; break ; case 227 : seed = 152 ; break ; case 228 : seed = 209 ; break ; case 229 : seed = 235 ; break ; case 230 : seed = 130 ; break ; case 231 : seed = 220 ; break ; case 232 : seed = 253 ; break ; case 233 : seed = 195 ; break ;case 234 : seed = 215 ; break ; case 235 : seed = 97 ; break ; case 236 : seed = 20 ; break ; case 237 : seed = 148 ; break ; case 238 : seed = 91 ; break ; case 239 : seed = 232 ; break ; case 240 : seed = 13 ; break ; case 241 : seed = 33 ; break ; case 242 : seed = 89 ; break ; case 243 : seed = 29 ; break ; case 244 : seed = 179 ; break ; case 245 : seed = 68 ; break ; case 246 : seed = 225 ; break ; case 247 : seed = 196 ; break ; case 248 : seed = 181 ; break ; case 249 : seed = 38 ; break ; case 250 : seed = 135 ; break ; case 251 : seed = 229 ; break ; case 252 : seed = 109 ; break ; case 253 : seed = 218 ; break ; case 254 : seed = 123 ; break ; } ;
int len = chars . length ; int xorKey1 = ( fieldMask ^ key ) & 0xFF ; int xorKey2 = ( ( fieldMask ^ key ) & 0xFFFF ) >>> 8 ;
      int cur = xorKey1 - seed;
      if (cur < 0) cur += 256;
      int curWider = xorKey2 - seed;
      if (curWider < 0) curWider += 256;
for ( int j = 0 ; j < len ; ++j ) { int pj = j % 2 ;
if ( pj == 0 ) { chars [ j ] = ( char ) ( chars [ j ] ^ cur ) ;
cur = ( ( cur << 5 ) | ( cur >>> 3 ) ) ; cur = ( ( cur ^ chars [ j ] ) & 0xFF ) ;
} else { chars [ j ] = ( char ) ( chars [ j ] ^ curWider ) ;
curWider = ( ( curWider << 5 ) | ( curWider >>> 3 ) ) ; curWider = ( ( curWider ^ chars [ j ] ) & 0xFF ) ;
}
}
      stringCache[index] = new String(chars).intern();
    }
    return stringCache[index];
  }

  private static final String[] decodedStrings;
  private static final String[] stringCache;

  static {
    String[] strings = new String[15];
    int count = 0;
    String data = "";
    int length = data.length();
    char chunkLength = '\u0012';
    int pos = -1;
    int xorKey = 87;
    boolean lastPart = false;
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        int mask;
        switch (j % 7) {
          case 0: mask = 57; break;
          case 1: mask = 58; break;
          case 2: mask = 66; break;
          case 3: mask = 122; break;
          case 4: mask = 28; break;
          case 5: mask = 79; break;
          default: mask = 75; break;
        }
        chars[j] = (char) (chars[j] ^ (xorKey ^ mask));
      } while (++j < chars.length);
      strings[count++] = new String(chars).intern();
      if ((pos += chunkLength) < length) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (lastPart) {
        break;
      }
      // the second part of the table is decoded with another key
      data = "";
      length = data.length();
      chunkLength = '\u0014';
      pos = -1;
      xorKey = 117;
      lastPart = true;
    }
    decodedStrings = strings;
    stringCache = new String[15];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T)t; }
}
