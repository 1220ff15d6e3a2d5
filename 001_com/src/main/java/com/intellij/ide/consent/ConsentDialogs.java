/*
 * Shows the IDE's consent and account dialogs and starts consent requests, turning each public
 * call into one or more reflective calls whose Method objects are chosen by long keys. Most public
 * methods take a long key, derive further keys from it with fixed XOR masks, build an argument
 * array and invoke a static Method, often one whose argument list has the shape of a private
 * method in this class. Dialog paths build a DialogWrapper, hide the splash screen and show it.
 * Request paths return a CompletableFuture completed later, either through a session callback run
 * on the Swing event thread or through work on the application executor. Every failure escapes
 * unchecked through rethrow, and dialog titles come from a lazily filled table of decoded strings.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.bridge.AccountData;
import com.intellij.ide.license.AccountListener;
import com.intellij.ide.license.AccountRecord;
import com.intellij.ide.license.AccountResult;
import com.intellij.ide.license.AccountStore;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.h;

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

/**
 * Holds only static methods and two static string tables, so no instance state is shared between
 * calls; the only mutable state is the decodedStrings cache.
 */
public final class ConsentDialogs {

    /**
     * Derives one key from index, reads a static value with get(null), and passes both, together
     * with the store and the string, to one static Method chosen by index.
     */
    public static void invokeConsentAction(long index, AccountStore accountStore, @NotNull @NlsSafe String someString) {
        try {
            // The mask only changes the key handed on to the target; the Method itself is still
            // looked up with the unmasked index.
            long invokeIndex = index ^ 0x3b4aca2f8338L;
            Object[] actionArgs = h.a(invokeIndex, accountStore, h.c(-3266041796545652985L, index).get(null), someString);
            Method guardedInvoke = h.d(-3265835548405640246L, index);
            try {
                // A null receiver is only valid because the looked-up Method is static; an
                // instance Method would fail with NullPointerException.
                guardedInvoke.invoke(null, actionArgs);
            } catch (InvocationTargetException badTarget2) {
                // Unwrapping makes the caller see the target's own exception instead of the
                // reflection wrapper, which keeps catch clauses higher up working on the real
                // type.
                throw badTarget2.getTargetException();
            }
        } catch (Throwable doubleRuning) {
            // rethrow always throws, so its return value is never used; writing throw in front
            // only tells the compiler that the method cannot fall through.
            throw rethrow(doubleRuning);
        }
    }

    /**
     * Looks up the consent and, if there is one, shows its dialog.
     *
     * @param consentCode key data for the reflective calls
     * @param direction text passed to the consent dialog
     */
    public static void showConsentDialog(@NotNull @NlsSafe long consentCode, @NotNull @NlsSafe String direction) {
        try {
            // Two independent keys come from the same code with different masks: consentIndex
            // feeds the lookup step and dialogIndex the dialog step.
            long consentIndex = consentCode ^ 0x22ed09e3cf11L;
            long dialogIndex = consentCode ^ 0x400faf00160fL;
            // The key is split into its top byte and its low 56 bits; for example
            // 0x0100000000000005 gives the byte 1 and the value 5, the same split that
            // findConsent's (byte, long) parameters expect.
            Object[] consentArgs = h.a((byte) (consentIndex >>> 56), consentIndex << 8 >>> 8);
            Method wrappedConsent = h.d(62099570785001073L, consentCode);
            Consent consent;
            try {
                // The argument shape (byte, long) and the Consent result match findConsent, which
                // returns the first consent of its list or null.
                consent = (Consent) wrappedConsent.invoke(null, consentArgs);
            } catch (InvocationTargetException lookupBad) {
                throw lookupBad.getTargetException();
            }
            Object dialogOrConsent = consent;
            // The sign bit of consentCode picks the branch: only a non-negative code runs the null
            // check and the dialog-building call.
            if (consentCode >= 0L) {
                if (dialogOrConsent == null) {
                    // No consent means nothing to ask about, so the method returns without hiding
                    // the splash or showing anything.
                    return;
                }
                // The (String, Consent, long) shape matches createDialogForConsent, which builds
                // the dialog through configureDialog.
                Object[] dialogArgs = h.a(direction, consent, dialogIndex);
                Method createDialog = h.d(61748408636121104L, consentCode);
                try {
                    dialogOrConsent = createDialog.invoke(null, dialogArgs);
                } catch (InvocationTargetException createBad) {
                    throw createBad.getTargetException();
                }
            }
            DialogWrapper dialog = (DialogWrapper) dialogOrConsent;
            // The splash is hidden first so that the modal dialog shown next is not left behind
            // the startup window.
            SplashManagerKt.hideSplash();
            dialog.show();
        } catch (Throwable failWrap) {
            throw rethrow(failWrap);
        }
    }

    /**
     * Combines flags and consentCode into one key, makes one no-argument static call, and then
     * passes its result to a second static call together with the store and the source.
     */
    public static void sendConsent(AccountStore accountStore,
                                   byte flags,
                                   long consentCode,
                                   ConsentSource source) {
        try {
            // flags becomes the top byte and the low 56 bits of consentCode the rest; for example
            // flags 2 with code 0xFF00000000000007 gives 0x0200000000000007, because the shifts
            // drop the code's own top byte.
            long compoundIndex = (long) flags << 56 | consentCode << 8 >>> 8;
            long factoryIndex  = compoundIndex ^ 0x693dd5e50fb6L;
            Object[] baseArgs = h.c();
            Method baseMethod = h.d(6783888860422353510L, compoundIndex);
            Object baseFactory;
            try {
                // The object returned here is only used as the last argument of the next call, so
                // the two calls must stay in this order.
                baseFactory = baseMethod.invoke(null, baseArgs);
            } catch (InvocationTargetException baseBad) {
                throw baseBad.getTargetException();
            }
            // factoryIndex is the combined key XOR a fixed mask and travels as data, while the
            // Method is still chosen by the unmasked compoundIndex.
            Object[] finalArgs  = h.a(factoryIndex, accountStore, source, baseFactory);
            Method factoryInstance = h.d(6783328858234609476L, compoundIndex);
            try {
                factoryInstance.invoke(null, finalArgs);
            } catch (InvocationTargetException factoryBad) {
                throw factoryBad.getTargetException();
            }
        } catch (Throwable noHandling) {
            throw rethrow(noHandling);
        }
    }

