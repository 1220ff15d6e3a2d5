/*
 * Records usage events for a guest session through a chain of calls that are looked up by
 * reflection. ReflectionHelper locates each call from a constant id plus a long key that the
 * caller supplies. Most public methods follow one path: they derive per-step keys from the
 * caller's key by XOR, get a builder from a method on this instance, and add name/value pairs
 * through a method on that builder. They then build a List of data and pass an event object and
 * that list to a logging method on this instance. The remaining methods create, use or clear
 * buffer and sender objects that live in instance fields, checking the field for null first. Every
 * failure, checked or not, leaves unchanged through sneakyThrow.
 */
package com.intellij.ide.guest;

import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps no per-event state of its own beyond the identity and version read at construction and the
 * two volatile slots. Each call recomputes its reflective targets, so the same key must be
 * supplied on every call that expects the same target.
 */
public class GuestEventBridge {
    /**
     * Starts at zero in the static initializer.
     */
    private static final AtomicInteger sessionCounter;
    /**
     * Read once in the constructor from a reflectively called static method; the result is unboxed
     * from Long, so a null result would fail construction with a NullPointerException.
     */
    private final long guestId;
    /**
     * Read once in the constructor by calling a method on an object taken from a static field;
     * unboxed from Integer, so a null result also fails construction.
     */
    protected final int version;
    /**
     * Volatile, so a reference written by one thread is visible to other threads without extra
     * locking.
     */
    protected volatile EventBuffer buffer;
    /**
     * Volatile for the same cross-thread visibility as the buffer slot.
     */
    protected volatile EventSender sender;
    /**
     * Shared by all instances and replaced wholesale through setBundles.
     */
    private static CodeWithMeGuestBundle[] bundles;

    static {
        // Installs a one-element array whose single slot is null, so getBundles never returns null
        // unless setBundles is later given null.
        setBundles(new CodeWithMeGuestBundle[1]);
        sessionCounter = new AtomicInteger(0);
    }

