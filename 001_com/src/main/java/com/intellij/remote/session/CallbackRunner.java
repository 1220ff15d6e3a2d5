/*
 * Runnable that drives one callback through its host and passes the resulting receipt to a sink.
 * It reaches fields and methods through ReflectionHelper ids paired with a long key. The
 * constructor calls down() on a reflectively fetched semaphore, and release(long) calls up() on
 * one. run() invokes a host method and asks a handler for a Receipt. When the host marker is set,
 * it waits on a semaphore and reads a Pair from the host's AtomicReference. Delivery happens only
 * if that Pair is non-null and, with a marker, its first element passes a match check, and every
 * failure inside run() is swallowed.
 */
package com.intellij.remote.session;

import com.intellij.client.protocol.crypto.CryptoException;
import com.intellij.client.receipt.Receipt;
import com.intellij.openapi.util.Pair;
import com.intellij.util.concurrency.Semaphore;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

final class CallbackRunner implements Runnable {
    private final com.intellij.client.data.Message message;
    /**
     * A new Semaphore is created for each runner in the constructor.
     */
    private final Semaphore semaphore;
    /**
     * The host that created this runner, assigned before anything else in the constructor.
     */
    final CallbackHost this$0;

    /**
     * Any Throwable raised here, checked or not, leaves the constructor unchanged through
     * sneakyThrow, which is why no throws clause is needed.
     */
    CallbackRunner(CallbackHost host, com.intellij.client.data.Message message, long key) {
        try {
            this$0 = host;
            String marker = CallbackHost.marker();
            semaphore = new Semaphore();
            String markerCopy = marker;
            try {
                this.message = message;
                ((Semaphore) ReflectionHelper.getField(-836478542903751980L, key).get(this)).down();
                // Only a positive key together with bundle state 0 replaces the host marker; for
                // example, a key of -1 or a state of 1 leaves the marker as it is.
                if (key > 0L && CodeWithMeGuestBundle.getState() == 0) {
                    CallbackHost.setMarker("IgvaQ");
                }
                return;
            } catch (CryptoException e) {
                throw passThrough(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Calls up() on a semaphore found by id and the given key, and any lookup or call failure
     * escapes unchecked through sneakyThrow.
     */
    public void release(long key) {
        try {
            ((Semaphore) ReflectionHelper.getField(1688371070020004318L, key).get(this)).up();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void run() {
        // This one key serves every lookup in run(), while the two derived keys are only passed as
        // call arguments.
        long key = 10206895088354L;
        long firstCallKey = key ^ 0xcb8350729d3L;
        long deliverKey = key ^ 0x7fc0c2005086L;
        String marker = CallbackHost.marker();
        try {
            // Members are reached through reflection by encoded ids.
            Object owner = ReflectionHelper.getField(2402566105849970278L, key).get(this);
            Object[] args = ReflectionHelper.packArgs(firstCallKey);
            Method method = ReflectionHelper.getMethod(2402623332699725174L, key);
            try {
                // Each reflective call unwraps InvocationTargetException, so the outer catch sees
                // the callee's own exception.
                method.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object ownerAgain = ReflectionHelper.getField(2402566105849970278L, key).get(this);
            // The handler is read from a field of the owner and called with a field of this
            // runner, and its result is cast to Receipt.
            Object handler = ReflectionHelper.getField(2401608062499689149L, key).get(ownerAgain);
            Object[] handlerArgs = ReflectionHelper.packArgs(ReflectionHelper.getField(2401648757300906724L, key).get(this));
            Method handleMethod = ReflectionHelper.getMethod(2401749527118146183L, key);
            Receipt receipt;
            try {
                receipt = (Receipt) handleMethod.invoke(handler, handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object result;
            // Chooses the value to inspect: with no marker the receipt itself is used, and with a
            // marker a null receipt ends the run. Otherwise the method waits and then takes the
            // host's AtomicReference value.
            resolve: {
                Throwable failure;
                try {
                    result = receipt;
                    if (marker == null) {
                        break resolve;
                    }
                    try {
                        if (result != null) {
                            ((Semaphore) ReflectionHelper.getField(2402489130676690919L, key).get(this)).waitFor();
                            Object waitingOwner = ReflectionHelper.getField(2402566105849970278L, key).get(this);
                            result = ((AtomicReference) ReflectionHelper.getField(2415732097998099079L, key).get(waitingOwner)).get();
                            break resolve;
                        }
                        return;
                    } catch (Throwable inner) {
                        failure = inner;
                    }
                } catch (Throwable outer) {
                    try {
                        // This rethrow-and-catch only moves the Throwable into failure, because
                        // passThrough returns its argument unchanged.
                        throw passThrough(outer);
                    } catch (Throwable rethrown) {
                        failure = rethrown;
                    }
                }
                throw passThrough(failure);
            }
            Pair pair = (Pair) result;
            CallbackRunner runner;
            // With a marker, a field of this runner is asked through a reflective boolean method
            // whether it matches pair.first, and without a marker this check is skipped.
            accept: {
                Throwable failure;
                check: {
                    Throwable pending;
                    try {
                        if (pair == null) {
                            return;
                        }
                        try {
                            runner = this;
                            if (marker != null) {
                                try {
                                    Object current = ReflectionHelper.getField(2401648757300906724L, key).get(runner);
                                    Object[] matchArgs = ReflectionHelper.packArgs(pair.first);
                                    Method matchMethod = ReflectionHelper.getMethod(2401793264640271724L, key);
                                    boolean matches;
                                    try {
                                        matches = (Boolean) matchMethod.invoke(current, matchArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // For example, a match result of false returns here, so the
                                    // sink never receives the receipt.
                                    if (!matches) {
                                        return;
                                    }
                                    runner = this;
                                } catch (Throwable matchFailure) {
                                    failure = matchFailure;
                                    break check;
                                }
                            }
                            break accept;
                        } catch (Throwable inner) {
                            pending = inner;
                        }
                    } catch (Throwable outer) {
                        try {
                            throw passThrough(outer);
                        } catch (Throwable rethrown) {
                            pending = rethrown;
                        }
                    }
                    try {
                        throw passThrough(pending);
                    } catch (Throwable rethrown) {
                        failure = rethrown;
                    }
                }
                throw passThrough(failure);
            }
            // Delivery passes the original receipt rather than the Pair, together with deliverKey,
            // to a sink held by the owner.
            Object deliverOwner = ReflectionHelper.getField(2402566105849970278L, key).get(runner);
            Object sink = ReflectionHelper.getField(2414153517810147118L, key).get(deliverOwner);
            Object[] deliverArgs = ReflectionHelper.packArgs(receipt, deliverKey);
            Method deliverMethod = ReflectionHelper.getMethod(2401884421836604318L, key);
            try {
                deliverMethod.invoke(sink, deliverArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable ignored) {
            // Failures while running the callback are dropped.
        }
    }

    /**
     * Returns its argument so that callers can write throw passThrough(e).
     */
    private static Throwable passThrough(Throwable e) {
        return e;
    }

    /**
     * The cast to an inferred type parameter lets any Throwable, checked ones included, be thrown
     * without declaring it, so the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