    /**
     * Builds a consent dialog for the store and source with one static call and shows it after the
     * splash is hidden.
     */
    public static void showWrapperDialog(long mixedFlags,
                                         AccountStore accountStore,
                                         @NotNull @NlsSafe ConsentSource source,
                                         @NotNull @NlsSafe String statKey) {
        try {
            long descriptorIndex = mixedFlags ^ 0x6637040b4bf7L;
            // Splits the masked key into its top byte and low 56 bits, the order in which
            // createConsentDialog takes them before joining them again.
            byte headerByte = (byte) (descriptorIndex >>> 56);
            long headerValue = descriptorIndex << 8 >>> 8;
            // The (byte, AccountStore, ConsentSource, String, long) shape matches
            // createConsentDialog, which wraps the store in a ClientSessionImpl.
            Object[] wrapperArgs = h.a(headerByte, accountStore, source, statKey, headerValue);
            Method wrapperMethod = h.d(5877978235981423857L, mixedFlags);
            DialogWrapper wrapper;
            try {
                // The result is cast to DialogWrapper without a check, so a target returning
                // another type fails here with ClassCastException, which rethrow passes on.
                wrapper = (DialogWrapper) wrapperMethod.invoke(null, wrapperArgs);
            } catch (InvocationTargetException wrapperBad) {
                throw wrapperBad.getTargetException();
            }
            DialogWrapper wrapperDialog = wrapper;
            SplashManagerKt.hideSplash();
            wrapperDialog.show();
        } catch (Throwable escapeWrapper) {
            throw rethrow(escapeWrapper);
        }
    }

