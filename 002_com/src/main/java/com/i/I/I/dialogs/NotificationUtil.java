/*
 * Shows IntelliJ balloon notifications and defers work until the application has finished loading,
 * polling LoadingState.APP_READY on a timer until it has occurred. showNotification first tries to
 * read the content as an XML payload through parseNotification; on success it shows the payload's
 * text with one browser-opening action per link, and otherwise it shows the title and content as
 * given, both through notifyWhenReady and whenAppReady. executeWithRetry, runWhenAppLoaded and
 * runOnEdtWithResult are separate schedulers that differ in thread, executor and how they treat a
 * disposed application. The XML element names, notification registration strings and error texts
 * come from a two-stage table: the static initializer unpacks strings, and decodeString deciphers
 * an entry on first use and caches it in stringCache.
 */
package com.i.I.I.dialogs;

import com.plugin.base.util.Async;
import com.json.binding.LinkAction;
import com.json.binding.LogLevel;
import com.json.binding.NotificationData;
import com.json.binding.ReflectionHelper;
import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.BrowserUtil;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationDisplayType;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsConfiguration;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.i.i.e;

import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

/**
 * Utility for displaying IDE notifications with deferred app readiness handling.
 */
public final class NotificationUtil {

    /**
     * Replaces the forward and backward focus traversal keys of the text area.
     */
    public static void setTraversalKeys(long seed, JTextArea textArea) {
        // Each direction gets a set holding exactly one keystroke, so any keys previously
        // installed for that direction are dropped; the decoded text must be a description
        // KeyStroke.getKeyStroke accepts, since it returns null otherwise and Set.of rejects a
        // null element with a NullPointerException.
        textArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                Set.of(
                        KeyStroke.getKeyStroke(decodeString(-1716623790 - -(char) -4452, -1716623790 - -(char) -23827,
                                (int) seed))
                ));
        // Same as the forward set but with a different table entry; only the seed's low 32 bits
        // reach decodeString through the int cast, so the high bits of seed play no part in
        // picking or deciphering the string.
        textArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
                Set.of(
                        KeyStroke.getKeyStroke(decodeString(-1716623790 - -(char) -4451, 1716492720 + (char) -4875,
                                (int) seed))
                ));
    }

    /**
     * Shows a notification; when the content parses as a notification payload, its title, content,
     * type and link actions are used instead.
     */
    public static void showNotification(@NlsContexts.NotificationTitle String title,
                                        @NlsContexts.NotificationContent String content,
                                        NotificationType type,
                                        long seed) {
        // The seed is XOR-ed with a fixed mask and then split into its top byte and its low 56
        // bits; parseNotification ORs the two parts back together, so it works with exactly this
        // key.
        long key = seed ^ 0x200449EF4C99L;
        // Example of the split: for key 0xAB00000000000012 the byte is (byte) 0xAB and the mask is
        // 0x12, because shifting left then unsigned-right by 8 clears the top byte.
        NotificationData data = parseNotification(title, content, (byte) (key >>> 56), key << 8 >>> 8);
        // A null result covers every failure in parseNotification (not XML, wrong root, missing
        // required child or any thrown error), so the caller's own title, content and type are
        // shown unchanged through an identity transform.
        if (data == null) {
            notifyWhenReady(title, content, type, notification -> notification);
            return;
        }
        // The level is only set when the payload's level text matched one of three known values;
        // otherwise it stays null and the caller's type is kept below.
        LogLevel level = data.getLevel();

        // The payload's title and content replace the caller's arguments, and the transform runs
        // later inside notifyWhenReady, after the notification object exists and before it is
        // posted on the bus.
        notifyWhenReady(data.getTitle(), data.getContent(),
                level == null
                        ? type
                        : level.toNotificationType(),
                notification -> {
                    // Actions are added in the order the link elements appeared in the payload; an
                    // empty list leaves the notification without actions.
                    for (LinkAction action : data.getActions()) {
                        // Both the label and the click handler are lambdas, so the text is read
                        // when the IDE asks for it and the URL is opened with BrowserUtil only
                        // when the user clicks.
                        notification.addAction(NotificationAction.createSimple(
                                () -> action.getText(),
                                () -> BrowserUtil.browse(action.getUrl())
                        ));
                    }
                    // The transform must return the notification to post; returning the same
                    // object after mutating it is what notifyWhenReady then hands to
                    // Notifications.Bus.
                    return notification;
                });
    }

    /**
     * Parses the XML notification payload into structured notification data.
     */
    private static NotificationData parseNotification(@NlsContexts.NotificationTitle String title,
                                                      String content,
                                                      byte b1,
                                                      long xorMask) {
        // Rebuilds the 64-bit key split by the caller: (long) b1 sign-extends a negative byte, but
        // the shift by 56 pushes those extension bits out, so only the original top byte survives,
        // and the OR adds the low 56 bits of xorMask.
        long seed = (long) b1 << 56 | xorMask << 8 >>> 8;
        // Everything below, including XML parsing and table lookups, sits inside one try so any
        // failure becomes a null result rather than an exception for the caller.
        try {
            // JDOMUtil.load parses the string as an XML document; plain text content fails here
            // and falls to the catch, which is how ordinary messages reach the fallback path.
            Element root = JDOMUtil.load(content);

            // Only a document whose root element has the expected name is treated as a payload;
            // any other XML is rejected with null so the caller shows it as raw text.
            if (!decodeString(-138409920 - 11361, 138409920 + 5558, (int) seed).equals(root.getName())) {
                return null;
            }

            // Child lookups pass the root's own namespace, so a payload that declares a default
            // namespace still matches its children by name.
            Namespace ns = root.getNamespace();
            // This child is required: its text goes into the result as the fourth constructor
            // argument, and without it the whole payload is rejected.
            String tag = root.getChildText(decodeString(-138409920 - 11362, 138409920 + 9005, (int) seed), ns);
            if (tag == null) {
                return null;
            }

            // This child is optional; when absent, text stays null and is passed on as the first
            // content argument of the result.
            String text = root.getChildText(decodeString(-138409920 - 11367, 138409920 + 10789, (int) seed), ns);

            // Starts as null so any level text that matches none of the three values below, or a
            // missing level element, leaves the caller's notification type in effect.
            LogLevel level = null;
            String levelText = root.getChildText(decodeString(-138409920 - 11368, 138409920 + 27416, (int) seed), ns);
            // The comparisons call equals on the decoded constant, so a null levelText simply
            // fails every test instead of throwing.
            if (decodeString(-138409920 - 11365, -138409920 - 10605, (int) seed).equals(levelText)) {
                level = LogLevel.ERR;
            } else if (decodeString(-138409920 - 11366, -138409920 - 20619, (int) seed).equals(levelText)) {
                level = LogLevel.WARN;
            } else if (decodeString(-138409920 - 11371, -138409920 - 25433, (int) seed).equals(levelText)) {
                level = LogLevel.INFO;
            }

            List<LinkAction> actions;
            // The links container is optional; its absence gives an empty action list rather than
            // rejecting the payload.
            Element linksElement = root.getChild(decodeString(-138409920 - 11372, -138409920 - 21336, (int) seed), ns);
            if (linksElement != null) {
                actions = new ArrayList<>();
                // Only direct children with the expected link element name in the root namespace
                // are read; other children of the container are ignored.
                for (Element linkElement : linksElement.getChildren(
                        decodeString(-138409920 - 11369, 138409920 + 18227, (int) seed), ns)) {
                    String actionText = linkElement.getChildText(
                            decodeString(-138409920 - 11370, 138409920 + 6426, (int) seed), ns);
                    // A link needs both its label and its target child; a link missing either one
                    // is skipped silently while the other links are kept.
                    if (actionText != null) {
                        String actionLink = linkElement.getChildText(
                                decodeString(-138409920 - 11375, -138409920 - 21293, (int) seed), ns);
                        if (actionLink != null) {
                            actions.add(new TextPair(actionText, actionLink));
                        }
                    }
                }
            } else {
                // List.of() gives an immutable empty list, so the loop in showNotification adds no
                // actions for payloads without a links element.
                actions = List.of();
            }

            // The caller's title is passed through untouched; only the other parts come from the
            // XML.
            return new ParsedContent(level, text, title, tag, actions);
        } catch (Throwable ignored) {
            // Throwable is caught, not just parse exceptions, so errors thrown while decoding
            // table entries or building the result also lead to the plain-text fallback.
            return null;
        }
    }

    /**
     * Shows a sticky balloon notification once the IDE is fully loaded.
     */
    public static void notifyWhenReady(@NlsContexts.NotificationTitle String title,
                                       @NlsContexts.NotificationContent String content,
                                       NotificationType type,
                                       Function<? super Notification, ? extends Notification> transform) {
        // The whole body runs inside whenAppReady's callback, so registration and display happen
        // on the Swing event thread only after APP_READY and only if the application is not
        // disposed.
        whenAppReady(app -> {
            // This fixed seed, not the caller's, selects and deciphers the notification strings,
            // so every notification shown here uses the same registration string and group value.
            long seed = 87970811625231L;
            String groupId = decodeString(-1291432710 - 31386, -1291432710 + -(char) -13604, (int) seed);
            // Registers the display type as a sticky balloon before the first notification is
            // built; the same decoded string is then used as the first BalloonMessage argument so
            // the two line up.
            NotificationsConfiguration.getNotificationsConfiguration()
                    .register(decodeString(-1291432710 - 31383, 1291432710 + 31400, (int) seed),
                            NotificationDisplayType.STICKY_BALLOON);

            // The decoded groupId is passed last, after the type, while the registered string
            // comes first; both are looked up from the table on each call but decoded only once
            // thanks to stringCache.
            Notification notification = new BalloonMessage(
                    decodeString(-1291432710 - 31383, 1291432710 + 31400, (int) seed),
                    title,
                    content,
                    type,
                    groupId
            );

            // The transform may add actions or substitute another notification; whatever it
            // returns is what gets posted.
            Notifications.Bus.notify(transform.apply(notification));
        });
    }

    /**
     * Runs a consumer with a specific input when the app is ready.
     */
    public static void runWithConsumer(Consumer<? super Credentials> c, Runnable postAction) {
        // The consumer and the follow-up runnable are bundled into one AppTask, so both wait for
        // the same readiness check and disposed handling as notifications.
        whenAppReady(new ConsumerRunnable(c, postAction));
    }

    /**
     * Defers an action until the application is ready, with a fallback for disposed apps.
     */
    public static void whenAppReady(@NotNull AppTask task) {
        // Argument index 0 makes throwIllegalArgument pick its default third format argument.
        if (task == null) {
            throwIllegalArgument(0);
        }

        // Each check is posted to the Swing event queue, so task.run and task.onDisposed always
        // execute on the event dispatch thread, even when whenAppReady is called from another
        // thread.
        SwingUtilities.invokeLater(() -> {
            // The XOR of two constants is only handed to Async.runLater as its second argument and
            // is not used for anything else here.
            long seed = 0x1C31CE7138FDL ^ 0x79D9353B3EAEL;
            Application app = ApplicationManager.getApplication();
            // Not ready covers two cases: no application object at all, or an application that has
            // not reached APP_READY; the retry re-enters whenAppReady, so the event-queue hop and
            // both checks are repeated each time.
            if (app == null || !LoadingState.APP_READY.isOccurred()) {
                Async.runLater(
                        app == null
                                ? 3000L
                                : 100L,
                        seed,
                        () -> whenAppReady(task)
                );
                return;
            }

            // Disposal is checked only after readiness, so a task never sees an application that
            // has not loaded; a disposed application routes the task to onDisposed instead of run.
            if (app.isDisposed()) {
                task.onDisposed();
            } else {
                task.run(app);
            }
        });
    }

    /**
     * Executes the runnable on the app executor once the app is ready, checking again every three seconds until then.
     */
    public static void executeWithRetry(@NotNull long seed, @NotNull Runnable runnable) {
        // Argument index 1 selects the second variant of the third format argument in
        // throwIllegalArgument.
        if (runnable == null) {
            throwIllegalArgument(1);
        }

        // Here the readiness check comes first and the null check second; either condition
        // postpones the runnable.
        if (!LoadingState.APP_READY.isOccurred() || ApplicationManager.getApplication() == null) {
            ScheduledExecutorService svc = AppExecutorUtil.getAppScheduledExecutorService();
            // Re-schedules itself on the shared scheduled executor after 3000 milliseconds,
            // passing a fixed seed; the seed parameter itself is not read in this method.
            svc.schedule((Runnable) () -> executeWithRetry(0x2644BC98FF8FL ^ 0xEFF095619AEL, runnable),
                    3000L,
                    TimeUnit.MILLISECONDS);
        } else {
            // Once ready, the runnable runs on the application's pooled executor, not on the event
            // thread, and there is no disposed check on this path.
            ExecutorService client = AppExecutorUtil.getAppExecutorService();
            client.execute(runnable);
        }
    }

    /**
     * Once the app is loaded, runs the action right away if the app is disposed or hands it to a lifecycle
     * listener otherwise; before that, retries after a delay.
     */
    public static void runWhenAppLoaded(@NotNull Runnable runnable, byte b1, long xorMask) {
        // Rebuilds the key from its split parts as in parseNotification, then XORs it with a fixed
        // mask before passing it to Async.runLater.
        long seed = ((long) b1 << 56 | xorMask << 8 >>> 8) ^ 0x6259A8AA6CC9L;
        // Argument index 2 selects the third variant of the third format argument; the seed is
        // computed before this check, so it is built even for a null runnable.
        if (runnable == null) {
            throwIllegalArgument(2);
        }

        if (!LoadingState.APP_READY.isOccurred()
                || ApplicationManager.getApplication() == null) {
            // While the application is missing or not ready, the method schedules itself again
            // after 3000, and repeats until both conditions pass.
            Async.runLater(3000L, seed, () -> {
                // The retry uses a fixed seed built from two constants and splits it into top byte
                // and low 56 bits, matching the parameter layout the method expects.
                long retrySeed = 0x69F312687050L ^ 0x6E4241881ACAL;
                runWhenAppLoaded(runnable, (byte) (retrySeed >>> 56), retrySeed << 8 >>> 8);
            });
            return;
        }

        // The application is looked up again instead of reusing the value from the check above;
        // the null test just passed, so this call is expected to return the same non-null
        // instance.
        Application app = ApplicationManager.getApplication();
        // A disposed application can no longer deliver lifecycle events, so the runnable is run at
        // once on the calling thread.
        if (app.isDisposed()) {
            runnable.run();
        } else {
            // simpleConnect ties the subscription to the message bus's own lifetime; the runnable
            // is wrapped in AppExitListener and runs only when that listener is invoked with a
            // lifecycle event.
            app.getMessageBus().simpleConnect()
                    .subscribe(AppLifecycleListener.TOPIC, new AppExitListener(runnable));
        }
    }

    /**
     * Executes the runnable on the EDT unless a modal dialog is active; returns false if it was skipped.
     */
    public static boolean runOnEdtWithResult(Runnable runnable, byte b1, long xorMask) {
        // Rebuilds the key from its split parts; the result is later passed as the second argument
        // to ReflectionHelper.findMethod.
        long seed = (long) b1 << 56 | xorMask << 8 >>> 8;
        // result starts as Boolean.TRUE, so the method reports true unless the modal branch below
        // changes it.
        e result = new e<>(Boolean.TRUE);

        // invokeAndWaitIfNeeded runs the lambda at once when already on the event thread and
        // otherwise blocks until it has run there, so result is final before it is read below.
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
            long lookupKey = 78881888911519L;
            Application app = ApplicationManager.getApplication();
            // A current modality that dominates the non-modal state means a modal dialog is open;
            // in that case the runnable is skipped, while a missing application lets it run.
            if (app != null && ModalityState.current().dominates(ModalityState.nonModal())) {
                // Looks up a method through ReflectionHelper.findMethod with a fixed key and
                // invokes it on result with Boolean.FALSE as its only argument.
                Object[] args = ReflectionHelper.args(Boolean.FALSE);
                Method setter = ReflectionHelper.findMethod(-4550867374948322614L, lookupKey);
                try {
                    setter.invoke(result, args);
                } catch (InvocationTargetException ex) {
                    // An exception thrown by the invoked method is unwrapped and rethrown as
                    // itself, so callers see the original exception rather than
                    // InvocationTargetException.
                    throw rethrow(ex.getTargetException());
                } catch (IllegalAccessException ex) {
                    throw rethrow(ex);
                }
            } else {
                // Runs synchronously on the event thread; an exception from the runnable
                // propagates out through invokeAndWaitIfNeeded and result keeps TRUE.
                runnable.run();
            }
        });

        Object[] args = ReflectionHelper.noArgs();
        // A second method is looked up with the caller-derived key and invoked on result with no
        // arguments; its return value is cast to Boolean and becomes the method's result.
        Method getter = ReflectionHelper.findMethod(3035566192766013555L, seed);
        try {
            return (Boolean) getter.invoke(result, args);
        } catch (InvocationTargetException ex) {
            // Unwraps reflective failures the same way as inside the lambda, so checked exceptions
            // escape without being declared.
            throw rethrow(ex.getTargetException());
        } catch (IllegalAccessException ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Holds the 21 first-stage strings produced by the static initializer; decodeString reads an
     * entry and never writes to this array.
     */
    private static final String[] strings;
    /**
     * Lazily filled cache parallel to strings: a slot stays null until decodeString first needs
     * that index, then holds the deciphered, interned result.
     */
    private static final String[] stringCache;

    // Decodes the embedded string table.
    static {
        // The array size fixes the table at 21 entries; the packed data must not produce more
        // segments, or the store into decoded would go out of bounds.
        String[] decoded = new String[21];
        int index = 0;
        String blob = "";
        int blobLength = blob.length();
        // key is the length of the segment about to be read; the first segment of each blob has no
        // length prefix and uses this starting value, 11 for the first blob.
        int key = 11;
        // offset starts at -1 because each loop pass first increments it, which lands on 0 for the
        // first segment and steps past the length character for later ones.
        int offset = -1;
        // xorKey is combined with a seven-step position mask for every character; the first blob
        // uses 46 and the second uses 127.
        int xorKey = 46;
        boolean lastBlob = false;
        // Each pass reads one segment; the loop exits only after the second blob has been fully
        // consumed.
        while (true) {
            offset = offset + 1;
            // Example: with offset 0 and key 11 the segment is characters 0 through 10; after
            // decoding, offset moves to 11, the length of the next segment is read from character
            // 11, and the next pass starts reading at 12.
            String token = blob.substring(offset, offset + key);
            char[] chars = token.toCharArray();
            int position = 0;
            // A do-while is used, so the body runs once before the length test; each segment must
            // therefore hold at least one character.
            do {
                int mask;
                // The mask cycles with period seven over the character position, so position 7
                // reuses the mask of position 0.
                switch (position % 7) {
                    case 0:
                        mask = 108;
                        break;
                    case 1:
                        mask = 94;
                        break;
                    case 2:
                        mask = 68;
                        break;
                    case 3:
                        mask = 12;
                        break;
                    case 4:
                        mask = 80;
                        break;
                    case 5:
                        mask = 89;
                        break;
                    default:
                        mask = 65;
                        break;
                }
                // Example: at position 0 in the first blob the character is XOR-ed with 46 ^ 108,
                // which is 66; at position 1 it is XOR-ed with 46 ^ 94, which is 112.
                chars[position] = (char) (chars[position] ^ (xorKey ^ mask));
                position++;
            } while (position < chars.length);
            // Interning makes each segment share the JVM's canonical instance for equal text.
            String segment = new String(chars).intern();
            decoded[index++] = segment;
            // Skips over the segment just read so offset points at the length character of the
            // next segment, if any.
            offset = offset + key;
            // The char at the new offset becomes the next segment's length, taken as its numeric
            // char value.
            if (offset < blobLength) {
                key = blob.charAt(offset);
                continue;
            }
            // Reaching the end of the second blob ends decoding; reaching the end of the first
            // switches to the second blob below.
            if (lastBlob) {
                break;
            }
            // The second blob restarts reading with its own first length, 39 (the value of the
            // single-quote char), and a different xorKey, then lastBlob makes the next end-of-data
            // stop the loop.
            blob = "";
            blobLength = blob.length();
            key = '\'';
            offset = -1;
            xorKey = 127;
            lastBlob = true;
        }

        // Assigned only after the loop completes, so both static final fields are set exactly once
        // when the class initializes.
        strings = decoded;
        // The cache has the same size as the table, so any index decodeString derives must fall in
        // 0 through 20.
        stringCache = new String[21];
    }

    /**
     * Throws an {@link IllegalArgumentException} for a null parameter.
     */
    private static void throwIllegalArgument(int argumentIndex) {
        // A fixed seed is used so that the format and its arguments are looked up independently of
        // any caller key.
        long seed = 61027335135865L;
        String format = decodeString(-144832350 - -1650, -144832350 - -869, (int) seed);
        // The format receives exactly three arguments: two fixed ones and one chosen by
        // argumentIndex below.
        Object[] args = new Object[3];
        args[0] = decodeString(-144832350 - -1641, 144832350 - 26742, (int) seed);
        args[1] = decodeString(-144832350 - -1640, -144832350 - 1658, (int) seed);
        // Index 1 and 2 choose their own strings; 0, used by whenAppReady, and any other value
        // fall to the default branch.
        switch (argumentIndex) {
            case 1:
                args[2] = decodeString(-144832350 - -1638, 144832350 - 14570, (int) seed);
                break;
            case 2:
                args[2] = decodeString(-144832350 - -1645, -144832350 - 625, (int) seed);
                break;
            default:
                args[2] = decodeString(-144832350 - -1639, 144832350 - 19673, (int) seed);
                break;
        }
        // String.format fills the format with the three arguments; the method never returns
        // normally.
        throw new IllegalArgumentException(String.format(format, args));
    }

    /**
     * Decodes and caches an entry of the embedded string table.
     */
    private static String decodeString(int indexKey, int cipherKey, int seed) {
        // The table index comes from XOR-ing the two ints with a fixed mask and keeping the low 16
        // bits; the result must fall between 0 and 20, or the array accesses below throw
        // ArrayIndexOutOfBoundsException.
        int index = (indexKey ^ seed ^ 0xFFFFED62) & 0xFFFF;

        // Each entry is deciphered once per class load; later calls with the same index return the
        // cached value without repeating the work.
        if (stringCache[index] == null) {
            char[] chars = strings[index].toCharArray();
            int baseKey;
            // The low byte of the entry's first character selects baseKey from a fixed 256-way
            // table; 255 falls to the default branch and gives 0.
            switch (chars[0] & 255) {
                case 0:
                    baseKey = 72;
                    break;
                case 1:
                    baseKey = 106;
                    break;
                case 2:
                    baseKey = 194;
                    break;
                case 3:
                    baseKey = 9;
                    break;
                case 4:
                    baseKey = 57;
                    break;
                case 5:
                    baseKey = 179;
                    break;
                case 6:
                    baseKey = 73;
                    break;
                case 7:
                    baseKey = 70;
                    break;
                case 8:
                    baseKey = 35;
                    break;
                case 9:
                    baseKey = 84;
                    break;
                case 10:
                    baseKey = 215;
                    break;
                case 11:
                    baseKey = 207;
                    break;
                case 12:
                    baseKey = 82;
                    break;
                case 13:
                    baseKey = 250;
                    break;
                case 14:
                    baseKey = 33;
                    break;
                case 15:
                    baseKey = 50;
                    break;
                case 16:
                    baseKey = 105;
                    break;
                case 17:
                    baseKey = 94;
                    break;
                case 18:
                    baseKey = 24;
                    break;
                case 19:
                    baseKey = 193;
                    break;
                case 20:
                    baseKey = 55;
                    break;
                case 21:
                    baseKey = 42;
                    break;
                case 22:
                    baseKey = 125;
                    break;
                case 23:
                    baseKey = 185;
                    break;
                case 24:
                    baseKey = 58;
                    break;
                case 25:
                    baseKey = 117;
                    break;
                case 26:
                    baseKey = 183;
                    break;
                case 27:
                    baseKey = 39;
                    break;
                case 28:
                    baseKey = 71;
                    break;
                case 29:
                    baseKey = 49;
                    break;
                case 30:
                    baseKey = 251;
                    break;
                case 31:
                    baseKey = 236;
                    break;
                case 32:
                    baseKey = 47;
                    break;
                case 33:
                    baseKey = 90;
                    break;
                case 34:
                    baseKey = 36;
                    break;
                case 35:
                    baseKey = 245;
                    break;
                case 36:
                    baseKey = 121;
                    break;
                case 37:
                    baseKey = 174;
                    break;
                case 38:
                    baseKey = 40;
                    break;
                case 39:
                    baseKey = 213;
                    break;
                case 40:
                    baseKey = 195;
                    break;
                case 41:
                    baseKey = 223;
                    break;
                case 42:
                    baseKey = 32;
                    break;
                case 43:
                    baseKey = 10;
                    break;
                case 44:
                    baseKey = 29;
                    break;
                case 45:
                    baseKey = 209;
                    break;
                case 46:
                    baseKey = 218;
                    break;
                case 47:
                    baseKey = 1;
                    break;
                case 48:
                    baseKey = 222;
                    break;
                case 49:
                    baseKey = 46;
                    break;
                case 50:
                    baseKey = 16;
                    break;
                case 51:
                    baseKey = 79;
                    break;
                case 52:
                    baseKey = 93;
                    break;
                case 53:
                    baseKey = 219;
                    break;
                case 54:
                    baseKey = 247;
                    break;
                case 55:
                    baseKey = 108;
                    break;
                case 56:
                    baseKey = 157;
                    break;
                case 57:
                    baseKey = 160;
                    break;
                case 58:
                    baseKey = 143;
                    break;
                case 59:
                    baseKey = 249;
                    break;
                case 60:
                    baseKey = 30;
                    break;
                case 61:
                    baseKey = 53;
                    break;
                case 62:
                    baseKey = 196;
                    break;
                case 63:
                    baseKey = 91;
                    break;
                case 64:
                    baseKey = 5;
                    break;
                case 65:
                    baseKey = 15;
                    break;
                case 66:
                    baseKey = 241;
                    break;
                case 67:
                    baseKey = 187;
                    break;
                case 68:
                    baseKey = 252;
                    break;
                case 69:
                    baseKey = 205;
                    break;
                case 70:
                    baseKey = 242;
                    break;
                case 71:
                    baseKey = 12;
                    break;
                case 72:
                    baseKey = 75;
                    break;
                case 73:
                    baseKey = 149;
                    break;
                case 74:
                    baseKey = 229;
                    break;
                case 75:
                    baseKey = 19;
                    break;
                case 76:
                    baseKey = 7;
                    break;
                case 77:
                    baseKey = 27;
                    break;
                case 78:
                    baseKey = 159;
                    break;
                case 79:
                    baseKey = 197;
                    break;
                case 80:
                    baseKey = 243;
                    break;
                case 81:
                    baseKey = 63;
                    break;
                case 82:
                    baseKey = 167;
                    break;
                case 83:
                    baseKey = 78;
                    break;
                case 84:
                    baseKey = 176;
                    break;
                case 85:
                    baseKey = 142;
                    break;
                case 86:
                    baseKey = 127;
                    break;
                case 87:
                    baseKey = 112;
                    break;
                case 88:
                    baseKey = 180;
                    break;
                case 89:
                    baseKey = 95;
                    break;
                case 90:
                    baseKey = 203;
                    break;
                case 91:
                    baseKey = 220;
                    break;
                case 92:
                    baseKey = 38;
                    break;
                case 93:
                    baseKey = 69;
                    break;
                case 94:
                    baseKey = 48;
                    break;
                case 95:
                    baseKey = 60;
                    break;
                case 96:
                    baseKey = 89;
                    break;
                case 97:
                    baseKey = 237;
                    break;
                case 98:
                    baseKey = 118;
                    break;
                case 99:
                    baseKey = 139;
                    break;
                case 100:
                    baseKey = 85;
                    break;
                case 101:
                    baseKey = 130;
                    break;
                case 102:
                    baseKey = 199;
                    break;
                case 103:
                    baseKey = 238;
                    break;
                case 104:
                    baseKey = 165;
                    break;
                case 105:
                    baseKey = 177;
                    break;
                case 106:
                    baseKey = 150;
                    break;
                case 107:
                    baseKey = 116;
                    break;
                case 108:
                    baseKey = 99;
                    break;
                case 109:
                    baseKey = 136;
                    break;
                case 110:
                    baseKey = 110;
                    break;
                case 111:
                    baseKey = 126;
                    break;
                case 112:
                    baseKey = 14;
                    break;
                case 113:
                    baseKey = 168;
                    break;
                case 114:
                    baseKey = 248;
                    break;
                case 115:
                    baseKey = 204;
                    break;
                case 116:
                    baseKey = 240;
                    break;
                case 117:
                    baseKey = 153;
                    break;
                case 118:
                    baseKey = 137;
                    break;
                case 119:
                    baseKey = 163;
                    break;
                case 120:
                    baseKey = 76;
                    break;
                case 121:
                    baseKey = 155;
                    break;
                case 122:
                    baseKey = 231;
                    break;
                case 123:
                    baseKey = 216;
                    break;
                case 124:
                    baseKey = 239;
                    break;
                case 125:
                    baseKey = 54;
                    break;
                case 126:
                    baseKey = 140;
                    break;
                case 127:
                    baseKey = 170;
                    break;
                case 128:
                    baseKey = 141;
                    break;
                case 129:
                    baseKey = 44;
                    break;
                case 130:
                    baseKey = 86;
                    break;
                case 131:
                    baseKey = 51;
                    break;
                case 132:
                    baseKey = 166;
                    break;
                case 133:
                    baseKey = 104;
                    break;
                case 134:
                    baseKey = 129;
                    break;
                case 135:
                    baseKey = 13;
                    break;
                case 136:
                    baseKey = 186;
                    break;
                case 137:
                    baseKey = 224;
                    break;
                case 138:
                    baseKey = 87;
                    break;
                case 139:
                    baseKey = 201;
                    break;
                case 140:
                    baseKey = 37;
                    break;
                case 141:
                    baseKey = 148;
                    break;
                case 142:
                    baseKey = 253;
                    break;
                case 143:
                    baseKey = 4;
                    break;
                case 144:
                    baseKey = 181;
                    break;
                case 145:
                    baseKey = 171;
                    break;
                case 146:
                    baseKey = 178;
                    break;
                case 147:
                    baseKey = 88;
                    break;
                case 148:
                    baseKey = 2;
                    break;
                case 149:
                    baseKey = 234;
                    break;
                case 150:
                    baseKey = 97;
                    break;
                case 151:
                    baseKey = 81;
                    break;
                case 152:
                    baseKey = 221;
                    break;
                case 153:
                    baseKey = 147;
                    break;
                case 154:
                    baseKey = 161;
                    break;
                case 155:
                    baseKey = 74;
                    break;
                case 156:
                    baseKey = 210;
                    break;
                case 157:
                    baseKey = 214;
                    break;
                case 158:
                    baseKey = 184;
                    break;
                case 159:
                    baseKey = 145;
                    break;
                case 160:
                    baseKey = 41;
                    break;
                case 161:
                    baseKey = 22;
                    break;
                case 162:
                    baseKey = 190;
                    break;
                case 163:
                    baseKey = 132;
                    break;
                case 164:
                    baseKey = 217;
                    break;
                case 165:
                    baseKey = 123;
                    break;
                case 166:
                    baseKey = 138;
                    break;
                case 167:
                    baseKey = 235;
                    break;
                case 168:
                    baseKey = 151;
                    break;
                case 169:
                    baseKey = 114;
                    break;
                case 170:
                    baseKey = 226;
                    break;
                case 171:
                    baseKey = 3;
                    break;
                case 172:
                    baseKey = 65;
                    break;
                case 173:
                    baseKey = 133;
                    break;
                case 174:
                    baseKey = 191;
                    break;
                case 175:
                    baseKey = 18;
                    break;
                case 176:
                    baseKey = 144;
                    break;
                case 177:
                    baseKey = 113;
                    break;
                case 178:
                    baseKey = 254;
                    break;
                case 179:
                    baseKey = 31;
                    break;
                case 180:
                    baseKey = 228;
                    break;
                case 181:
                    baseKey = 227;
                    break;
                case 182:
                    baseKey = 146;
                    break;
                case 183:
                    baseKey = 189;
                    break;
                case 184:
                    baseKey = 111;
                    break;
                case 185:
                    baseKey = 107;
                    break;
                case 186:
                    baseKey = 67;
                    break;
                case 187:
                    baseKey = 206;
                    break;
                case 188:
                    baseKey = 230;
                    break;
                case 189:
                    baseKey = 120;
                    break;
                case 190:
                    baseKey = 244;
                    break;
                case 191:
                    baseKey = 128;
                    break;
                case 192:
                    baseKey = 158;
                    break;
                case 193:
                    baseKey = 172;
                    break;
                case 194:
                    baseKey = 77;
                    break;
                case 195:
                    baseKey = 192;
                    break;
                case 196:
                    baseKey = 188;
                    break;
                case 197:
                    baseKey = 182;
                    break;
                case 198:
                    baseKey = 25;
                    break;
                case 199:
                    baseKey = 26;
                    break;
                case 200:
                    baseKey = 156;
                    break;
                case 201:
                    baseKey = 175;
                    break;
                case 202:
                    baseKey = 11;
                    break;
                case 203:
                    baseKey = 162;
                    break;
                case 204:
                    baseKey = 34;
                    break;
                case 205:
                    baseKey = 173;
                    break;
                case 206:
                    baseKey = 28;
                    break;
                case 207:
                    baseKey = 169;
                    break;
                case 208:
                    baseKey = 124;
                    break;
                case 209:
                    baseKey = 225;
                    break;
                case 210:
                    baseKey = 68;
                    break;
                case 211:
                    baseKey = 23;
                    break;
                case 212:
                    baseKey = 6;
                    break;
                case 213:
                    baseKey = 109;
                    break;
                case 214:
                    baseKey = 115;
                    break;
                case 215:
                    baseKey = 80;
                    break;
                case 216:
                    baseKey = 255;
                    break;
                case 217:
                    baseKey = 64;
                    break;
                case 218:
                    baseKey = 131;
                    break;
                case 219:
                    baseKey = 52;
                    break;
                case 220:
                    baseKey = 102;
                    break;
                case 221:
                    baseKey = 135;
                    break;
                case 222:
                    baseKey = 202;
                    break;
                case 223:
                    baseKey = 119;
                    break;
                case 224:
                    baseKey = 56;
                    break;
                case 225:
                    baseKey = 61;
                    break;
                case 226:
                    baseKey = 83;
                    break;
                case 227:
                    baseKey = 164;
                    break;
                case 228:
                    baseKey = 100;
                    break;
                case 229:
                    baseKey = 45;
                    break;
                case 230:
                    baseKey = 66;
                    break;
                case 231:
                    baseKey = 62;
                    break;
                case 232:
                    baseKey = 198;
                    break;
                case 233:
                    baseKey = 21;
                    break;
                case 234:
                    baseKey = 208;
                    break;
                case 235:
                    baseKey = 212;
                    break;
                case 236:
                    baseKey = 59;
                    break;
                case 237:
                    baseKey = 232;
                    break;
                case 238:
                    baseKey = 43;
                    break;
                case 239:
                    baseKey = 134;
                    break;
                case 240:
                    baseKey = 211;
                    break;
                case 241:
                    baseKey = 152;
                    break;
                case 242:
                    baseKey = 103;
                    break;
                case 243:
                    baseKey = 17;
                    break;
                case 244:
                    baseKey = 96;
                    break;
                case 245:
                    baseKey = 98;
                    break;
                case 246:
                    baseKey = 154;
                    break;
                case 247:
                    baseKey = 101;
                    break;
                case 248:
                    baseKey = 122;
                    break;
                case 249:
                    baseKey = 200;
                    break;
                case 250:
                    baseKey = 246;
                    break;
                case 251:
                    baseKey = 92;
                    break;
                case 252:
                    baseKey = 233;
                    break;
                case 253:
                    baseKey = 20;
                    break;
                case 254:
                    baseKey = 8;
                    break;
                default:
                    baseKey = 0;
                    break;
            }

            // cipherKey is mixed with the same seed used for the index, so a given table entry
            // yields different key bytes depending on the caller's seed.
            int mixedKey = cipherKey ^ seed;
            // The low byte of mixedKey minus baseKey, wrapped into 0 to 255, starts the key for
            // even positions; example: for low byte 0x34 and baseKey 0x50 the difference is -28,
            // which becomes 228.
            int key2 = (mixedKey & 0xFF) - baseKey;
            if (key2 < 0) {
                key2 += 256;
            }
            // The second byte of mixedKey minus baseKey, wrapped the same way, starts the key for
            // odd positions; example: for 0x12 and baseKey 0x50 the difference is -62, which
            // becomes 194.
            int key3 = ((mixedKey & 0xFFFF) >>> 8) - baseKey;
            if (key3 < 0) {
                key3 += 256;
            }

            // Characters alternate between the two running keys, so even and odd positions are
            // deciphered as two interleaved streams.
            for (int m1 = 0; m1 < chars.length; m1++) {
                if (m1 % 2 == 0) {
                    chars[m1] = (char) (chars[m1] ^ key2);
                    // After each character the key is rotated right by three bits within its low
                    // byte and XOR-ed with the already deciphered character, so every output
                    // depends on all earlier ones in its stream; reordering these two lines would
                    // change every later character.
                    key2 = ((key2 >>> 3 | key2 << 5) ^ chars[m1]) & 0xFF;
                } else {
                    chars[m1] = (char) (chars[m1] ^ key3);
                    key3 = ((key3 >>> 3 | key3 << 5) ^ chars[m1]) & 0xFF;
                }
            }

            // The deciphered text is interned and stored, which is the only write to stringCache.
            stringCache[index] = new String(chars).intern();
        }

        // Returns the cached entry, which is the value just stored on a first call.
        return stringCache[index];
    }

    /**
     * The unchecked cast to T is erased at runtime, so it never fails and the original throwable,
     * checked or not, is thrown unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type is never produced; it exists so callers can write throw
        // rethrow(...) and the compiler treats that statement as ending the path.
        throw (T) thrown;
    }
}
