/*
 * Shows license messages and choice dialogs for an IDE product, and builds the text lines that
 * describe a license report. Each dialog except showOptionsDialog runs its Swing work through
 * EdtInvocationManager.invokeAndWaitIfNeeded. A Ref carries the pressed button index back to the
 * calling thread. Most text comes from Lookup.message, called with a key from decodeString, which
 * decodes entries of a static table once and then caches them. Many branches depend on whether
 * Flags2.getFlags() returns null, and buttons open store, product or home pages through the
 * LinkProvider held in links. buildReportLines calls several methods through ReflectionHelper and
 * rethrows any failure unchecked.
 */
package com.i.I.I.dialogs;

import com.json.binding.Checker;
import com.json.binding.DateKey;
import com.json.binding.LicenseChecker;
import com.json.binding.PropertyKey;
import com.json.binding.ReflectionHelper;
import com.json.binding.Attachment;
import com.json.binding.CacheWriteException;
import com.product.ide.licensing.DialogHost;
import com.product.ide.licensing.AppContext;
import com.product.ide.licensing.Lookup;
import com.product.shared.license.LicenseReport;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Implements DialogHost. The only instance state is links, which the constructor sets and getLinks
 * returns; the two string tables are static and shared by all instances.
 */
public class DialogPresenter implements DialogHost {
  /**
   * Supplies every URL that the browse actions and getHelpUrl use. It is protected and not final,
   * so a subclass can read or replace it after construction.
   */
  protected LinkProvider links;
  /**
   * Holds the 36 packed entries filled once by the static initializer; decodeString reads them by
   * index.
   */
  private static final String[] encodedStrings;
  /**
   * Caches decoded entries by the same index, so a null slot means not yet decoded. Slots are
   * written without locking, so two threads may both decode one entry; each stores an equal
   * interned string.
   */
  private static final String[] decodedStrings;