    /**
     * Same two-step pattern as sendConsent: a no-argument static call yields an object that is
     * passed, with the factory, the flag, the optional detail and a derived key, to a second
     * static call.
     */
    public static void sendConsent0(ActionFactory actionFactory, boolean followUp, @Nullable String detail, byte signature, long conversationIndex) {
        try {
            // signature fills the top byte and conversationIndex the low 56 bits, so any top byte
            // already in conversationIndex is discarded.
            long baseIndex    = (long) signature << 56 | conversationIndex << 8 >>> 8;
            long sourceIndex  = baseIndex    ^ 0x22e698e9b891L;
            Object[] consentArgs  = h.c();
            Method createMethod = h.d(7114342316743200504L, baseIndex);
            Object consent;
            try {
                consent = createMethod.invoke(null, consentArgs);
            } catch (InvocationTargetException consentBad) {
                throw consentBad.getTargetException();
            }
            // detail may be null, as its annotation allows; it is passed on unchanged.
            Object[] targetArgs   = h.a(actionFactory, followUp, detail, sourceIndex, consent);
            Method send     = h.d(7114093982409545963L, baseIndex);
            try {
                send.invoke(null, targetArgs);
            } catch (InvocationTargetException targetBad) {
                throw targetBad.getTargetException();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Builds the dialog first, then runs a method on actionFactory, and only then shows the
     * dialog, so whatever that call changes is in place before the window appears.
     */
    public static void showActionDialog(ActionFactory actionFactory, boolean followUp, @Nullable String detail, @NotNull @NlsSafe long contextCode, @NotNull @NlsSafe String title) {
        try {
            long wrapperIndex = contextCode ^ 0x76668624ddb0L;
            long actionIndex = contextCode ^ 0x3f1c27bb14e7L;
            // The argument shape (ActionFactory, static value, String, long) matches
            // createWrapper, so the value read with get(null) stands in that method's
            // ConsentSource position.
            Object[] wrapperArgs = h.a(actionFactory, h.c(-2725697956614419982L, contextCode).get(null), title, wrapperIndex);
            Method wrapperMethod = h.d(-2725459780211429348L, contextCode);
            DialogWrapper wrapper;
            try {
                wrapper = (DialogWrapper) wrapperMethod.invoke(null, wrapperArgs);
            } catch (InvocationTargetException wrapperBad) {
                throw wrapperBad.getTargetException();
            }
            Object[] actionArgs = h.a(followUp, detail, actionIndex);
            Method actionMethod = h.d(-2725618311380607275L, contextCode);
            try {
                // Unlike the other calls here this one has actionFactory as receiver, so the
                // Method must be an instance method of that object's class.
                actionMethod.invoke(actionFactory, actionArgs);
            } catch (InvocationTargetException actionBad) {
                throw actionBad.getTargetException();
            }
            // Showing comes last; the splash is not hidden on this path.
            wrapper.show();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Gets an AccountRecord from targetStore, then wraps a blocking read of that record in a
     * Supplier that is handed, with the application executor, to a static call whose
     * CompletableFuture is returned.
     */
    public static CompletableFuture requestConsentAsync(AccountStore targetStore, AccountListener accountListener, long data) {
        try {
            long persistIndex = data ^ 0x366f563f9690L;
            // The first argument is a literal null, and the masked key is split into its top byte
            // and low 56 bits before it is passed.
            Object[] storeArgs     = h.a(null, accountListener, (byte) (int) (persistIndex >>> 56), persistIndex << 8 >>> 8);
            Method resolveRaw    = h.d(2409657972228657857L, data);
            AccountRecord recordW;
            try {
                // targetStore is the receiver, so a null store fails here with
                // NullPointerException before any work is scheduled.
                recordW = (AccountRecord) resolveRaw.invoke(targetStore, storeArgs);
            } catch (InvocationTargetException storeBad) {
                throw storeBad.getTargetException();
            }
            Object[] asyncArgs  = h.a((Supplier<AccountResult>) () -> {
                try {
                    long getIndex = 101848408933310L;
                    // The read on the record is given a bound of 30000 milliseconds, that is 30
                    // seconds, so the supplier does not wait on the record without limit.
                    Object[] getArgs  = h.a(30000L, TimeUnit.MILLISECONDS);
                    Method  getBlock  = h.d(4787113977317673794L, getIndex);
                    AccountResult result0;
                    try {
                        // recordW is captured effectively final, so each supplier reads exactly
                        // the record fetched in this call.
                        result0 = (AccountResult) getBlock.invoke(recordW, getArgs);
                    } catch (InvocationTargetException getBad) {
                        throw getBad.getTargetException();
                    }
                    return result0;
                } catch (Throwable fail0) {
                    // Failures inside the supplier, including checked ones, leave it unchecked
                    // through rethrow rather than being caught or logged here.
                    throw rethrow(fail0);
                }
            }, AppExecutorUtil.getAppExecutorService());
            Method asyncMethod  = h.d(2497106065585008981L, data);
            CompletableFuture consentFut;
            try {
                consentFut = (CompletableFuture) asyncMethod.invoke(null, asyncArgs);
            } catch (InvocationTargetException asyncBad) {
                throw asyncBad.getTargetException();
            }
            return consentFut;
        } catch (Throwable unhandled) {
            throw rethrow(unhandled);
        }
    }

    /**
     * Makes one static call and returns its future; the argument shape matches
     * scheduleConsentRequest, with the flag set to true and placeKey set to null.
     */
    public static CompletableFuture requestConsentFuture(long opcode, AccountStore requester, @NotNull @NlsSafe AccountListener listener, @NotNull @NlsSafe String meta) {
        try {
            long mixed = opcode ^ 0x517a3bbf7111L;
            Object[] futureArgs = h.a(requester, listener, true, mixed, null, meta);
            Method futureMethod = h.d(-8374319966208575257L, opcode);
            CompletableFuture future;
            try {
                future = (CompletableFuture) futureMethod.invoke(null, futureArgs);
            } catch (InvocationTargetException futureBad) {
                throw futureBad.getTargetException();
            }
            return future;
        } catch (Throwable escape) {
            throw rethrow(escape);
        }
    }

    /**
     * Schedules a request for user consent on the Swing UI thread.
     *
     * <p>Creates a client session for the given store and listener, attaches a callback
     * that completes the returned future, and then opens the dialog for that session.</p>
     *
     * @param accountSture       the store the client session is created for.
     * @param accountListener the listener passed to the client session.
     * @param isAgreement a flag passed on to the dialog.
     * @param bridgeData        key data for the reflective calls.
     * @param placeKey optional text passed on to the dialog.
     * @param key text passed on to the dialog.
     * @return a {@link CompletableFuture} completed through the session callback.
     *
     * @see SwingUtilities#invokeLater(Runnable)
     */
    private static CompletableFuture scheduleConsentRequest(AccountStore accountStore, AccountListener accountListener, boolean isAgreement, @Nullable long bridgeData, @Nullable @NotNull @NlsSafe String placeKey, @NotNull @NlsSafe String key) {
        try {
            // The future is created and returned at once; it completes only when the
            // FutureCallback registered on the event thread completes it.
            CompletableFuture future = new CompletableFuture<>();
            // All session and dialog work runs later on the Swing event thread, so the caller may
            // be on any thread and does not wait for the dialog.
            SwingUtilities.invokeLater(() -> {
                try {
                    // The keys are fixed here rather than taken from bridgeData; the three derived
                    // values come from the same base with different XOR masks.
                    long traceId = 119673908328324L;
                    long clientKey = traceId ^ 0x7c88f6a09d4L;
                    long flags = traceId ^ 0x5a2305e4b3d6L;
                    long variant = traceId ^ 0x73c47bf1afbbL;
                    ClientSessionImpl clientSession = new ClientSessionImpl(accountStore, accountListener);
                    // The callback gets its own key and the future it is to complete.
                    Object[] sessionArgs = h.a(flags, new FutureCallback(clientKey, future));

                    Method sessionMethod = h.d(8503518071745435530L, traceId);
                    try {
                        // The callback is attached before the dialog is opened, so anything the
                        // dialog reports through the session can already reach the future.
                        sessionMethod.invoke(clientSession, sessionArgs);
                    } catch (InvocationTargetException callbackError) {
                        throw callbackError.getTargetException();
                    }
                    // The session object is the first argument, so the dialog talks to the same
                    // session that holds the callback.
                    Object[] panelArgs = h.a(clientSession, isAgreement, placeKey, variant, key);
                    Method panelMethod = h.d(8471279601012428737L, traceId);
                    try {
                        panelMethod.invoke(null, panelArgs);
                    } catch (InvocationTargetException panelError) {
                        throw panelError.getTargetException();
                    }
                } catch (Throwable throwable) {
                    // An exception here is thrown on the event thread, not into the returned
                    // future, and nothing in this code completes the future in that case.
                    throw rethrow(throwable);
                }
            });

            return future;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Returns the version name of the application.
     */
    @NlsSafe
    private static String getAppVersionName() {
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
    }

    /**
     * <p>Determines whether consent has to be requested for the given {@link AccountResult}.</p>
     *
     * @return {@code true} if the result, its data or the data's text is missing,
     *         otherwise the answer of the result's own check.
     */
    private static boolean checkConsentNeeded(AccountResult accountResult, long bridgeData) {
        // bridge is the masked key later passed to the result's own check, while the Methods are
        // chosen by the unmasked bridgeData.
        try {
            long bridge = bridgeData ^ 0x3cf0d6433b6fL;
            // Whether loadStrings returns null decides which of the steps below run.
            String[] bridgeStrings = ConsentResources.loadStrings();
            Object bridgeConsent = accountResult;
            try {
                // With no string table, a null result ends the check with true; otherwise the
                // result is replaced by what its no-argument method returns.
                if (bridgeStrings == null) {
                    if (bridgeConsent == null) {
                        return true;
                    }
                    Object[] emptyArgs = h.c();
                    Method bridgeMethod = h.d(4912953707023087844L, bridgeData);
                    try {
                        bridgeConsent = bridgeMethod.invoke(accountResult, emptyArgs);
                    } catch (InvocationTargetException consentBad) {
                        throw consentBad.getTargetException();
                    }
                }
                // The sign of bridgeData decides whether the value is taken one level further
                // through AccountData; a negative key skips that step and uses the current value
                // as the text.
                if (bridgeData >= 0L) {
                    if (bridgeStrings == null) {
                        if (bridgeConsent == null) {
                            return true;
                        }
                        Object[] emptyArgs0 = h.c();
                        Method bridgeMethod0 = h.d(4912953707023087844L, bridgeData);
                        try {
                            bridgeConsent = bridgeMethod0.invoke(accountResult, emptyArgs0);
                        } catch (InvocationTargetException consentBad) {
                            throw consentBad.getTargetException();
                        }
                    }
                    // The cast has no check, so a value of another type fails with
                    // ClassCastException, which rethrow passes on.
                    AccountData accountData = (AccountData) bridgeConsent;
                    Object[] unloadArgs0 = h.c();
                    Method unloadAccount = h.d(5120953859203592990L, bridgeData);
                    try {
                        bridgeConsent = unloadAccount.invoke(accountData, unloadArgs0);
                    } catch (InvocationTargetException unloadBad) {
                        throw unloadBad.getTargetException();
                    }
                }
                // Whatever object remains is taken as the text; a null text means nothing usable
                // is known and counts as needing consent.
                String text0 = (String) bridgeConsent;
                if (text0 == null) {
                    return true;
                }
                Object[] displayArgs = h.a(bridge);
                Method displayConsent = h.d(4913011184036325601L, bridgeData);
                boolean showConsentDialog;
                try {
                    // The result's own check gets the masked key; its Boolean is unboxed, so a
                    // null answer would throw NullPointerException.
                    showConsentDialog = (Boolean) displayConsent.invoke(accountResult, displayArgs);
                } catch (InvocationTargetException displayBad) {
                    throw displayBad.getTargetException();
                }
                // Both returns yield the same value; the string table only decides which statement
                // is reached.
                if (bridgeStrings != null) {
                    return showConsentDialog;
                }
                return showConsentDialog ? true : false;
            } catch (IllegalArgumentException garbage1) {
                // passThrough returns the same object, so the IllegalArgumentException leaves with
                // its own type and stack trace and then goes through the outer rethrow as well.
                throw passThrough(garbage1);
            }
        } catch (Throwable failConsent) {
            throw rethrow(failConsent);
        }
    }

    /**
     * Returns the first consent of the EAP feedback list, or null when the list yields nothing.
     */
    @Nullable
    static Consent findConsent(byte flags, long accountCode) {
        try {
            // Joins flags as the top byte with the low 56 bits of accountCode, undoing the split
            // made by the caller; a negative flags byte therefore makes the combined key negative.
            long consentCode = (long) flags << 56 | accountCode << 8 >>> 8;
            String[] consentStrings = ConsentResources.loadStrings();
            // getFirst() takes the first part of what getConsents returns, and only that list is
            // searched.
            List<Consent> list = ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getFirst();
            Object[] consentData = h.c();
            Method getIterator = h.d(-3676513592940899812L, consentCode);
            Iterator consentList;
            try {
                // The iterator is taken through a no-argument call on the list, with the list as
                // receiver.
                consentList = (Iterator) getIterator.invoke(list, consentData);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object singleConsent = consentList;
            try {
                Object[] methodData = consentStrings;
                // The iteration runs when flags is negative or the string table is missing.
                if (flags < 0 || methodData == null) {
                    // With non-negative flags the call gets an empty argument array; with negative
                    // flags it gets the string table array as its argument list.
                    if (flags >= 0) {
                        methodData = h.c();
                    }
                    Method hasNext = h.d(-3692728572774455955L, consentCode);
                    boolean consentMap;
                    try {
                        consentMap = (Boolean) hasNext.invoke(consentList, methodData);
                    } catch (InvocationTargetException e0) {
                        throw e0.getTargetException();
                    }
                    // An empty iteration returns null, which showConsentDialog treats as nothing
                    // to show.
                    if (!consentMap) {
                        return null;
                    }
                    Object[] nextData = h.c();
                    Method getNext = h.d(-3692806863547110231L, consentCode);
                    try {
                        // Only one element is taken, so any later consents in the list are
                        // ignored.
                        singleConsent = getNext.invoke(consentList, nextData);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e1) {
                throw passThrough(e1);
            }
            return (Consent) singleConsent;
        } catch (Throwable fail0) {
            throw rethrow(fail0);
        }
    }

    /**
     * Joins the key, reads a listener from a static value, wraps store and listener in a new
     * ClientSessionImpl, and returns the dialog built by a static factory for that session.
     */
    private static DialogWrapper createConsentDialog(byte mixed0, AccountStore accountStore, @NotNull @NlsSafe ConsentSource consentSource, @NotNull @NlsSafe String messageKey, long consentMask) {
        try {
            // mixed0 becomes the top byte again, so showWrapperDialog's split and this join give
            // back the masked key.
            long consentIndex = (long) mixed0 << 56 | consentMask << 8 >>> 8;
            long factoryIndex = consentIndex ^ 0x55d7de151dfeL;
            // The listener comes from get(null) rather than from the caller, so each session built
            // here gets the same listener.
            AccountListener accountListener = (AccountListener) h.c(1853547069852888247L, consentIndex).get(null);
            // A new session is made on each call; sessions are not reused across dialogs.
            ClientSessionImpl clientSession = new ClientSessionImpl(accountStore, accountListener);
            Object[] factoryArgs = h.a(clientSession, consentSource, messageKey, factoryIndex);
            Method createWrapper = h.d(1901393653898932306L, consentIndex);
            DialogWrapper dialogCreate;
            try {
                dialogCreate = (DialogWrapper) createWrapper.invoke(null, factoryArgs);
            } catch (InvocationTargetException createEx) {
                throw createEx.getTargetException();
            }
            return dialogCreate;
        } catch (Throwable fail0) {
            throw rethrow(fail0);
        }
    }

    /**
     * Wraps construction of a ConsentDialogFactory in a Supplier and hands it, with the masked key
     * and the scope text, to a static call that returns the finished dialog.
     */
    private static DialogWrapper createWrapper(ActionFactory actionFactory, ConsentSource consentSource, @NotNull @NlsSafe String scope, long contextCode) {
        try {
            long traceScope = contextCode ^ 0x6b1ee108d44dL;
            // The factory is built only when the Supplier is asked for it, so nothing is built if
            // the receiving call never asks.
            Supplier<DialogWrapper> wrapperSupplier = () -> new ConsentDialogFactory(0x39492b8827c5L ^ 0x66378b871327L, actionFactory, consentSource, scope);
            // The (long, String, Supplier) shape matches configureDialog, which creates the dialog
            // from the supplier and then sets its size, colours and title.
            Object[] factoryArgs  = h.a(traceScope, scope, wrapperSupplier);
            Method  supplierMethod = h.d(548241006164183553L, contextCode);
            DialogWrapper wrapperSupplyer;
            try {
                wrapperSupplyer = (DialogWrapper) supplierMethod.invoke(null, factoryArgs);
            } catch (InvocationTargetException supplyEx) {
                throw supplyEx.getTargetException();
            }
            return wrapperSupplyer;
        } catch (Throwable boom) {
            throw rethrow(boom);
        }
    }

    /**
     * Same scheme as createWrapper, but the Supplier builds a ConsentDialog for the given consent
     * and text.
     */
    private static DialogWrapper createDialogForConsent(@NotNull @NlsSafe String further, Consent consent, long complete) {
        try {
            long flags = complete ^ 0xdef2daac502L;
            Supplier<DialogWrapper> wrapperSupplier = () -> {
                // The key is a fixed value of two XORed constants, split below into its top byte
                // and low 56 bits for the ConsentDialog constructor.
                long keyCode = 0x6b6639147d6fL ^ 0x4af2ad39c37aL;
                return new ConsentDialog(further, (byte) (int) (keyCode >>> 56), consent, keyCode << 8 >>> 8);
            };
            // further is passed twice: once into the supplier for the dialog body and once for the
            // title parameter.
            Object[] dialogArgs = h.a(flags, further, wrapperSupplier);
            Method wrapperDialog = h.d(1645178064169737038L, complete);
            DialogWrapper dialogKey;
            try {
                dialogKey = (DialogWrapper) wrapperDialog.invoke(null, dialogArgs);
            } catch (InvocationTargetException dialogEx) {
                throw dialogEx.getTargetException();
            }
            return dialogKey;
        } catch (Throwable keyThrow) {
            throw rethrow(keyThrow);
        }
    }

    // Creates the dialog from the supplier and applies the common size, colours, title and window listener.
    private static DialogWrapper configureDialog(@NotNull @NlsSafe long flags, @NotNull @NlsSafe String prompt, @NotNull Supplier creator) {
        try {
            // When the string table is missing, the dialog is created by a no-argument call on
            // creator, matching Supplier.get.
            String[] messageStrings = ConsentResources.loadStrings();
            Object wrapperThis = creator;
            if (messageStrings == null) {
                Object[] dialogArgs = h.c();
                Method wrapperCreator = h.d(-3451408850497320843L, flags);
                try {
                    wrapperThis = wrapperCreator.invoke(creator, dialogArgs);
                } catch (InvocationTargetException creatorBad) {
                    throw creatorBad.getTargetException();
                }
            }
            DialogWrapper wrapper = (DialogWrapper) wrapperThis;
            // Every dialog from this path gets the fixed 600 by 500 size and cannot be resized, so
            // content must fit that size.
            wrapper.setSize(600, 500);
            wrapper.getContentPanel().setBackground(JBColor.background());
            // The content panel and the root pane are both given the theme background, so no gap
            // shows a different colour.
            wrapper.getRootPane().setBackground(JBColor.background());
            wrapper.setResizable(false);
            // The bundle key is decoded with flags' low 32 bits as the third argument, so a
            // different flags value selects a different table slot; prompt is the one message
            // parameter.
            wrapper.setTitle(IdeBundle.message(decodeString(-602528790 - -(char) -30068, -602528790 - -(char) -30713, (int) flags),
                    new Object[]{prompt}));
            // A WindowCloser is attached to each dialog's window, tied to that dialog.
            wrapper.getWindow().addWindowListener(new WindowCloser(wrapper));

            return wrapper;
        } catch (Throwable configureBad) {
            throw rethrow(configureBad);
        }
    }

    /**
     * Uses a fixed key and, when the string table is missing, first checks whether consent is
     * needed; if so it starts a request for the account's id, and otherwise returns the future of
     * a static call on the result alone.
     */
    private static CompletionStage checkAndRequest(AccountStore accountStore, AccountListener accountListener, String text, AccountResult accountResult) {
        try {
            // The Methods here are chosen by this fixed value, and the two derived keys come from
            // it with fixed masks.
            long dataIndex = 16669042544550L;
            long bridgeIndex = dataIndex ^ 0x30c5829a499aL;
            long consentStrings  = dataIndex ^ 0x4f2cba9ef76eL;
            String[] bridgeStrings  = ConsentResources.loadStrings();
            // With a string table present the check is skipped and the method goes straight to the
            // last call.
            if (bridgeStrings == null) {
                // The (AccountResult, long) shape matches checkConsentNeeded, which answers true
                // for missing result, data or text.
                Object[] checkArgs = h.a(accountResult, bridgeIndex);
                Method checkMethod = h.d(988446738550356606L, dataIndex);
                boolean newAccount;
                try {
                    newAccount = (Boolean) checkMethod.invoke(null, checkArgs);
                } catch (InvocationTargetException accBad) {
                    throw accBad.getTargetException();
                }
                // Only when the check answers true is the account id read and a request started;
                // false falls through to the last call.
                if (newAccount) {
                    Object[] consentArgs = h.c();
                    Method idMethod = h.d(988262931236983796L, dataIndex);
                    Object accountId;
                    try {
                        accountId = idMethod.invoke(accountResult, consentArgs);
                    } catch (InvocationTargetException idBad) {
                        throw idBad.getTargetException();
                    }
                    // The shape matches scheduleConsentRequest with the flag false, the account id
                    // as placeKey and text as the last argument.
                    Object[] consentAccountArgs = h.a(accountStore, accountListener, false, consentStrings, accountId, text);
                    Method accountMethod = h.d(988379635069533848L, dataIndex);
                    try {
                        return (CompletableFuture) accountMethod.invoke(null, consentAccountArgs);
                    } catch (InvocationTargetException consentBad) {
                        throw consentBad.getTargetException();
                    }
                }
            }
            // The result is cast to CompletableFuture but returned as a CompletionStage, so
            // callers see only the stage interface.
            Object[] activeArgs = h.a(accountResult);
            Method consentMethod = h.d(988197562606203922L, dataIndex);
            try {
                return (CompletableFuture) consentMethod.invoke(null, activeArgs);
            } catch (InvocationTargetException finalConsentBad) {
                throw finalConsentBad.getTargetException();
            }
        } catch (Throwable rethrown) {
            throw rethrow(rethrown);
        }
    }

    /**
     * Returns its argument unchanged so catch blocks can write throw passThrough(e) and keep the
     * exception's type and stack trace.
     */
    private static IllegalArgumentException passThrough(IllegalArgumentException exception) {
        return exception;
    }

    /**
     * Decodes and caches one entry of encodedStrings; the slot is chosen from index and
     * fixedValue, and the two XOR keys come from xorMask, fixedValue and the entry's first
     * character.
     */
    private static String decodeString(int index, int xorMask, int fixedValue) {
        // The slot is index XOR fixedValue XOR a fixed constant, cut to 16 bits; it must fall in 0
        // to 14, or the array access throws ArrayIndexOutOfBoundsException.
        int pos = (index ^ fixedValue ^ 0x7fb4) & 0xffff;

        // An entry is decoded only once; later calls for the same slot return the cached string.
        if (decodedStrings[pos] == null) {
            // декодируем encodedStrings[pos] в массив символов
            char[] buffer = encodedStrings[pos].toCharArray();

            int noise;
            // The low byte of the entry's first character picks one value from this 256-entry
            // table, and that value is taken off both keys below; cases 0 to 254 are listed and
            // 255 falls to default.
            switch (buffer[0] & 0xFF) {
                case 0:   noise = 46;   break;
                case 1:   noise = 149;  break;
                case 2:   noise = 200;  break;
                case 3:   noise = 205;  break;
                case 4:   noise = 234;  break;
                case 5:   noise = 186;  break;
                case 6:   noise = 114;  break;
                case 7:   noise = 127;  break;
                case 8:   noise = 189;  break;
                case 9:   noise = 5;    break;
                case 10:  noise = 36;   break;
                case 11:  noise = 17;   break;
                case 12:  noise = 221;  break;
                case 13:  noise = 73;   break;
                case 14:  noise = 26;   break;
                case 15:  noise = 44;   break;
                case 16:  noise = 243;  break;
                case 17:  noise = 119;  break;
                case 18:  noise = 198;  break;
                case 19:  noise = 224;  break;
                case 20:  noise = 8;    break;
                case 21:  noise = 199;  break;
                case 22:  noise = 1;    break;
                case 23:  noise = 47;   break;
                case 24:  noise = 144;  break;
                case 25:  noise = 61;   break;
                case 26:  noise = 6;    break;
                case 27:  noise = 16;   break;
                case 28:  noise = 181;  break;
                case 29:  noise = 105;  break;
                case 30:  noise = 202;  break;
                case 31:  noise = 154;  break;
                case 32:  noise = 160;  break;
                case 33:  noise = 227;  break;
                case 34:  noise = 142;  break;
                case 35:  noise = 109;  break;
                case 36:  noise = 91;   break;
                case 37:  noise = 192;  break;
                case 38:  noise = 62;   break;
                case 39:  noise = 207;  break;
                case 40:  noise = 106;  break;
                case 41:  noise = 194;  break;
                case 42:  noise = 118;  break;
                case 43:  noise = 255;  break;
                case 44:  noise = 96;   break;
                case 45:  noise = 57;   break;
                case 46:  noise = 210;  break;
                case 47:  noise = 135;  break;
                case 48:  noise = 95;   break;
                case 49:  noise = 187;  break;
                case 50:  noise = 37;   break;
                case 51:  noise = 143;  break;
                case 52:  noise = 159;  break;
                case 53:  noise = 166;  break;
                case 54:  noise = 103;  break;
                case 55:  noise = 133;  break;
                case 56:  noise = 197;  break;
                case 57:  noise = 107;  break;
                case 58:  noise = 126;  break;
                case 59:  noise = 239;  break;
                case 60:  noise = 247;  break;
                case 61:  noise = 184;  break;
                case 62:  noise = 55;   break;
                case 63:  noise = 9;    break;
                case 64:  noise = 83;   break;
                case 65:  noise = 117;  break;
                case 66:  noise = 115;  break;
                case 67:  noise = 215;  break;
                case 68:  noise = 94;   break;
                case 69:  noise = 136;  break;
                case 70:  noise = 131;  break;
                case 71:  noise = 128;  break;
                case 72:  noise = 152;  break;
                case 73:  noise = 172;  break;
                case 74:  noise = 23;   break;
                case 75:  noise = 223;  break;
                case 76:  noise = 158;  break;
                case 77:  noise = 188;  break;
                case 78:  noise = 145;  break;
                case 79:  noise = 43;   break;
                case 80:  noise = 89;   break;
                case 81:  noise = 111;  break;
                case 82:  noise = 211;  break;
                case 83:  noise = 84;   break;
                case 84:  noise = 220;  break;
                case 85:  noise = 67;   break;
                case 86:  noise = 48;   break;
                case 87:  noise = 250;  break;
                case 88:  noise = 162;  break;
                case 89:  noise = 165;  break;
                case 90:  noise = 63;   break;
                case 91:  noise = 86;   break;
                case 92:  noise = 76;   break;
                case 93:  noise = 34;   break;
                case 94:  noise = 45;   break;
                case 95:  noise = 208;  break;
                case 96:  noise = 212;  break;
                case 97:  noise = 201;  break;
                case 98:  noise = 54;   break;
                case 99:  noise = 238;  break;
                case 100: noise = 248;  break;
                case 101: noise = 185;  break;
                case 102: noise = 81;    break;
                case 103: noise = 82;    break;
                case 104: noise = 49;    break;
                case 105: noise = 148;   break;
                case 106: noise = 254;   break;
                case 107: noise = 110;   break;
                case 108: noise = 19;    break;
                case 109: noise = 251;   break;
                case 110: noise = 196;   break;
                case 111: noise = 56;    break;
                case 112: noise = 230;   break;
                case 113: noise = 253;   break;
                case 114: noise = 22;    break;
                case 115: noise = 218;   break;
                case 116: noise = 125;   break;
                case 117: noise = 156;   break;
                case 118: noise = 35;    break;
                case 119: noise = 59;    break;
                case 120: noise = 229;   break;
                case 121: noise = 112;   break;
                case 122: noise = 102;   break;
                case 123: noise = 24;    break;
                case 124: noise = 174;   break;
                case 125: noise = 80;    break;
                case 126: noise = 21;    break;
                case 127: noise = 32;    break;
                case 128: noise = 42;    break;
                case 129: noise = 155;   break;
                case 130: noise = 33;    break;
                case 131: noise = 52;    break;
                case 132: noise = 209;   break;
                case 133: noise = 92;    break;
                case 134: noise = 222;   break;
                case 135: noise = 214;   break;
                case 136: noise = 15;    break;
                case 137: noise = 191;   break;
                case 138: noise = 204;   break;
                case 139: noise = 28;    break;
                case 140: noise = 242;   break;
                case 141: noise = 85;    break;
                case 142: noise = 193;   break;
                case 143: noise = 41;    break;
                case 144: noise = 182;   break;
                case 145: noise = 75;    break;
                case 146: noise = 90;    break;
                case 147: noise = 7;     break;
                case 148: noise = 151;   break;
                case 149: noise = 88;    break;
                case 150: noise = 139;   break;
                case 151: noise = 138;   break;
                case 152: noise = 69;    break;
                case 153: noise = 66;    break;
                case 154: noise = 147;   break;
                case 155: noise = 104;   break;
                case 156: noise = 244;   break;
                case 157: noise = 70;    break;
                case 158: noise = 168;   break;
                case 159: noise = 226;   break;
                case 160: noise = 99;    break;
                case 161: noise = 11;    break;
                case 162: noise = 203;   break;
                case 163: noise = 140;   break;
                case 164: noise = 217;   break;
                case 165: noise = 150;   break;
                case 166: noise = 141;   break;
                case 167: noise = 38;    break;
                case 168: noise = 173;   break;
                case 169: noise = 10;    break;
                case 170: noise = 74;    break;
                case 171: noise = 113;   break;
                case 172: noise = 25;    break;
                case 173: noise = 153;   break;
                case 174: noise = 108;   break;
                case 175: noise = 219;   break;
                case 176: noise = 157;   break;
                case 177: noise = 51;    break;
                case 178: noise = 64;    break;
                case 179: noise = 245;   break;
                case 180: noise = 58;    break;
                case 181: noise = 170;   break;
                case 182: noise = 206;   break;
                case 183: noise = 176;   break;
                case 184: noise = 179;   break;
                case 185: noise = 29;    break;
                case 186: noise = 190;   break;
                case 187: noise = 60;    break;
                case 188: noise = 2;     break;
                case 189: noise = 72;    break;
                case 190: noise = 13;    break;
                case 191: noise = 30;    break;
                case 192: noise = 225;   break;
                case 193: noise = 130;   break;
                case 194: noise = 14;    break;
                case 195: noise = 53;    break;
                case 196: noise = 236;   break;
                case 197: noise = 78;    break;
                case 198: noise = 195;   break;
                case 199: noise = 231;   break;
                case 200: noise = 31;    break;
                case 201: noise = 137;   break;
                case 202: noise = 12;    break;
                case 203: noise = 98;    break;
                case 204: noise = 77;    break;
                case 205: noise = 213;   break;
                case 206: noise = 232;   break;
                case 207: noise = 121;   break;
                case 208: noise = 240;   break;
                case 209: noise = 246;   break;
                case 210: noise = 241;   break;
                case 211: noise = 161;   break;
                case 212: noise = 237;   break;
                case 213: noise = 40;    break;
                case 214: noise = 39;    break;
                case 215: noise = 177;   break;
                case 216: noise = 50;    break;
                case 217: noise = 228;   break;
                case 218: noise = 4;     break;
                case 219: noise = 27;    break;
                case 220: noise = 87;    break;
                case 221: noise = 71;    break;
                case 222: noise = 249;   break;
                case 223: noise = 93;    break;
                case 224: noise = 134;   break;
                case 225: noise = 235;   break;
                case 226: noise = 122;   break;
                case 227: noise = 97;    break;
                case 228: noise = 180;   break;
                case 229: noise = 183;   break;
                case 230: noise = 20;    break;
                case 231: noise = 252;   break;
                case 232: noise = 120;   break;
                case 233: noise = 175;   break;
                case 234: noise = 132;   break;
                case 235: noise = 169;   break;
                case 236: noise = 123;   break;
                case 237: noise = 68;    break;
                case 238: noise = 171;   break;
                case 239: noise = 0;     break;
                case 240: noise = 129;   break;
                case 241: noise = 100;   break;
                case 242: noise = 65;    break;
                case 243: noise = 116;   break;
                case 244: noise = 124;   break;
                case 245: noise = 18;    break;
                case 246: noise = 79;    break;
                case 247: noise = 3;     break;
                case 248: noise = 163;   break;
                case 249: noise = 101;   break;
                case 250: noise = 178;   break;
                case 251: noise = 164;   break;
                case 252: noise = 216;   break;
                case 253: noise = 167;   break;
                case 254: noise = 233;  break;
                default:  noise = 146; break;
            }

            // XOR-ключи для чётных и нечётных позиций
            int mixedKey = xorMask ^ fixedValue;
            // The even key is the low byte of mixedKey minus the table value, wrapped into 0 to
            // 255; for example a low byte of 16 with a table value of 46 gives -30, plus 256 gives
            // 226.
            int evenKey = (mixedKey & 0xFF) - noise;           // младшие 8 бит
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd key uses bits 8 to 15 of mixedKey in the same way, so the two halves of the
            // mask drive the two keys.
            int oddKey = ((mixedKey & 0xFFFF) >>> 8) - noise;  // старшие 8 бит
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Прогоняем XOR по buffer[i]
            for (int i = 0; i < buffer.length; i++) {
                char c = buffer[i];
                // Even and odd positions use separate keys, each updated only from characters at
                // its own parity.
                if (i % 2 == 0) {
                    buffer[i] = (char) (c ^ evenKey);
                    // The key is rotated right by 3 within 8 bits and XORed with the decoded
                    // character; for example key 1 rotates to 32, so each output depends on all
                    // earlier outputs of the same parity.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ buffer[i]) & 0xFF;
                } else {
                    buffer[i] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ buffer[i]) & 0xFF;
                }
            }

            // кэшируем в decodedStrings и возвращаем
            decodedStrings[pos] = new String(buffer).intern();
        }
        // Decoded strings are interned, so equal results share one instance.
        return decodedStrings[pos];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T makes the compiler treat any Throwable, checked or not, as
        // allowed here, so it leaves without being wrapped.
        throw (T) thrown;
    }

    /**
     * Holds the 15 entries unpacked by the static initializer; decodeString reads but never
     * changes them.
     */
    private static final String[] encodedStrings;
    /**
     * Same size as encodedStrings; each slot stays null until decodeString first fills it.
     */
    private static  final String[] decodedStrings;

    // Unpacks the two packed string blobs into the table used by decodeString.
    static {
        // The table has room for 15 entries, so the two blobs together must hold at most 15
        // chunks.
        String[] encodedTmp = new String[15];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        // The first chunk's length is fixed here; each later chunk's length is read from the
        // character just after the previous chunk.
        char chunkLength = '\u0012';
        int position = -1;
        int key = 33;
        boolean secondBlob = false;
        while (true) {
            // Pre-incrementing skips the length character: after an 18-character chunk at 0 to 17,
            // position becomes 18, the length is read there, and the next chunk starts at 19.
            position++;
            char[] chunk = blob.substring(position, position + chunkLength).toCharArray();
            int charIndex = 0;
            // The do-while touches index 0 before testing, so each chunk must have at least one
            // character.
            do {
                int salt;
                // The salt cycles through seven values by position in the chunk, so characters 0
                // and 7 get the same salt.
                switch (charIndex % 7) {
                    case 0:
                        salt = 14;
                        break;
                    case 1:
                        salt = 83;
                        break;
                    case 2:
                        salt = 32;
                        break;
                    case 3:
                        salt = 100;
                        break;
                    case 4:
                        salt = 120;
                        break;
                    case 5:
                        salt = 9;
                        break;
                    default:
                        salt = 109;
                        break;
                }
                // Each character is XORed with the blob's key XOR the salt, giving seven masks per
                // blob.
                chunk[charIndex] = (char) (chunk[charIndex] ^ (key ^ salt));
                charIndex++;
            } while (charIndex < chunk.length);
            encodedTmp[count++] = new String(chunk).intern();
            // More data left means another chunk follows and its length is read here.
            if ((position += chunkLength) < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            // After the second blob is used up the loop ends; after the first, the state switches
            // to the second blob.
            if (secondBlob) {
                break;
            }
            blob = "";
            blobLength = blob.length();
            // The second blob starts with its own first chunk length of 20 and key 86, and
            // position is reset so the next increment starts it at 0.
            chunkLength = '\u0014';
            position = -1;
            key = 86;
            secondBlob = true;
        }
        // Only now are the unpacked entries published to the final field, so decodeString sees the
        // complete table.
        encodedStrings = encodedTmp;
        decodedStrings = new String[15];
    }
}