    /**
     * Package-private, so instances are created only from this package. Both final fields are
     * assigned inside the try; throw sneakyThrow(t) in the catch lets the compiler accept that no
     * path leaves them unassigned.
     */
    GuestEventBridge() {
        try {
            // The same key is passed to every lookup in the constructor, so a different key
            // changes which members are resolved.
            long key = 116683248048150L;
            Object[] idArgs = ReflectionHelper.emptyArgs();
            // A null target means the resolved method is invoked as static.
            guestId = (Long) invoke(ReflectionHelper.findMethod(1847183743944289797L, key), null, idArgs);
            // A static field is read with get(null); its value becomes the receiver for the next
            // call.
            Object holder = ReflectionHelper.findField(1893445590148933567L, key).get(null);
            Object[] versionArgs = ReflectionHelper.emptyArgs();
            version = (Integer) invoke(ReflectionHelper.findMethod(1893221042019166216L, key), holder, versionArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The caller's key selects the dispatch method, and the same key XORed with a constant becomes
     * the first argument passed to it. Only the lambda sees event and pairs, so event.log(pairs)
     * runs only if and when the resolved method runs the Runnable.
     */
    protected void logEvent(long key, VarargEventId event, List pairs) {
        try {
            // The cast fixes the lambda's target type to Runnable so that it can be packed into
            // the Object argument array.
            Object[] args = ReflectionHelper.args(key ^ 0x572fffc4261L, (Runnable) () -> event.log(pairs));
            invoke(ReflectionHelper.findMethod(-2640219108379744350L, key), null, args);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns a builder already holding two entries: a static key field paired with an int read
     * from this instance, and a static EventField paired with the time elapsed since a long
     * instance field. The same add method is used for both entries, and each call's return value
     * is the receiver of the next.
     */
    @NotNull
    protected EventDataBuilder addField(byte keyHigh, long key) {
        try {
            // the top byte of the key is passed separately from the rest
            long fullKey = (long) keyHigh << 56 | key << 8 >>> 8;
            // One derived key is passed to both add calls, while the lookups themselves use
            // fullKey.
            long addKey = fullKey ^ 0x1e51353d4963L;
            EventDataBuilder builder = new EventDataBuilder();
            // getInt(this) reads the int from this instance, so the resolved field must be a
            // non-static int field of this class or a superclass.
            Object[] versionArgs = ReflectionHelper.args(addKey, ReflectionHelper.findField(-620421731611885660L, fullKey).get(null),
                    Integer.valueOf(ReflectionHelper.findField(-620824325388087482L, fullKey).getInt(this)));
            Object withVersion = invoke(ReflectionHelper.findMethod(-620724726483359518L, fullKey), builder, versionArgs);
            EventField field = (EventField) ReflectionHelper.findField(-620873719453860148L, fullKey).get(null);
            Object[] timeArgs = ReflectionHelper.emptyArgs();
            // The current time is taken from a reflectively resolved static method rather than
            // read directly, and the elapsed value is now minus the stored long, so a stored value
            // later than now gives a negative elapsed value.
            long now = (Long) invoke(ReflectionHelper.findMethod(-826415197550345440L, fullKey), null, timeArgs);
            Object[] elapsedArgs = ReflectionHelper.args(addKey, field,
                    Long.valueOf(now - ReflectionHelper.findField(-620658301829514625L, fullKey).getLong(this)));
            // The add method's return value is cast to EventDataBuilder; any other return type
            // would fail here with ClassCastException.
            return (EventDataBuilder) invoke(ReflectionHelper.findMethod(-620724726483359518L, fullKey), withVersion, elapsedArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The argument list holds only the key XORed with a constant; the resolved method is called as
     * static.
     */
    public void flushEvents(long key) {
        try {
            Object[] args = ReflectionHelper.args(key ^ 0x7875c2bd8670L);
            invoke(ReflectionHelper.findMethod(2321692288938015815L, key), null, args);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Adds three boolean pairs in the order value, primaryEntity, contextRelated, builds the data
     * and logs it. Each step's return value is the receiver of the next, so the order of the add
     * calls sets the order of the pairs.
     */
    public void addEventField(boolean value, long key, boolean primaryEntity, boolean contextRelated) {
        try {
            long builderKey = key ^ 0x7aa0810b95b8L;
            // builderKey is split into its top byte and its low 56 bits. Example:
            // 0xAB00000000001234 gives a high part of 0xAB (171, passed as byte -85) and a low
            // part of 0x1234, which a receiver can recombine in the same way as addField.
            int builderKeyHigh = (int) (builderKey >>> 56);
            long builderKeyLow = builderKey << 8 >>> 8;
            // Every add call in this method uses this single derived key, while the build and log
            // steps each get their own.
            long addKey = key ^ 0x64f1b436dcdbL;
            long buildKey = key ^ 0x7f533406c2bdL;
            long logKey = key ^ 0x4d826fb4bab7L;
            Object[] builderArgs = ReflectionHelper.args((byte) builderKeyHigh, builderKeyLow);
            Object builder = invoke(ReflectionHelper.findMethod(7122542312607113343L, key), this, builderArgs);
            // The pair's name comes from a static field read with get(null); the primitive value
            // is boxed so that it fits the Object argument array.
            Object[] valueArgs = ReflectionHelper.args(addKey, ReflectionHelper.findField(7122726990966734387L, key).get(null), Boolean.valueOf(value));
            Object withValue = invoke(ReflectionHelper.findMethod(7123221844330806618L, key), builder, valueArgs);
            Object[] primaryArgs = ReflectionHelper.args(addKey, ReflectionHelper.findField(7122935596990197959L, key).get(null), Boolean.valueOf(primaryEntity));
            Object withPrimary = invoke(ReflectionHelper.findMethod(7123221844330806618L, key), withValue, primaryArgs);
            Object[] contextArgs = ReflectionHelper.args(addKey, ReflectionHelper.findField(7122905575447926444L, key).get(null), Boolean.valueOf(contextRelated));
            Object withContext = invoke(ReflectionHelper.findMethod(7123221844330806618L, key), withPrimary, contextArgs);
            Object[] buildArgs = ReflectionHelper.args(buildKey);
            // The build step's result is cast to List, so a build method returning anything else
            // fails here rather than at the logging call.
            List data = (List) invoke(ReflectionHelper.findMethod(7122494838278616861L, key), withContext, buildArgs);
            // The logged event is a static field value read at log time, after the data is built.
            Object[] logArgs = ReflectionHelper.args(logKey, ReflectionHelper.findField(7122688959785365153L, key).get(null), data);
            invoke(ReflectionHelper.findMethod(7122625911391609583L, key), this, logArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Has the same flow as addEventField without the value pair, so it logs only the primaryEntity
     * and contextRelated pairs, in that order. The XOR constants differ, so the same caller key
     * resolves different steps than in addEventField.
     */
    public void setEventAttributes(boolean primaryEntity, boolean contextRelated, long key) {
        try {
            long builderKey = key ^ 0xc9a4f0c4258L;
            int builderKeyHigh = (int) (builderKey >>> 56);
            long builderKeyLow = builderKey << 8 >>> 8;
            long addKey = key ^ 0x12cb7a310b3bL;
            long buildKey = key ^ 0x969fa01155dL;
            long logKey = key ^ 0x3bb8a1b36d57L;
            Object[] builderArgs = ReflectionHelper.args((byte) builderKeyHigh, builderKeyLow);
            Object builder = invoke(ReflectionHelper.findMethod(-5388508275683280993L, key), this, builderArgs);
            // Both add calls reuse one method id and addKey and differ only in the static name
            // field and the boxed flag.
            Object[] primaryArgs = ReflectionHelper.args(addKey, ReflectionHelper.findField(-5386338089653578347L, key).get(null), Boolean.valueOf(primaryEntity));
            Object withPrimary = invoke(ReflectionHelper.findMethod(-5387797482973156678L, key), builder, primaryArgs);
            Object[] contextArgs = ReflectionHelper.args(addKey, ReflectionHelper.findField(-5386817625585198995L, key).get(null), Boolean.valueOf(contextRelated));
            Object withContext = invoke(ReflectionHelper.findMethod(-5387797482973156678L, key), withPrimary, contextArgs);
            Object[] buildArgs = ReflectionHelper.args(buildKey);
            List data = (List) invoke(ReflectionHelper.findMethod(-5388458636708044547L, key), withContext, buildArgs);
            Object[] logArgs = ReflectionHelper.args(logKey, ReflectionHelper.findField(-5386743330843990262L, key).get(null), data);
            invoke(ReflectionHelper.findMethod(-5388327440852798193L, key), this, logArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Logs one boolean pair. Unlike addEventField, the event object is read before the builder is
     * created and the built data is kept as a plain Object, so no List cast is made.
     */
    public void logFlagEvent(long key, boolean value) {
        try {
            long builderKey = key ^ 0x68ee0b15ec1fL;
            int builderKeyHigh = (int) (builderKey >>> 56);
            long builderKeyLow = builderKey << 8 >>> 8;
            long addKey = key ^ 0x76bf3e28a57cL;
            long buildKey = key ^ 0x6d1dbe18bb1aL;
            long logKey = key ^ 0x5fcce5aac310L;
            // The event object is read first; if this lookup fails, no builder is requested.
            Object event = ReflectionHelper.findField(1979788597003774653L, key).get(null);
            Object[] builderArgs = ReflectionHelper.args((byte) builderKeyHigh, builderKeyLow);
            Object builder = invoke(ReflectionHelper.findMethod(1981381738818738648L, key), this, builderArgs);
            Object[] valueArgs = ReflectionHelper.args(addKey, ReflectionHelper.findField(1979889794991041632L, key).get(null), Boolean.valueOf(value));
            Object withValue = invoke(ReflectionHelper.findMethod(1980975567435826429L, key), builder, valueArgs);
            Object[] buildArgs = ReflectionHelper.args(buildKey);
            // The built data is passed on uncast, so the logging step receives it whatever its
            // type.
            Object data = invoke(ReflectionHelper.findMethod(1981369564758806202L, key), withValue, buildArgs);
            Object[] logArgs = ReflectionHelper.args(logKey, event, data);
            invoke(ReflectionHelper.findMethod(1981501140715641672L, key), this, logArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Logs one boolean pair and, like addEventField, casts the built data to List and reads the
     * event field only at the logging step. The caller key comes second in the parameter list,
     * unlike logFlagEvent.
     */
    public void logBooleanEvent(boolean value, long key) {
        try {
            long builderKey = key ^ 0x550f0c97666aL;
            int builderKeyHigh = (int) (builderKey >>> 56);
            long builderKeyLow = builderKey << 8 >>> 8;
            long addKey = key ^ 0x4b5e39aa2f09L;
            long buildKey = key ^ 0x50fcb99a316fL;
            long logKey = key ^ 0x622de2284965L;
            Object[] builderArgs = ReflectionHelper.args((byte) builderKeyHigh, builderKeyLow);
            Object builder = invoke(ReflectionHelper.findMethod(-7995448649725373523L, key), this, builderArgs);
            Object[] valueArgs = ReflectionHelper.args(addKey, ReflectionHelper.findField(-7995246297307918879L, key).get(null), Boolean.valueOf(value));
            Object withValue = invoke(ReflectionHelper.findMethod(-7995882575287611768L, key), builder, valueArgs);
            Object[] buildArgs = ReflectionHelper.args(buildKey);
            List data = (List) invoke(ReflectionHelper.findMethod(-7995577097190210353L, key), withValue, buildArgs);
            Object[] logArgs = ReflectionHelper.args(logKey, ReflectionHelper.findField(-7994661426265187006L, key).get(null), data);
            invoke(ReflectionHelper.findMethod(-7995427379358887619L, key), this, logArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Logs one pair whose value is the given EventKind object itself, which goes into the argument
     * array unboxed. The event object is read before the builder is requested.
     */
    public void logKind(@NotNull EventKind kind, long key) {
        try {
            long builderKey = key ^ 0x1ba6f36367fL;
            int builderKeyHigh = (int) (builderKey >>> 56);
            long builderKeyLow = builderKey << 8 >>> 8;
            long addKey = key ^ 0x1feb5a0b7f1cL;
            long buildKey = key ^ 0x449da3b617aL;
            long logKey = key ^ 0x369881891970L;
            Object event = ReflectionHelper.findField(-4532176750495970660L, key).get(null);
            Object[] builderArgs = ReflectionHelper.args((byte) builderKeyHigh, builderKeyLow);
            Object builder = invoke(ReflectionHelper.findMethod(-4530865978298383432L, key), this, builderArgs);
            // kind is annotated @NotNull; nothing here checks it, so a null reaches the add method
            // unchanged.
            Object[] valueArgs = ReflectionHelper.args(addKey, ReflectionHelper.findField(-4532265758456195680L, key).get(null), kind);
            Object withValue = invoke(ReflectionHelper.findMethod(-4531254973167673699L, key), builder, valueArgs);
            Object[] buildArgs = ReflectionHelper.args(buildKey);
            Object data = invoke(ReflectionHelper.findMethod(-4530810017131277094L, key), withValue, buildArgs);
            Object[] logArgs = ReflectionHelper.args(logKey, event, data);
            invoke(ReflectionHelper.findMethod(-4530659031143890648L, key), this, logArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Has the same flow as logKind with an EventOrigin value in place of the kind.
     */
    public void logOrigin(long key, @NotNull EventOrigin origin) {
        try {
            long builderKey = key ^ 0x577a4ae94220L;
            int builderKeyHigh = (int) (builderKey >>> 56);
            long builderKeyLow = builderKey << 8 >>> 8;
            long addKey = key ^ 0x492b7fd40b43L;
            long buildKey = key ^ 0x5289ffe41525L;
            long logKey = key ^ 0x6058a4566d2fL;
            Object event = ReflectionHelper.findField(-5385152627546574521L, key).get(null);
            Object[] builderArgs = ReflectionHelper.args((byte) builderKeyHigh, builderKeyLow);
            Object builder = invoke(ReflectionHelper.findMethod(-5386173600237602841L, key), this, builderArgs);
            // The origin object is passed as the pair's value, with no conversion.
            Object[] valueArgs = ReflectionHelper.args(addKey, ReflectionHelper.findField(-5385106089928011523L, key).get(null), origin);
            Object withValue = invoke(ReflectionHelper.findMethod(-5385485622292960574L, key), builder, valueArgs);
            Object[] buildArgs = ReflectionHelper.args(buildKey);
            Object data = invoke(ReflectionHelper.findMethod(-5386302356872454011L, key), withValue, buildArgs);
            Object[] logArgs = ReflectionHelper.args(logKey, event, data);
            invoke(ReflectionHelper.findMethod(-5386151919571978889L, key), this, logArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void logInputEvent(long key, @Nullable FusInputEvent inputEvent) {
        try {
            long builderKey = key ^ 0x4fb5b7bc9c75L;
            int builderKeyHigh = (int) (builderKey >>> 56);
            long builderKeyLow = builderKey << 8 >>> 8;
            long addKey = key ^ 0x51e48281d516L;
            long buildKey = key ^ 0x4a4602b1cb70L;
            long logKey = key ^ 0x78975903b37aL;
            Object event = ReflectionHelper.findField(7714823305873946317L, key).get(null);
            Object[] builderArgs = ReflectionHelper.args((byte) builderKeyHigh, builderKeyLow);
            Object builder = invoke(ReflectionHelper.findMethod(7716196038399617458L, key), this, builderArgs);
            // ReflectionHelper.args receives inputEvent even when it is null.
            Object[] valueArgs = ReflectionHelper.args(addKey, ReflectionHelper.findField(7714899983580625758L, key).get(null), inputEvent);
            Object withValue = invoke(ReflectionHelper.findMethod(7716902103692932247L, key), builder, valueArgs);
            Object[] buildArgs = ReflectionHelper.args(buildKey);
            Object data = invoke(ReflectionHelper.findMethod(7716102418757418704L, key), withValue, buildArgs);
            Object[] logArgs = ReflectionHelper.args(logKey, event, data);
            invoke(ReflectionHelper.findMethod(7716235792964283170L, key), this, logArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends whatever the buffer slot currently holds by calling a method on it, and returns
     * quietly when the slot is null.
     */
    public void sendBuffered(long key) {
        try {
            long sendKey = key ^ 0x6c37a4717f64L;
            // The field is looked up and read once for the null check and again for the call.
            if (ReflectionHelper.findField(-997494496558563772L, key).get(this) == null) {
                return;
            }
            EventBuffer current = (EventBuffer) ReflectionHelper.findField(-997494496558563772L, key).get(this);
            Object[] args = ReflectionHelper.args(sendKey);
            // The send call gets only the derived key; the buffer object itself is the receiver.
            invoke(ReflectionHelper.findMethod(-996915766719641465L, key), current, args);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Replaces the buffer slot with a new EventBuffer built from this instance, the group, a
     * derived key, the event id and the input event. Nothing is called on the previous buffer, so
     * unlike clearBuffer this simply overwrites it.
     */
    public void addEvent(@NotNull EventGroup group, byte keyHigh, @Nullable String eventId, @Nullable FusInputEvent inputEvent, long key) {
        try {
            // Uses the same recombination as addField: keyHigh becomes the top byte and key
            // supplies the low 56 bits.
            long fullKey = (long) keyHigh << 56 | key << 8 >>> 8;
            long bufferKey = fullKey ^ 0x45ccd404c0a7L;
            // eventId and inputEvent may be null; they go to the constructor unchanged.
            EventBuffer newBuffer = new EventBuffer(this, group, bufferKey, eventId, inputEvent);
            ReflectionHelper.findField(-5512043685454381075L, fullKey).set(this, newBuffer);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * If the slot holds a value, a method is called on it with the flag and a derived key, and
     * then the slot is set to null. The slot is cleared even when it was already null.
     */
    public void clearBuffer(byte keyHigh, boolean primaryEntity, long key) {
        try {
            long fullKey = (long) keyHigh << 56 | key << 8 >>> 8;
            long resetKey = fullKey ^ 0xf7cab53e111L;
            if (ReflectionHelper.findField(-8269053549246594734L, fullKey).get(this) != null) {
                Object current = ReflectionHelper.findField(-8269053549246594734L, fullKey).get(this);
                // The argument order here is the flag first and then the key, the reverse of
                // disableSender.
                Object[] args = ReflectionHelper.args(primaryEntity, resetKey);
                invoke(ReflectionHelper.findMethod(-8269704883314397656L, fullKey), current, args);
            }
            // Runs only if the call above returned normally; an exception from that call leaves
            // the slot set.
            ReflectionHelper.findField(-8269053549246594734L, fullKey).set(this, null);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Calls a method on the current sender with a derived key, or does nothing when the sender
     * slot is null. The slot is left unchanged in both cases.
     */
    public void flushSender(long key) {
        try {
            long flushKey = key ^ 0x5c38b3a5bb35L;
            if (ReflectionHelper.findField(4328976561993971491L, key).get(this) == null) {
                return;
            }
            EventSender current = (EventSender) ReflectionHelper.findField(4328976561993971491L, key).get(this);
            Object[] args = ReflectionHelper.args(flushKey);
            invoke(ReflectionHelper.findMethod(4329047599813792690L, key), current, args);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Calls a method on the current sender with a derived key and the flag, in that order. It
     * returns early when the slot is null and never clears it.
     */
    public void disableSender(long key, boolean primaryEntity) {
        try {
            long disableKey = key ^ 0x607a7f6893deL;
            if (ReflectionHelper.findField(-3243448670829700660L, key).get(this) == null) {
                return;
            }
            EventSender current = (EventSender) ReflectionHelper.findField(-3243448670829700660L, key).get(this);
            Object[] args = ReflectionHelper.args(disableKey, primaryEntity);
            invoke(ReflectionHelper.findMethod(-3243316613495854622L, key), current, args);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Splits a derived key into a top byte and low 56 bits, as the event methods do, and passes
     * both to a method on the current sender. It returns early when the slot is null.
     */
    public void refreshSender(long key) {
        try {
            long refreshKey = key ^ 0x3c8e40c0ce2fL;
            // The split is computed before the null check, so it is wasted work when there is no
            // sender, but it has no side effects.
            int refreshKeyHigh = (int) (refreshKey >>> 56);
            long refreshKeyLow = refreshKey << 8 >>> 8;
            if (ReflectionHelper.findField(-6781679104924980526L, key).get(this) == null) {
                return;
            }
            EventSender current = (EventSender) ReflectionHelper.findField(-6781679104924980526L, key).get(this);
            Object[] args = ReflectionHelper.args((byte) refreshKeyHigh, refreshKeyLow);
            invoke(ReflectionHelper.findMethod(-6781496945966817914L, key), current, args);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Stores a new EventSender built from this instance and a derived key into the resolved field,
     * replacing any earlier value without calling anything on it.
     */
    public void initSender(long key) {
        try {
            EventSender newSender = new EventSender(this, key ^ 0x18a611442260L);
            ReflectionHelper.findField(-7273110441692245984L, key).set(this, newSender);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * If the slot holds a value, a method is called on it with a derived key and the flag, and
     * then the slot is set to null. Whatever the flag, the slot ends up empty after a normal
     * return.
     */
    public void setSenderEnabled(long key, boolean enabled) {
        try {
            long senderKey = key ^ 0x7bdd29b091ceL;
            if (ReflectionHelper.findField(2510722056451156455L, key).get(this) != null) {
                Object current = ReflectionHelper.findField(2510722056451156455L, key).get(this);
                Object[] args = ReflectionHelper.args(senderKey, enabled);
                invoke(ReflectionHelper.findMethod(2510431229978622209L, key), current, args);
            }
            // The field is cleared regardless of the enabled argument.
            ReflectionHelper.findField(2510722056451156455L, key).set(this, null);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Logs an event whose data comes from a builder with no pairs added: request the builder,
     * build, then log. Any content comes from the builder step alone.
     */
    public void addStringField(long key) {
        try {
            long builderKey = key ^ 0x45069c963937L;
            int builderKeyHigh = (int) (builderKey >>> 56);
            long builderKeyLow = builderKey << 8 >>> 8;
            long buildKey = key ^ 0x40f5299b6e32L;
            long logKey = key ^ 0x722472291638L;
            Object event = ReflectionHelper.findField(-3576708917517354095L, key).get(null);
            Object[] builderArgs = ReflectionHelper.args((byte) builderKeyHigh, builderKeyLow);
            // The builder comes from a method on this, invoked with the split key.
            Object builder = invoke(ReflectionHelper.findMethod(-3578279396152226576L, key), this, builderArgs);
            Object[] buildArgs = ReflectionHelper.args(buildKey);
            Object data = invoke(ReflectionHelper.findMethod(-3578372723669476462L, key), builder, buildArgs);
            Object[] logArgs = ReflectionHelper.args(logKey, event, data);
            invoke(ReflectionHelper.findMethod(-3578223010133258656L, key), this, logArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Has the same three-step flow as addStringField (builder, build, log) with its own constants
     * and lookup ids.
     */
    public void addIntField(long key) {
        try {
            long builderKey = key ^ 0x204b2bc4478eL;
            int builderKeyHigh = (int) (builderKey >>> 56);
            long builderKeyLow = builderKey << 8 >>> 8;
            long buildKey = key ^ 0x25b89ec9108bL;
            long logKey = key ^ 0x1769c57b6881L;
            Object event = ReflectionHelper.findField(-5699887122198798138L, key).get(null);
            Object[] builderArgs = ReflectionHelper.args((byte) builderKeyHigh, builderKeyLow);
            Object builder = invoke(ReflectionHelper.findMethod(-5697615839928438199L, key), this, builderArgs);
            Object[] buildArgs = ReflectionHelper.args(buildKey);
            Object data = invoke(ReflectionHelper.findMethod(-5697487035965004501L, key), builder, buildArgs);
            Object[] logArgs = ReflectionHelper.args(logKey, event, data);
            invoke(ReflectionHelper.findMethod(-5697338934054178599L, key), this, logArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Adds a boolean pair and then a pair holding the given ObjectField before building and
     * logging. The event field is read only after both pairs are added.
     */
    public void addObjectField(boolean versioned, ObjectField field, long key) {
        try {
            long builderKey = key ^ 0x77ea9e181f1eL;
            int builderKeyHigh = (int) (builderKey >>> 56);
            long builderKeyLow = builderKey << 8 >>> 8;
            long addKey = key ^ 0x69bbab25567dL;
            long buildKey = key ^ 0x72192b15481bL;
            long logKey = key ^ 0x40c870a73011L;
            Object[] builderArgs = ReflectionHelper.args((byte) builderKeyHigh, builderKeyLow);
            Object builder = invoke(ReflectionHelper.findMethod(-1693820524570776871L, key), this, builderArgs);
            Object[] versionedArgs = ReflectionHelper.args(addKey, ReflectionHelper.findField(-1693618167320202091L, key).get(null), Boolean.valueOf(versioned));
            Object withVersioned = invoke(ReflectionHelper.findMethod(-1694257477615323140L, key), builder, versionedArgs);
            Object[] fieldArgs = ReflectionHelper.args(addKey, ReflectionHelper.findField(-1695271710933068726L, key).get(null), field);
            // The second add result is cast to EventDataBuilder, so a different return type fails
            // here before anything is logged.
            EventDataBuilder withField = (EventDataBuilder) invoke(ReflectionHelper.findMethod(-1694257477615323140L, key), withVersioned, fieldArgs);
            Object event = ReflectionHelper.findField(-1695060138570390580L, key).get(null);
            Object[] buildArgs = ReflectionHelper.args(buildKey);
            Object data = invoke(ReflectionHelper.findMethod(-1693878908317467205L, key), withField, buildArgs);
            Object[] logArgs = ReflectionHelper.args(logKey, event, data);
            invoke(ReflectionHelper.findMethod(-1693727511085651895L, key), this, logArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Has the same builder, build and log flow with no pairs, keyed by its own constants.
     */
    public void addLongField(long key) {
        try {
            long builderKey = key ^ 0x2bb8c51d6a18L;
            int builderKeyHigh = (int) (builderKey >>> 56);
            long builderKeyLow = builderKey << 8 >>> 8;
            long buildKey = key ^ 0x2e4b70103d1dL;
            long logKey = key ^ 0x1c9a2ba24517L;
            Object event = ReflectionHelper.findField(-7101579929884636761L, key).get(null);
            Object[] builderArgs = ReflectionHelper.args((byte) builderKeyHigh, builderKeyLow);
            Object builder = invoke(ReflectionHelper.findMethod(-7099912273984741409L, key), this, builderArgs);
            Object[] buildArgs = ReflectionHelper.args(buildKey);
            Object data = invoke(ReflectionHelper.findMethod(-7099785956891260739L, key), builder, buildArgs);
            Object[] logArgs = ReflectionHelper.args(logKey, event, data);
            invoke(ReflectionHelper.findMethod(-7099652549465367217L, key), this, logArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Has the same builder, build and log flow with no pairs, keyed by its own constants.
     */
    public void addDoubleField(long key) {
        try {
            long builderKey = key ^ 0x817fbdb77b6L;
            int builderKeyHigh = (int) (builderKey >>> 56);
            long builderKeyLow = builderKey << 8 >>> 8;
            long buildKey = key ^ 0xde44ed620b3L;
            long logKey = key ^ 0x3f35156458b9L;
            Object event = ReflectionHelper.findField(-9161338754229388359L, key).get(null);
            Object[] builderArgs = ReflectionHelper.args((byte) builderKeyHigh, builderKeyLow);
            Object builder = invoke(ReflectionHelper.findMethod(-9163091550728486287L, key), this, builderArgs);
            Object[] buildArgs = ReflectionHelper.args(buildKey);
            Object data = invoke(ReflectionHelper.findMethod(-9163033145573468909L, key), builder, buildArgs);
            Object[] logArgs = ReflectionHelper.args(logKey, event, data);
            invoke(ReflectionHelper.findMethod(-9162903088968924959L, key), this, logArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Takes its key split into a top byte and low 56 bits, recombines it as addField does, and
     * then runs the builder, build and log flow with no pairs. Every later key and lookup derives
     * from the recombined value.
     */
    public void addTextField(byte keyHigh, long key) {
        try {
            long fullKey = (long) keyHigh << 56 | key << 8 >>> 8;
            long builderKey = fullKey ^ 0x5d4e8133cb8fL;
            int builderKeyHigh = (int) (builderKey >>> 56);
            long builderKeyLow = builderKey << 8 >>> 8;
            long buildKey = fullKey ^ 0x58bd343e9c8aL;
            long logKey = fullKey ^ 0x6a6c6f8ce480L;
            Object event = ReflectionHelper.findField(4388149489844697043L, fullKey).get(null);
            Object[] builderArgs = ReflectionHelper.args((byte) builderKeyHigh, builderKeyLow);
            Object builder = invoke(ReflectionHelper.findMethod(4390866223846047304L, fullKey), this, builderArgs);
            Object[] buildArgs = ReflectionHelper.args(buildKey);
            Object data = invoke(ReflectionHelper.findMethod(4390737780794075434L, fullKey), builder, buildArgs);
            Object[] logArgs = ReflectionHelper.args(logKey, event, data);
            invoke(ReflectionHelper.findMethod(4390870451631766744L, fullKey), this, logArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Has the same builder, build and log flow with no pairs as addStringField.
     */
    public void addEnumField(long key) {
        try {
            long builderKey = key ^ 0x7b6776aa8c4dL;
            int builderKeyHigh = (int) (builderKey >>> 56);
            long builderKeyLow = builderKey << 8 >>> 8;
            long buildKey = key ^ 0x7e94c3a7db48L;
            long logKey = key ^ 0x4c459815a342L;
            Object event = ReflectionHelper.findField(8874253227846590503L, key).get(null);
            Object[] builderArgs = ReflectionHelper.args((byte) builderKeyHigh, builderKeyLow);
            Object builder = invoke(ReflectionHelper.findMethod(8875851290459240842L, key), this, builderArgs);
            Object[] buildArgs = ReflectionHelper.args(buildKey);
            Object data = invoke(ReflectionHelper.findMethod(8875801664167571176L, key), builder, buildArgs);
            Object[] logArgs = ReflectionHelper.args(logKey, event, data);
            invoke(ReflectionHelper.findMethod(8875934336149125914L, key), this, logArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Recombines the split key and adds one pair whose value is the given EventTarget. It then
     * casts the built data to List and logs it with a static event field read at log time.
     */
    public void addCollectionField(EventTarget type, byte keyHigh, long key) {
        try {
            long fullKey = (long) keyHigh << 56 | key << 8 >>> 8;
            long builderKey = fullKey ^ 0xca29ae2eee9L;
            int builderKeyHigh = (int) (builderKey >>> 56);
            long builderKeyLow = builderKey << 8 >>> 8;
            long addKey = fullKey ^ 0x12f3afdfa78aL;
            long buildKey = fullKey ^ 0x9512fefb9ecL;
            long logKey = fullKey ^ 0x3b80745dc1e6L;
            Object[] builderArgs = ReflectionHelper.args((byte) builderKeyHigh, builderKeyLow);
            Object builder = invoke(ReflectionHelper.findMethod(1840050838195378990L, fullKey), this, builderArgs);
            // type is passed without a null check; a null reaches the add method as is.
            Object[] typeArgs = ReflectionHelper.args(addKey, ReflectionHelper.findField(1841329132127078815L, fullKey).get(null), type);
            Object withType = invoke(ReflectionHelper.findMethod(1840761156949149195L, fullKey), builder, typeArgs);
            Object[] buildArgs = ReflectionHelper.args(buildKey);
            List data = (List) invoke(ReflectionHelper.findMethod(1840100138019654732L, fullKey), withType, buildArgs);
            Object[] logArgs = ReflectionHelper.args(logKey, ReflectionHelper.findField(1841394391528685948L, fullKey).get(null), data);
            invoke(ReflectionHelper.findMethod(1840231194278762942L, fullKey), this, logArgs);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Stores the given array reference itself, so later changes made by the caller to that array
     * are seen by getBundles.
     */
    public static void setBundles(CodeWithMeGuestBundle[] newBundles) {
        bundles = newBundles;
    }

    /**
     * Returns the shared array itself, so writes into it change what every other caller sees.
     */
    public static CodeWithMeGuestBundle[] getBundles() {
        return bundles;
    }

    // Invokes a reflectively resolved method and rethrows what the method itself threw.
    private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
        try {
            // A null target invokes the method as static; reflection errors such as
            // IllegalAccessException propagate unchanged.
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwrapping means callers see the exception the resolved method threw, not the
            // reflection wrapper.
            throw e.getTargetException();
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so any Throwable, checked ones included,
        // leaves undeclared. The RuntimeException return type exists only so that callers can
        // write throw sneakyThrow(t); the method never returns normally.
        throw (T) thrown;
    }
}