  static {
    // Unpacks the string table: the first chunk has a fixed length, every further
    // chunk length is stored in the char just before it.
    String[] strings = new String[36];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // Sets the length of the first chunk, 60, as a char literal.
    int chunkLength = '<';
    int pos = -1;
    // Each char of a chunk is XORed with key ^ mix. Key is 104 for the first packed part and 10
    // for the second.
    int key = 104;
    boolean lastPart = false;
    while (true) {
      // pos starts at -1 and is advanced first, so each later chunk starts one past the length
      // char that came before it.
      pos++;
      // Copies the chunk so its chars can be changed in place.
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        int mix;
        // mix cycles through seven constants by position within the chunk, so positions 0 and 7
        // use the same mix.
        switch (index % 7) {
          case 0:
            mix = 69;
            break;
          case 1:
            mix = 119;
            break;
          case 2:
            mix = 122;
            break;
          case 3:
            mix = 28;
            break;
          case 4:
            mix = 43;
            break;
          case 5:
            mix = 111;
            break;
          default:
            mix = 24;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mix));
      } while (++index < chars.length);
      // Entries are stored in the order their chunks appear, so an entry's index in encodedStrings
      // is its position in the packed data.
      strings[count++] = new String(chars).intern();
      // If more data follows, the char at pos gives the next chunk length, and the pos++ at the
      // top of the loop then skips that char.
      if ((pos += chunkLength) < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      // The second part is used up, so the table is complete.
      if (lastPart) {
        break;
      }
      // Switches to the second packed part, with its own first chunk length (28), key and reset
      // position. lastPart makes the next time the data runs out end the loop.
      data = "";
      dataLength = data.length();
      chunkLength = '\u001c';
      pos = -1;
      key = 10;
      lastPart = true;
    }
    encodedStrings = strings;
    // Starts empty; decodeString fills slots on first use.
    decodedStrings = new String[36];
  }

  /**
   * Stores the provider as given; a null is only noticed when a browse action or getHelpUrl
   * dereferences it.
   */
  public DialogPresenter(LinkProvider links) {
    this.links = links;
  }

  /**
   * Shows a modal error message whose title and text come from two table entries looked up without
   * arguments; context is not read. invokeAndWaitIfNeeded runs the body on the event dispatch
   * thread and blocks the caller until the dialog closes.
   */
  @Override
  public void showErrorDialog(final AppContext context) {
    EdtInvocationManager.invokeAndWaitIfNeeded(new Runnable() {
      @Override
      public void run() {
        // The low 32 bits of seed, together with each id and mask pair, pick and key a table entry
        // in decodeString. Every lookup in this body uses the same seed.
        long seed = 92084778493218L;
        Messages.showMessageDialog(
            JOptionPane.getRootFrame(),
            Lookup.message(decodeString(679729020 - (char) -7738, 679729020 - (char) -5459, (int) seed)),
            Lookup.message(decodeString(679729020 - (char) -7739, 679597950 + (char) -14008, (int) seed)),
            Messages.getErrorIcon());
      }
    });
  }

  /**
   * Shows a modal error dialog that puts an exception message into a looked-up text. As in
   * showErrorDialog, the caller waits on the event dispatch thread, and context is not read.
   */
  @Override
  public void showExceptionDialog(final AppContext context, final CacheWriteException t) {
    EdtInvocationManager.invokeAndWaitIfNeeded(new Runnable() {
      @Override
      public void run() {
        long seed = 132440551124104L;
        int[] flags = Flags2.getFlags();
        String message = null;
        Throwable cause = t.getCause();
        // When flags is non-null, the cause's message is used if t has a cause, otherwise t's own
        // message. When flags is null, the cause's message is taken directly.
        if (flags == null || cause != null) {
          message = cause.getMessage();
        } else {
          message = t.getMessage();
        }
        // The chosen message, which may be null, is the single argument of the looked-up text.
        Messages.showMessageDialog(
            JOptionPane.getRootFrame(),
            Lookup.message(decodeString(939640830 - (char) -13344, 939509760 + (char) -18086, (int) seed), message),
            Lookup.message(decodeString(939640830 - (char) -13345, -939640830 - -(char) -13176, (int) seed)),
            Messages.getErrorIcon());
      }
    });
  }

  /**
   * Builds the lines describing a license report. When flags is non-null and report is not an
   * Attachment, one joined text goes to a static method resolved by ReflectionHelper, and its List
   * result is returned. Otherwise report is cast to Attachment, up to three lines are added to
   * result, and result goes to another resolved static method whose List is returned.
   */
  @Override
  @SuppressWarnings("unchecked")
  public List<String> buildReportLines(AppContext context, LicenseReport report) {
    try {
      long seed = 138563661014188L;
      // Read once here; null and non-null values steer several branches below differently.
      int[] flags = Flags2.getFlags();
      List<String> result = new ArrayList<String>();
      if (flags != null && !(report instanceof Attachment)) {
        // Plain report: date notice and comment are joined into a single text.
        StringBuilder builder = new StringBuilder();
        Date date = report.getDate();
        if (date != null) {
          // dateText wraps the English long-style date from formatDate in a looked-up message. It
          // is then used as the argument of the expired or expiring text, or appended on its own.
          String dateText = Lookup.message(decodeString(-573824460 + -(char) -4581, 573824460 + (char) -13853, (int) seed), formatDate(date));
          // Expired is checked before expiring, so a report that is both gets only the expired
          // text. A Checker report that is neither gets no date text at all.
          if (report.isExpired()) {
            builder.append(Lookup.message(decodeString(-573824460 + -(char) -4586, 573824460 + (char) -8075, (int) seed), dateText));
          } else if (report.isExpiring()) {
            builder.append(Lookup.message(decodeString(-573824460 + -(char) -4587, -573824460 + -(char) -6894, (int) seed), dateText));
          } else if (!(report instanceof Checker)) {
            builder.append(dateText);
          }
        } else if (report.hasWarning()) {
          builder.append(Lookup.message(decodeString(-573824460 + -(char) -4584, 573824460 + (char) -9259, (int) seed)));
        }
        String comment = report.getComment();
        if (comment != null && !comment.isEmpty()) {
          // hasText records whether date or warning text was written, so the separator entry goes
          // only between two parts. The separator is appended as decoded, without Lookup.message.
          boolean hasText = !builder.isEmpty();
          if (hasText) {
            builder.append(decodeString(-573824460 + -(char) -4585, 573824460 + (char) -8356, (int) seed));
          }
          builder.append(comment);
          if (hasText && !comment.endsWith("")) {
            builder.append("");
          }
        }
        // The joined text becomes the single argument. Because invoke gets null as its receiver,
        // the method resolved from this id and seed has to be static.
        Object[] args = ReflectionHelper.toArgs(builder.toString());
        Method method = ReflectionHelper.resolve(2658205771477408803L, seed);
        try {
          return (List<String>) method.invoke(null, args);
        } catch (InvocationTargetException exc) {
          // Unwraps the exception thrown inside the invoked method, so the outer catch passes on
          // the original throwable rather than the reflection wrapper.
          throw exc.getTargetException();
        }
      }
      // This path requires report to be an Attachment. Otherwise the ClassCastException leaves
      // through the outer catch.
      Attachment att = (Attachment) report;
      LicenseChecker key = att.getLicenseChecker();
      // check returns an Object. Boolean.TRUE.equals maps null or any other result to false, so
      // only an explicit TRUE sets flagged.
      boolean flagged = Boolean.TRUE.equals(key.check(new PropertyKey(context.getProductCode(), att.getKey())));
      if (flags != null && flagged) {
        Object[] args = ReflectionHelper.toArgs(Lookup.message(decodeString(-573824460 + -(char) -4582, -573824460 + -(char) -14923, (int) seed)));
        // Adds the looked-up notice by invoking a method on result itself. The Boolean cast
        // requires that method to return a Boolean, and the returned value is discarded. The same
        // id is used below for every line added to result.
        Method method = ReflectionHelper.resolve(2661189068561419050L, seed);
        try {
          ((Boolean) method.invoke(result, args)).booleanValue();
        } catch (InvocationTargetException exc) {
          throw exc.getTargetException();
        }
      }
      Date date = report.getDate();
      // The end date comes from the same checker, keyed only by the product code. The cast
      // requires check to return a Date or null.
      Date validTo = (Date) key.check(new DateKey(context.getProductCode()));
      // When flags is non-null, a date line is added only if both the checker's date and the
      // report's date exist. When flags is null, the checker's date alone is enough.
      if (validTo != null && (flags == null || date != null)) {
        Date now = new Date();
        Object[] compareArgs = ReflectionHelper.toArgs(validTo);
        Method compare = ReflectionHelper.resolve(2665844556292872408L, seed);
        boolean passed;
        try {
          // Invoked on the current time with validTo as argument. Unboxing to boolean throws if
          // the method returns null, and that throwable leaves through the outer catch.
          passed = (Boolean) compare.invoke(now, compareArgs);
        } catch (InvocationTargetException exc) {
          throw exc.getTargetException();
        }
        String line;
        // The result picks both the message and the date it shows: the report date when passed is
        // true, validTo otherwise. Each is formatted by NlsMessages.formatDateLong rather than
        // formatDate.
        if (passed) {
          line = Lookup.message(decodeString(-573824460 + -(char) -4583, 573824460 + (char) -12586, (int) seed),
              NlsMessages.formatDateLong(date));
        } else {
          line = Lookup.message(decodeString(-573824460 + -(char) -4580, 573824460 + (char) -22112, (int) seed),
              NlsMessages.formatDateLong(validTo));
        }
        Object[] args = ReflectionHelper.toArgs(line);
        Method method = ReflectionHelper.resolve(2661189068561419050L, seed);
        try {
          method.invoke(result, args);
        } catch (InvocationTargetException exc) {
          throw exc.getTargetException();
        }
      }
      String comment = report.getComment();
      // StringUtil.isEmpty treats null and "" alike, so the comment becomes the last line only
      // when it has text.
      if (!StringUtil.isEmpty(comment)) {
        String line = flags != null && comment.endsWith("") ? comment : comment + "";
        Object[] args = ReflectionHelper.toArgs(line);
        Method method = ReflectionHelper.resolve(2661189068561419050L, seed);
        try {
          method.invoke(result, args);
        } catch (InvocationTargetException exc) {
          throw exc.getTargetException();
        }
      }
      // The finished list, with zero to three lines, is the single argument of a static method
      // whose List result is returned.
      Object[] args1 = ReflectionHelper.toArgs(result);
      Method method = ReflectionHelper.resolve(2663639814137929403L, seed);
      try {
        return (List<String>) method.invoke(null, args1);
      } catch (InvocationTargetException exc) {
        throw exc.getTargetException();
      }
    } catch (Throwable thrown) {
      // sneakyThrow never returns normally; the throw keyword only tells the compiler that this
      // path ends here.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Shows a two-button error dialog, may open a web page, and returns the user's decision. flags
   * is read on the calling thread and again inside the Runnable, and each copy steers its own
   * branches.
   */
  @Override
  public boolean confirmAndBrowse(final AppContext context, final boolean usePropertyUrl, final boolean expiredInfo) {
    int[] flags = Flags2.getFlags();
    // invokeAndWaitIfNeeded returns nothing, so the Ref carries the button index out of the
    // Runnable. It is read only after that call has returned.
    final Ref<Integer> ref = new Ref<Integer>();
    EdtInvocationManager.invokeAndWaitIfNeeded(new Runnable() {
      @Override
      public void run() {
        long seed = 57082508741168L;
        int[] innerFlags = Flags2.getFlags();
        String productName = getProductName(context, usePropertyUrl);
        String titleKey;
        // With innerFlags non-null and usePropertyUrl, expiredInfo picks between two title
        // entries. Otherwise a second pair is used, chosen by usePropertyUrl when innerFlags is
        // null and by expiredInfo when it is not.
        if (innerFlags != null && usePropertyUrl) {
          titleKey = expiredInfo ? decodeString(-1901563560 - 22214, -1901563560 - 7891, (int) seed) : decodeString(-1901563560 - 22213, -1901563560 - 19473, (int) seed);
        } else {
          boolean variant = innerFlags == null ? usePropertyUrl : expiredInfo;
          titleKey = variant ? decodeString(-1901563560 - 22216, -1901563560 - 16227, (int) seed) : decodeString(-1901563560 - 22215, -1901563560 - 7676, (int) seed);
        }
        String title = Lookup.message(titleKey, productName);
        // The message key depends only on expiredInfo. Both title and message get the product name
        // as their argument.
        String messageKey = expiredInfo ? decodeString(-1901563560 - 22205, -1901563560 - 26518, (int) seed) : decodeString(-1901563560 - 22208, 1901563560 + 18768, (int) seed);
        String message = Lookup.message(messageKey, productName);
        String[] options = new String[]{Lookup.message(decodeString(-1901563560 - 22207, 1901563560 + 7755, (int) seed)), Lookup.message(decodeString(-1901563560 - 22203, -1901563560 - 10787, (int) seed))};
        // showDialog returns the index of the pressed option, 0 for the first. The argument 0
        // before the icon makes the first option the default.
        ref.set(Messages.showDialog(JOptionPane.getRootFrame(), message, title, options, 0, Messages.getErrorIcon()));
      }
    });
    // Safe to unbox here because the Runnable ran to completion before invokeAndWaitIfNeeded
    // returned.
    int choice = ref.get();
    // When flags is non-null, index 1 opens a page before the result is computed: the product page
    // for the context's product code if usePropertyUrl, otherwise the home page.
    if (flags != null && choice == 1) {
      String url;
      if (usePropertyUrl) {
        url = links.getProductPageUrl(context.getProductCode());
      } else {
        url = links.getHomePageUrl();
      }
      BrowserUtil.browse(url);
    }
    // When flags is non-null, index 0 becomes 1 and any other index becomes 0, so the result is
    // true exactly when the first button was pressed.
    if (flags != null) {
      choice = choice == 0 ? 1 : 0;
    }
    // Otherwise the raw index's lowest bit decides: 1 gives true, 0 and 2 give false, and -1, with
    // all bits set, gives true.
    return (choice & 1) != 0;
  }

  /**
   * Shows a three-button error dialog. A store page may be opened from inside the Runnable, on the
   * event dispatch thread, and the decision is returned as in confirmAndBrowse.
   */
  @Override
  public boolean showChoiceDialog(final AppContext context, final boolean usePropertyUrl, final boolean activationMode) {
    int[] flags = Flags2.getFlags();
    final Ref<Integer> ref = new Ref<Integer>();
    EdtInvocationManager.invokeAndWaitIfNeeded(new Runnable() {
      @Override
      public void run() {
        long seed = 80057833782133L;
        int[] innerFlags = Flags2.getFlags();
        String productName = getProductName(context, usePropertyUrl);
        String titleKey;
        if (innerFlags != null && usePropertyUrl) {
          // Title keys follow the same scheme as confirmAndBrowse, with activationMode in place of
          // expiredInfo; the message key depends only on activationMode.
          titleKey = activationMode ? decodeString(-356641470 - -22165, -356641470 - -3710, (int) seed) : decodeString(-356641470 - -22164, -356641470 - -16064, (int) seed);
        } else {
          boolean variant = innerFlags == null ? usePropertyUrl : activationMode;
          titleKey = variant ? decodeString(-356641470 - -22163, -356641470 - -11118, (int) seed) : decodeString(-356641470 - -22162, -356641470 - -3287, (int) seed);
        }
        String title = Lookup.message(titleKey, productName);
        String messageKey = activationMode ? decodeString(-356641470 - -22169, 356641470 - 5019, (int) seed) : decodeString(-356641470 - -22168, 356641470 - 14365, (int) seed);
        String message = Lookup.message(messageKey, productName);
        String[] options = new String[]{Lookup.message(decodeString(-356641470 - -22167, -356641470 - -18957, (int) seed)), Lookup.message(decodeString(-356641470 - -22166, -356641470 - -8494, (int) seed)), Lookup.message(decodeString(-356641470 - -22173, 356641470 - 25243, (int) seed))};
        ref.set(Messages.showDialog(JOptionPane.getRootFrame(), message, title, options, 0, Messages.getErrorIcon()));
        int selected = ref.get();
        // With innerFlags non-null, only the second button browses, and the target then follows
        // usePropertyUrl: 1 selects the product store URL and 0 the general store URL.
        if (innerFlags != null) {
          if (selected != 1) {
            return;
          }
          selected = usePropertyUrl ? 1 : 0;
        }
        // With innerFlags null, the raw index decides directly: 0 opens the general store URL, and
        // any other value, including index 2, opens the product store URL.
        BrowserUtil.browse(selected != 0 ? DialogPresenter.this.links.getProductStoreUrl(context.getProductCode()) : DialogPresenter.this.links.getStoreUrl());
      }
    });
    int choice = ref.get();
    // Same mapping as in confirmAndBrowse: with flags non-null the result is true only for index
    // 0; with flags null the lowest bit of the raw index decides.
    if (flags != null) {
      choice = choice == 0 ? 1 : 0;
    }
    return (choice & 1) != 0;
  }

  /**
   * Shows a two-button dialog and may open a page, but returns nothing. Unlike the other dialog
   * methods, it calls showDialog directly on the current thread, so it relies on the caller
   * already being on the event dispatch thread.
   */
  @Override
  public void showOptionsDialog(final AppContext context, final boolean usePropertyUrl, final boolean activationMode) {
    long seed = 24606440358949L;
    int[] flags = Flags2.getFlags();
    String productName = getProductName(context, usePropertyUrl);
    String titleKey;
    // Title and message keys are each chosen the same way: with flags non-null and usePropertyUrl,
    // activationMode picks within one pair; otherwise a second pair is used, chosen by
    // usePropertyUrl when flags is null and by activationMode when not.
    if (flags != null && usePropertyUrl) {
      titleKey = activationMode ? decodeString(572775900 - (char) -14015, -572775900 - -30717, (int) seed) : decodeString(572775900 - (char) -14014, 572775900 - 25605, (int) seed);
    } else {
      boolean variant = flags == null ? usePropertyUrl : activationMode;
      titleKey = variant ? decodeString(572775900 - (char) -14013, 572775900 - (char) -32430, (int) seed) : decodeString(572775900 - (char) -14012, 572775900 - (char) -26029, (int) seed);
    }
    String title = Lookup.message(titleKey, productName);
    String messageKey;
    if (flags != null && usePropertyUrl) {
      messageKey = activationMode ? decodeString(572775900 - (char) -14019, 572775900 - (char) -26633, (int) seed) : decodeString(572775900 - (char) -14018, -572775900 - -25172, (int) seed);
    } else {
      boolean variant = flags == null ? usePropertyUrl : activationMode;
      messageKey = variant ? decodeString(572775900 - (char) -14017, 572775900 - (char) -26077, (int) seed) : decodeString(572775900 - (char) -14016, -572775900 - -(char) -20524, (int) seed);
    }
    String message = Lookup.message(messageKey, productName);
    String[] options = new String[]{Lookup.message(decodeString(572775900 - (char) -13991, -572775900 - -29946, (int) seed)), Lookup.message(decodeString(572775900 - (char) -13990, 572775900 - 26597, (int) seed))};
    int showDialog = Messages.showDialog(JOptionPane.getRootFrame(), message, title, options, 0, Messages.getErrorIcon());
    int selected = showDialog;
    // With flags non-null, only the first button browses, and its target then follows
    // usePropertyUrl. With flags null, index 0 opens the home page and any other index opens the
    // product page.
    if (flags != null) {
      if (selected != 0) return;
      selected = usePropertyUrl ? 1 : 0;
    }
    String url;
    if (selected != 0) {
      url = links.getProductPageUrl(context.getProductCode());
    } else {
      url = links.getHomePageUrl();
    }
    BrowserUtil.browse(url);
  }

  /**
   * When propertyBased is true, the looked-up headline gets the name from getProductName with
   * showPropertyInfo false: the IDE's full product name, or the display name as a fallback.
   * Otherwise a fixed message with no argument is returned.
   */
  @Override
  public String buildHeadline(AppContext appContext, boolean propertyBased) {
    long seed = 61318978341353L;
    if (propertyBased) return Lookup.message(decodeString(-269742060 - -2361, 269742060 + 3887, (int) seed), getProductName(appContext, false));
    return Lookup.message(decodeString(-269742060 - -2360, -269742060 - -9555, (int) seed));
  }

  /**
   * The style argument 1 is DateFormat.LONG. Using Locale.ENGLISH ignores the user's locale,
   * unlike the NlsMessages.formatDateLong calls in buildReportLines.
   */
  private static String formatDate(Date date) {
    return DateFormat.getDateInstance(1, Locale.ENGLISH).format(date);
  }

  /**
   * Makes the same choice as the browse actions: the product page for the context's product code
   * when urlOnly is true, the home page otherwise.
   */
  @Override
  public String getHelpUrl(AppContext context, boolean urlOnly) {
    return urlOnly ? links.getProductPageUrl(context.getProductCode()) : links.getHomePageUrl();
  }

  @Override
  public LinkProvider getLinks() {
    return links;
  }

  /**
   * showPropertyInfo picks the context's display name or the running IDE's full product name. When
   * flags is non-null and that pick is null, the display name is used instead, and it may itself
   * be null.
   */
  private static String getProductName(final AppContext context, final boolean showPropertyInfo) {
    int[] flags = Flags2.getFlags();
    String productName;
    if (showPropertyInfo) {
      productName = context.getDisplayName();
    } else {
      productName = ApplicationNamesInfo.getInstance().getFullProductName();
    }
    return flags != null && productName == null ? context.getDisplayName() : productName;
  }

  // Decodes and caches an entry of the string table.
  private static String decodeString(int id, int mask, int seed) {
    // Mixes id with the low 32 bits of seed and a constant, then keeps the low 16 bits. The result
    // has to fall in 0..35, or the array access throws.
    int index = (id ^ seed ^ 0x10b6) & 0xffff;
    // Each slot is decoded once; later calls return the cached interned string without touching
    // encodedStrings.
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int offset;
      // The low byte of the first char picks an offset from a fixed table with one value per byte.
      // Cases cover 0 to 254, so only 255 reaches the default. An empty entry would fail here.
      switch (chars[0] & 255) {
        case 0:
          offset = 139;
          break;
        case 1:
          offset = 132;
          break;
        case 2:
          offset = 164;
          break;
        case 3:
          offset = 127;
          break;
        case 4:
          offset = 37;
          break;
        case 5:
          offset = 46;
          break;
        case 6:
          offset = 190;
          break;
        case 7:
          offset = 24;
          break;
        case 8:
          offset = 62;
          break;
        case 9:
          offset = 207;
          break;
        case 10:
          offset = 99;
          break;
        case 11:
          offset = 29;
          break;
        case 12:
          offset = 239;
          break;
        case 13:
          offset = 197;
          break;
        case 14:
          offset = 73;
          break;
        case 15:
          offset = 79;
          break;
        case 16:
          offset = 117;
          break;
        case 17:
          offset = 198;
          break;
        case 18:
          offset = 148;
          break;
        case 19:
          offset = 95;
          break;
        case 20:
          offset = 223;
          break;
        case 21:
          offset = 74;
          break;
        case 22:
          offset = 159;
          break;
        case 23:
          offset = 210;
          break;
        case 24:
          offset = 10;
          break;
        case 25:
          offset = 236;
          break;
        case 26:
          offset = 199;
          break;
        case 27:
          offset = 113;
          break;
        case 28:
          offset = 26;
          break;
        case 29:
          offset = 92;
          break;
        case 30:
          offset = 103;
          break;
        case 31:
          offset = 186;
          break;
        case 32:
          offset = 70;
          break;
        case 33:
          offset = 191;
          break;
        case 34:
          offset = 111;
          break;
        case 35:
          offset = 41;
          break;
        case 36:
          offset = 171;
          break;
        case 37:
          offset = 145;
          break;
        case 38:
          offset = 128;
          break;
        case 39:
          offset = 64;
          break;
        case 40:
          offset = 17;
          break;
        case 41:
          offset = 206;
          break;
        case 42:
          offset = 246;
          break;
        case 43:
          offset = 226;
          break;
        case 44:
          offset = 173;
          break;
        case 45:
          offset = 16;
          break;
        case 46:
          offset = 118;
          break;
        case 47:
          offset = 146;
          break;
        case 48:
          offset = 205;
          break;
        case 49:
          offset = 22;
          break;
        case 50:
          offset = 6;
          break;
        case 51:
          offset = 48;
          break;
        case 52:
          offset = 124;
          break;
        case 53:
          offset = 101;
          break;
        case 54:
          offset = 140;
          break;
        case 55:
          offset = 110;
          break;
        case 56:
          offset = 176;
          break;
        case 57:
          offset = 69;
          break;
        case 58:
          offset = 33;
          break;
        case 59:
          offset = 80;
          break;
        case 60:
          offset = 154;
          break;
        case 61:
          offset = 220;
          break;
        case 62:
          offset = 83;
          break;
        case 63:
          offset = 181;
          break;
        case 64:
          offset = 192;
          break;
        case 65:
          offset = 234;
          break;
        case 66:
          offset = 149;
          break;
        case 67:
          offset = 8;
          break;
        case 68:
          offset = 38;
          break;
        case 69:
          offset = 28;
          break;
        case 70:
          offset = 49;
          break;
        case 71:
          offset = 125;
          break;
        case 72:
          offset = 59;
          break;
        case 73:
          offset = 252;
          break;
        case 74:
          offset = 221;
          break;
        case 75:
          offset = 44;
          break;
        case 76:
          offset = 19;
          break;
        case 77:
          offset = 13;
          break;
        case 78:
          offset = 65;
          break;
        case 79:
          offset = 250;
          break;
        case 80:
          offset = 143;
          break;
        case 81:
          offset = 109;
          break;
        case 82:
          offset = 169;
          break;
        case 83:
          offset = 11;
          break;
        case 84:
          offset = 224;
          break;
        case 85:
          offset = 219;
          break;
        case 86:
          offset = 36;
          break;
        case 87:
          offset = 136;
          break;
        case 88:
          offset = 194;
          break;
        case 89:
          offset = 122;
          break;
        case 90:
          offset = 157;
          break;
        case 91:
          offset = 215;
          break;
        case 92:
          offset = 23;
          break;
        case 93:
          offset = 241;
          break;
        case 94:
          offset = 71;
          break;
        case 95:
          offset = 174;
          break;
        case 96:
          offset = 123;
          break;
        case 97:
          offset = 230;
          break;
        case 98:
          offset = 126;
          break;
        case 99:
          offset = 203;
          break;
        case 100:
          offset = 47;
          break;
        case 101:
          offset = 86;
          break;
        case 102:
          offset = 253;
          break;
        case 103:
          offset = 162;
          break;
        case 104:
          offset = 214;
          break;
        case 105:
          offset = 150;
          break;
        case 106:
          offset = 75;
          break;
        case 107:
          offset = 255;
          break;
        case 108:
          offset = 104;
          break;
        case 109:
          offset = 115;
          break;
        case 110:
          offset = 61;
          break;
        case 111:
          offset = 116;
          break;
        case 112:
          offset = 85;
          break;
        case 113:
          offset = 32;
          break;
        case 114:
          offset = 137;
          break;
        case 115:
          offset = 133;
          break;
        case 116:
          offset = 185;
          break;
        case 117:
          offset = 233;
          break;
        case 118:
          offset = 76;
          break;
        case 119:
          offset = 98;
          break;
        case 120:
          offset = 163;
          break;
        case 121:
          offset = 27;
          break;
        case 122:
          offset = 134;
          break;
        case 123:
          offset = 84;
          break;
        case 124:
          offset = 195;
          break;
        case 125:
          offset = 119;
          break;
        case 126:
          offset = 121;
          break;
        case 127:
          offset = 87;
          break;
        case 128:
          offset = 102;
          break;
        case 129:
          offset = 130;
          break;
        case 130:
          offset = 189;
          break;
        case 131:
          offset = 229;
          break;
        case 132:
          offset = 182;
          break;
        case 133:
          offset = 77;
          break;
        case 134:
          offset = 0;
          break;
        case 135:
          offset = 216;
          break;
        case 136:
          offset = 120;
          break;
        case 137:
          offset = 238;
          break;
        case 138:
          offset = 100;
          break;
        case 139:
          offset = 201;
          break;
        case 140:
          offset = 12;
          break;
        case 141:
          offset = 18;
          break;
        case 142:
          offset = 249;
          break;
        case 143:
          offset = 20;
          break;
        case 144:
          offset = 172;
          break;
        case 145:
          offset = 178;
          break;
        case 146:
          offset = 112;
          break;
        case 147:
          offset = 237;
          break;
        case 148:
          offset = 227;
          break;
        case 149:
          offset = 158;
          break;
        case 150:
          offset = 51;
          break;
        case 151:
          offset = 31;
          break;
        case 152:
          offset = 55;
          break;
        case 153:
          offset = 57;
          break;
        case 154:
          offset = 81;
          break;
        case 155:
          offset = 151;
          break;
        case 156:
          offset = 196;
          break;
        case 157:
          offset = 222;
          break;
        case 158:
          offset = 5;
          break;
        case 159:
          offset = 188;
          break;
        case 160:
          offset = 184;
          break;
        case 161:
          offset = 228;
          break;
        case 162:
          offset = 183;
          break;
        case 163:
          offset = 180;
          break;
        case 164:
          offset = 108;
          break;
        case 165:
          offset = 153;
          break;
        case 166:
          offset = 165;
          break;
        case 167:
          offset = 114;
          break;
        case 168:
          offset = 3;
          break;
        case 169:
          offset = 7;
          break;
        case 170:
          offset = 152;
          break;
        case 171:
          offset = 248;
          break;
        case 172:
          offset = 107;
          break;
        case 173:
          offset = 231;
          break;
        case 174:
          offset = 2;
          break;
        case 175:
          offset = 97;
          break;
        case 176:
          offset = 68;
          break;
        case 177:
          offset = 160;
          break;
        case 178:
          offset = 254;
          break;
        case 179:
          offset = 106;
          break;
        case 180:
          offset = 52;
          break;
        case 181:
          offset = 45;
          break;
        case 182:
          offset = 14;
          break;
        case 183:
          offset = 88;
          break;
        case 184:
          offset = 129;
          break;
        case 185:
          offset = 213;
          break;
        case 186:
          offset = 166;
          break;
        case 187:
          offset = 1;
          break;
        case 188:
          offset = 240;
          break;
        case 189:
          offset = 208;
          break;
        case 190:
          offset = 161;
          break;
        case 191:
          offset = 25;
          break;
        case 192:
          offset = 204;
          break;
        case 193:
          offset = 179;
          break;
        case 194:
          offset = 105;
          break;
        case 195:
          offset = 175;
          break;
        case 196:
          offset = 243;
          break;
        case 197:
          offset = 144;
          break;
        case 198:
          offset = 21;
          break;
        case 199:
          offset = 15;
          break;
        case 200:
          offset = 56;
          break;
        case 201:
          offset = 193;
          break;
        case 202:
          offset = 141;
          break;
        case 203:
          offset = 247;
          break;
        case 204:
          offset = 251;
          break;
        case 205:
          offset = 82;
          break;
        case 206:
          offset = 60;
          break;
        case 207:
          offset = 135;
          break;
        case 208:
          offset = 34;
          break;
        case 209:
          offset = 155;
          break;
        case 210:
          offset = 245;
          break;
        case 211:
          offset = 200;
          break;
        case 212:
          offset = 242;
          break;
        case 213:
          offset = 67;
          break;
        case 214:
          offset = 235;
          break;
        case 215:
          offset = 89;
          break;
        case 216:
          offset = 78;
          break;
        case 217:
          offset = 72;
          break;
        case 218:
          offset = 156;
          break;
        case 219:
          offset = 50;
          break;
        case 220:
          offset = 202;
          break;
        case 221:
          offset = 211;
          break;
        case 222:
          offset = 30;
          break;
        case 223:
          offset = 94;
          break;
        case 224:
          offset = 217;
          break;
        case 225:
          offset = 90;
          break;
        case 226:
          offset = 142;
          break;
        case 227:
          offset = 168;
          break;
        case 228:
          offset = 96;
          break;
        case 229:
          offset = 131;
          break;
        case 230:
          offset = 58;
          break;
        case 231:
          offset = 218;
          break;
        case 232:
          offset = 91;
          break;
        case 233:
          offset = 244;
          break;
        case 234:
          offset = 9;
          break;
        case 235:
          offset = 4;
          break;
        case 236:
          offset = 212;
          break;
        case 237:
          offset = 170;
          break;
        case 238:
          offset = 40;
          break;
        case 239:
          offset = 177;
          break;
        case 240:
          offset = 43;
          break;
        case 241:
          offset = 66;
          break;
        case 242:
          offset = 187;
          break;
        case 243:
          offset = 167;
          break;
        case 244:
          offset = 147;
          break;
        case 245:
          offset = 209;
          break;
        case 246:
          offset = 54;
          break;
        case 247:
          offset = 53;
          break;
        case 248:
          offset = 39;
          break;
        case 249:
          offset = 138;
          break;
        case 250:
          offset = 93;
          break;
        case 251:
          offset = 42;
          break;
        case 252:
          offset = 232;
          break;
        case 253:
          offset = 63;
          break;
        case 254:
          offset = 35;
          break;
        default:
          offset = 225;
      }

      // mask ^ seed supplies two starting key bytes: bits 0-7 for even positions and bits 8-15 for
      // odd ones. Each byte is reduced by offset modulo 256; for example, a low byte of 10 with
      // offset 37 gives -27, corrected to 229.
      int keyBits = mask ^ seed;
      int evenKey = (keyBits & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((keyBits & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Each char is XORed with the key for its parity. That key is then rotated right by 3 within
      // 8 bits and XORed with the decoded char, so each char depends on all earlier chars of the
      // same parity.
      for (int pos = 0; pos < chars.length; ++pos) {
        if (pos % 2 == 0) {
          chars[pos] = (char) (chars[pos] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (chars[pos] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }

      // Interned so equal decoded strings share one instance, as in the static initializer.
      DialogPresenter.decodedStrings[index] = (new String(chars)).intern();
    }

    return DialogPresenter.decodedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased at runtime, so the original throwable leaves
    // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(...) as a
    // statement the compiler accepts.
    throw (T) thrown;
  }
}
