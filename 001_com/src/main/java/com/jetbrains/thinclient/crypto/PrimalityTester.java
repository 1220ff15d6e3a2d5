/*
 * Runs a multi-trial randomized witness test on a BigInteger and reports the result as a
 * WitnessState, with every arithmetic, comparison and factory step done through Method objects
 * that ReflectionHelper resolves from a numeric id and a long seed. A static initializer first
 * unpacks a small table of encoded strings and fills three BigInteger constants, each from one
 * resolved static method called with 1, 2 and 3. millerRabinTest validates its arguments and
 * derives the values it names nMinus1, nMinus2, s and d from the input. It then loops over trials,
 * drawing each witness from rnd, and returns early with a WitnessState as soon as a check settles
 * the answer. decryptString turns a table entry into exception text and caches it, while
 * checkCandidate rejects a value whose resolved size readings fall below fixed minimums.
 */
package com.jetbrains.thinclient.crypto;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Holds only static members; being abstract it cannot be instantiated directly, so all use goes
 * through its static methods and the state the static initializer fills once.
 */
public abstract class PrimalityTester {

    /**
     * Set once in the static initializer from the resolved static method called with 1L; being
     * final, it keeps that result for the lifetime of the class.
     */
    private static final BigInteger ONE;

    /**
     * Set once in the static initializer from the same resolved static method as ONE, called with
     * 2L.
     */
    private static final BigInteger TWO;

    /**
     * Set once in the static initializer from the same resolved static method as ONE, called with
     * 3L.
     */
    private static final BigInteger THREE;

    /**
     * Strings produced by the static initializer's unpacking loop; decryptString reads an entry by
     * index and works on a copy of its chars, so the array contents stay as unpacked.
     */
    private static final String[] ENCRYPTED_STRINGS;
    /**
     * Lazily filled and parallel to ENCRYPTED_STRINGS: a null slot means that entry has not been
     * decoded yet. Both arrays have four slots, so only indexes 0 to 3 are usable in
     * decryptString.
     */
    private static final String[] DECRYPTED_CACHE;

    static {
        // Any Throwable raised here, including target exceptions unwrapped from the reflective
        // calls, is rethrown unchanged through sneakyThrow, so class initialization fails with
        // that same exception.
        try {
            // Seed passed to ReflectionHelper.method for the three constant lookups below; it has
            // no other use in the initializer.
            long seed = 67139639236612L;
            // Room for four unpacked strings. count grows by one per chunk across both passes, so
            // the packed text must hold at most four chunks in total.
            String[] decoded = new String[4];
            int count = 0;
            // First-pass state: packed is read chunk by chunk, chunkLength is the size of the
            // current chunk, position sits just before it, key is mixed into every char, and
            // lastPart marks the second pass.
            String packed = "";
            int packedLength = "".length();
            // The first chunk is 9 chars long (the tab char has code 9); every later chunk length
            // is read from the packed text itself.
            char chunkLength = '\t';
            int position = -1;
            int key = 107;
            boolean lastPart = false;
            while (true) {
                // Step past the length char so position points at the first char of the chunk; for
                // the very first chunk this moves position from -1 to 0.
                position++;
                // Copy the chunk's chars so they can be transformed in place before a new String
                // is built from them.
                char[] chars = packed.substring(position, position + chunkLength).toCharArray();
                int index = 0;
                // every chunk is XORed with the part key and a seven-step mask cycle
                do {
                    int mask;
                    // The mask cycles with the char's index inside its chunk, so indexes 0 and 7
                    // share a mask. Combined with the key, key 107 and mask 61 give 107 ^ 61 = 86
                    // for a first-pass chunk's first char.
                    switch (index % 7) {
                        case 0:
                            mask = 61;
                            break;
                        case 1:
                            mask = 46;
                            break;
                        case 2:
                            mask = 80;
                            break;
                        case 3:
                            mask = 50;
                            break;
                        case 4:
                            mask = 7;
                            break;
                        case 5:
                            mask = 51;
                            break;
                        default:
                            mask = 44;
                            break;
                    }
                    // XOR is its own inverse: applying the same key and mask again would restore
                    // the packed char.
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);
                // intern returns the pooled canonical instance, so equal unpacked strings end up
                // as one shared object.
                decoded[count++] = new String(chars).intern();
                // Move past the chunk. If text remains, the char found there is the next chunk's
                // length and the loop unpacks that chunk with the same key.
                position += chunkLength;
                if (position < packedLength) {
                    chunkLength = packed.charAt(position);
                    continue;
                }
                // Reaching the end of the second pass's text ends unpacking; reaching the end of
                // the first pass switches to the second.
                if (lastPart) {
                    break;
                }
                // Second pass: its own packed text, a first chunk length of 24 (char code 24) and
                // key 12. count is not reset, so these strings follow the first pass's in the
                // table.
                packed = "";
                packedLength = "".length();
                chunkLength = '\u0018';
                position = -1;
                key = 12;
                lastPart = true;
            }
            // Publish the unpacked table together with an empty cache of the same size, four
            // slots.
            ENCRYPTED_STRINGS = decoded;
            DECRYPTED_CACHE = new String[4];
            BigInteger one;
            {
                // Each constant comes from the same resolved static method called with a different
                // long argument; InvocationTargetException is unwrapped so the callee's own
                // exception reaches the outer catch.
                Object[] arguments = ReflectionHelper.args(1L);
                Method method = ReflectionHelper.method(-2705775280068976900L, seed);
                try {
                    one = (BigInteger) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            ONE = one;
            BigInteger two;
            {
                // Same resolved method and seed as the lookup above, now called with 2L; the
                // result is stored in TWO.
                Object[] arguments = ReflectionHelper.args(2L);
                Method method = ReflectionHelper.method(-2705775280068976900L, seed);
                try {
                    two = (BigInteger) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            TWO = two;
            BigInteger three;
            {
                // Same resolved method and seed again, called with 3L; the result is stored in
                // THREE.
                Object[] arguments = ReflectionHelper.args(3L);
                Method method = ReflectionHelper.method(-2705775280068976900L, seed);
                try {
                    three = (BigInteger) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            THREE = three;
        } catch (Throwable thrown) {
            // sneakyThrow does not return normally. The throw keyword lets the compiler treat this
            // path as ending, which the blank final fields need for definite assignment.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Probabilistic primality test of {@code n}, drawing one random witness per trial.
     */
    public static WitnessState millerRabinTest(BigInteger n, SecureRandom rnd, int numberOfTrials,
                                               long __obfSeed) throws Throwable {
        // Two derived seeds: checkSeed goes to the validation call and witnessSeed to every
        // witness draw, while __obfSeed itself feeds every ReflectionHelper lookup and the sign
        // tests below.
        long checkSeed = __obfSeed ^ 0x16e3102a40e5L;
        long witnessSeed = __obfSeed ^ 0x59d564307681L;
        // inRange is only ever tested for null. A non-null array together with a positive
        // __obfSeed selects the main path. The null and non-positive cases route through the
        // labeled blocks differently, so edits must keep both tests where they stand.
        int[] inRange = WitnessState.controlFlags();
        try {
            // First validation step: a resolved static call receives n, checkSeed and a message
            // decoded by decryptString. An exception it throws is unwrapped and leaves this method
            // as is.
            Object[] arguments = ReflectionHelper.args(n, checkSeed, decryptString(-1010025420 - 221, 1010025420 - 6988, (int) __obfSeed));
            Method method = ReflectionHelper.method(5252571897725711227L, __obfSeed);
            try {
                method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // rnd is needed for every witness draw, so a null source is rejected up front with an
            // IllegalArgumentException carrying a decoded message.
            if (rnd == null) {
                throw new IllegalArgumentException(decryptString(-1010025420 - 222, -1010025420 - 14427, (int) __obfSeed));
            }
        } catch (IllegalArgumentException e) {
            // passThrough returns its argument, so the very same IllegalArgumentException leaves
            // the method. Only that exception type is caught by this handler.
            throw passThrough(e);
        }
        Object candidate;
        // The labeled blocks stand in for structured branches: a break jumps to the code right
        // after the named block, so block nesting sets the order of the checks.
        candidateReady:
        {
            int value;
            valueReady:
            {
                int limit;
                limitReady:
                {
                    // With a non-negative seed and inRange set, at least one trial is required.
                    // For example, numberOfTrials 0 fails with an IllegalArgumentException before
                    // n is examined further.
                    value = numberOfTrials;
                    limit = 1;
                    if (__obfSeed < 0L || inRange == null) {
                        break limitReady;
                    }
                    if (value < limit) {
                        throw new IllegalArgumentException(decryptString(-1010025420 - 223, -1010025420 - 12900, (int) __obfSeed));
                    }
                    {
                        // value is then replaced by an int taken from a resolved no-argument call
                        // on n. From here it no longer holds the trial count.
                        Object[] arguments = ReflectionHelper.noArgs();
                        Method method = ReflectionHelper.method(5311277263372921149L, __obfSeed);
                        try {
                            value = (Integer) method.invoke(n, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    if (inRange == null) {
                        break valueReady;
                    }
                    // On the main path, the int from n is compared against 2. If limitReady is
                    // left early, value still holds numberOfTrials and is compared against 1.
                    limit = 2;
                }
                // An exact match ends the test at once with the WitnessState from the no-argument
                // factory with id 5258816162920382670L, before any witness is drawn.
                if (value == limit) {
                    Object[] arguments = ReflectionHelper.noArgs();
                    Method method = ReflectionHelper.method(5258816162920382670L, __obfSeed);
                    try {
                        return (WitnessState) method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // candidate next becomes the Boolean from a resolved call on n with the int
                // argument 0.
                candidate = n;
                if (__obfSeed >= 0L) {
                    if (inRange == null) {
                        break candidateReady;
                    }
                    Object[] arguments = ReflectionHelper.args(0);
                    Method method = ReflectionHelper.method(5311638237163425789L, __obfSeed);
                    try {
                        candidate = method.invoke(candidate, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The Boolean is mapped to 1 or 0 so it can share the int variable value with the
                // earlier checks.
                value = ((Boolean) candidate).booleanValue() ? 1 : 0;
            }
            // A false result, value 0, ends the test with a WitnessState built by the factory with
            // id 5258996908944370081L from the static field with id 5258928241736148152L.
            if (value == 0) {
                Object[] arguments = ReflectionHelper.args(ReflectionHelper.field(5258928241736148152L, __obfSeed).get(null));
                Method method = ReflectionHelper.method(5258996908944370081L, __obfSeed);
                try {
                    return (WitnessState) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            candidate = n;
        }
        // modulus holds n from here on and is passed to every reducing call and every call that
        // yields gcd below.
        Object modulus = candidate;
        BigInteger nMinus1;
        {
            Object[] arguments = ReflectionHelper.args(ReflectionHelper.field(5259014643878129384L, __obfSeed).get(null));
            Method method = ReflectionHelper.method(5194141240894979484L, __obfSeed);
            try {
                nMinus1 = (BigInteger) method.invoke(n, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
        BigInteger nMinus2;
        {
            Object[] arguments = ReflectionHelper.args(ReflectionHelper.field(5258928241736148152L, __obfSeed).get(null));
            Method method = ReflectionHelper.method(5194141240894979484L, __obfSeed);
            try {
                nMinus2 = (BigInteger) method.invoke(n, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
        int s;
        {
            Object[] arguments = ReflectionHelper.noArgs();
            Method method = ReflectionHelper.method(5258554852269671505L, __obfSeed);
            try {
                s = (Integer) method.invoke(nMinus1, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
        BigInteger d;
        {
            Object[] arguments = ReflectionHelper.args(s);
            Method method = ReflectionHelper.method(5311190260678632675L, __obfSeed);
            try {
                d = (BigInteger) method.invoke(nMinus1, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
        // trial counts the trials that passed. The labeled outer loop is re-entered with continue
        // trials after each passing trial.
        int trial = 0;
        trials:
        while (true) {
            Object witness = null;
            boolean finished;
            // While trials remain, a witness comes from a resolved static call given the field
            // with id 5258928241736148152L, nMinus2, rnd and witnessSeed. Once numberOfTrials
            // trials have passed, finished is set instead.
            if (trial < numberOfTrials) {
                {
                    Object[] arguments = ReflectionHelper.args(ReflectionHelper.field(5258928241736148152L, __obfSeed).get(null), nMinus2, rnd, witnessSeed);
                    Method method = ReflectionHelper.method(5194223711998394321L, __obfSeed);
                    try {
                        witness = method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                finished = false;
            } else {
                finished = true;
            }
            while (true) {
                // After all trials pass with a positive seed, the method returns the WitnessState
                // from the no-argument factory with id 5258816162920382670L, the same factory used
                // when the int from n equals 2. For example, numberOfTrials 3 reaches this after
                // the third passing trial.
                if (finished) {
                    {
                        Object[] arguments = ReflectionHelper.noArgs();
                        Method method = ReflectionHelper.method(5258816162920382670L, __obfSeed);
                        try {
                            witness = (WitnessState) method.invoke(null, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    if (__obfSeed > 0L) {
                        return (WitnessState) witness;
                    }
                    finished = false;
                    continue;
                }
                // The drawn witness is used as a BigInteger. Its first resolved call, with
                // modulus, yields the value kept in gcd.
                BigInteger a = (BigInteger) witness;
                BigInteger gcd;
                {
                    Object[] arguments = ReflectionHelper.args(modulus);
                    Method method = ReflectionHelper.method(5253026787682435591L, __obfSeed);
                    try {
                        gcd = (BigInteger) method.invoke(a, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                BigInteger x;
                powered:
                {
                    BigInteger exponent;
                    baseChosen:
                    {
                        notFactor:
                        {
                            // gcd is compared against the field with id 5259014643878129384L, held
                            // for the moment in exponent. A comparison result above 0 returns a
                            // WitnessState built from gcd, so a single witness can settle the
                            // whole test before any powering.
                            x = gcd;
                            if (__obfSeed <= 0L) {
                                break powered;
                            }
                            exponent = (BigInteger) ReflectionHelper.field(5259014643878129384L, __obfSeed).get(null);
                            if (inRange == null) {
                                break baseChosen;
                            }
                            int comparison;
                            {
                                Object[] arguments = ReflectionHelper.args(exponent);
                                Method method = ReflectionHelper.method(5311562604640832601L, __obfSeed);
                                try {
                                    comparison = (Integer) method.invoke(x, arguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            if (comparison <= 0) {
                                break notFactor;
                            }
                            {
                                Object[] arguments = ReflectionHelper.args(gcd);
                                Method method = ReflectionHelper.method(5258996908944370081L, __obfSeed);
                                try {
                                    return (WitnessState) method.invoke(null, arguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        }
                        // Otherwise the witness becomes the base and d the exponent. x is then
                        // replaced by the resolved call with id 5311425097764263836L on the base
                        // with d and modulus.
                        x = a;
                        exponent = d;
                    }
                    {
                        Object[] arguments = ReflectionHelper.args(exponent, modulus);
                        Method method = ReflectionHelper.method(5311425097764263836L, __obfSeed);
                        try {
                            x = (BigInteger) method.invoke(x, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
                int[] flagsAfterTrial;
                trialDone:
                {
                    flagsChecked:
                    {
                        nextTrial:
                        {
                            // flagsAfterTrial mirrors inRange; only its nullness matters when
                            // deciding whether the next trial starts.
                            flagsAfterTrial = inRange;
                            if (__obfSeed <= 0L) {
                                break trialDone;
                            }
                            if (flagsAfterTrial == null) {
                                break flagsChecked;
                            }
                            boolean isOne;
                            {
                                Object[] arguments = ReflectionHelper.args(ReflectionHelper.field(5259014643878129384L, __obfSeed).get(null));
                                Method method = ReflectionHelper.method(5311916164522738569L, __obfSeed);
                                try {
                                    isOne = (Boolean) method.invoke(x, arguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            if (isOne) {
                                break nextTrial;
                            }
                            int found;
                            minusOneChecked:
                            {
                                {
                                    // Likewise, if x equals nMinus1 the trial passes. Otherwise
                                    // found is reset to 0, so reachedMinusOne starts cleared for
                                    // the rounds below.
                                    Object[] arguments = ReflectionHelper.args(nMinus1);
                                    Method method = ReflectionHelper.method(5311916164522738569L, __obfSeed);
                                    try {
                                        found = ((Boolean) method.invoke(x, arguments)).booleanValue() ? 1 : 0;
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                                if (inRange == null) {
                                    break minusOneChecked;
                                }
                                if (found != 0 && __obfSeed > 0L) {
                                    break nextTrial;
                                }
                                found = 0;
                            }
                            // reachedMinusOne records whether a later round hits nMinus1, previous
                            // keeps the value before the latest step, and round counts the steps
                            // done, starting at 1.
                            int reachedMinusOne = found;
                            BigInteger previous = x;
                            int round = 1;
                            while (true) {
                                boolean squaringDone;
                                // There are up to s - 1 further rounds. Each replaces x by the
                                // call with id 5311425097764263836L on x with the field with id
                                // 5258928241736148152L and modulus, the same call that raised the
                                // base to d. For example, s = 3 allows rounds 1 and 2 only.
                                if (round < s) {
                                    {
                                        Object[] arguments = ReflectionHelper.args(ReflectionHelper.field(5258928241736148152L, __obfSeed).get(null), modulus);
                                        Method method = ReflectionHelper.method(5311425097764263836L, __obfSeed);
                                        try {
                                            x = (BigInteger) method.invoke(x, arguments);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                    squaringDone = false;
                                } else {
                                    squaringDone = true;
                                }
                                while (true) {
                                    int outcome;
                                    int[] flagsAfterSquaring;
                                    flagsReady:
                                    {
                                        outcomeReady:
                                        {
                                            // Within a round, the nested labeled blocks choose
                                            // between three exits: x equals nMinus1, x equals the
                                            // field value with id 5259014643878129384L, or
                                            // neither.
                                            if (!squaringDone) {
                                                nextRound:
                                                {
                                                    BigInteger next;
                                                    keepSquaring:
                                                    {
                                                        oneChecked:
                                                        {
                                                            {
                                                                Object[] arguments = ReflectionHelper.args(nMinus1);
                                                                Method method = ReflectionHelper.method(5311916164522738569L, __obfSeed);
                                                                try {
                                                                    // outcome is 1 when the freshly stepped x equals
                                                                    // nMinus1.
                                                                    outcome = ((Boolean) method.invoke(x, arguments)).booleanValue() ? 1 : 0;
                                                                } catch (InvocationTargetException e) {
                                                                    throw e.getTargetException();
                                                                }
                                                            }
                                                            flagsAfterSquaring = inRange;
                                                            if (__obfSeed <= 0L) {
                                                                break flagsReady;
                                                            }
                                                            if (flagsAfterSquaring == null) {
                                                                break outcomeReady;
                                                            }
                                                            if (inRange == null) {
                                                                break oneChecked;
                                                            }
                                                            notMinusOne:
                                                            {
                                                                // Hitting nMinus1 sets reachedMinusOne to 1 and
                                                                // marks the rounds done. That routes to the outcome
                                                                // check, where a set reachedMinusOne makes the trial
                                                                // pass.
                                                                if (outcome == 0) {
                                                                    break notMinusOne;
                                                                }
                                                                int counter = 1;
                                                                if (__obfSeed > 0L) {
                                                                    reachedMinusOne = counter;
                                                                    if (inRange != null) {
                                                                        squaringDone = true;
                                                                        continue;
                                                                    }
                                                                    counter = CodeWithMeGuestBundle.flowCounter();
                                                                }
                                                                int updated = counter;
                                                                updated++;
                                                                CodeWithMeGuestBundle.setFlowCounter(updated);
                                                            }
                                                            if (__obfSeed > 0L) {
                                                                // When x is not nMinus1, outcome becomes whether x
                                                                // equals the field value with id
                                                                // 5259014643878129384L, and control resumes just
                                                                // after oneChecked.
                                                                next = x;
                                                                if (inRange != null) {
                                                                    {
                                                                        Object[] arguments = ReflectionHelper.args(ReflectionHelper.field(5259014643878129384L, __obfSeed).get(null));
                                                                        Method method = ReflectionHelper.method(5311916164522738569L, __obfSeed);
                                                                        try {
                                                                            outcome = ((Boolean) method.invoke(next, arguments)).booleanValue() ? 1 : 0;
                                                                        } catch (InvocationTargetException e) {
                                                                            throw e.getTargetException();
                                                                        }
                                                                    }
                                                                    break oneChecked;
                                                                }
                                                                break keepSquaring;
                                                            }
                                                            break nextRound;
                                                        }
                                                        // If x equals that value, the rounds stop early.
                                                        // previous still holds the value from before this
                                                        // round, and it feeds the final gcd step.
                                                        if (outcome != 0) {
                                                            squaringDone = true;
                                                            continue;
                                                        }
                                                        // Neither case: previous takes x and round advances.
                                                        // Leaving the inner loop returns to the round loop,
                                                        // which steps x again or marks the rounds done.
                                                        next = x;
                                                    }
                                                    previous = next;
                                                    round++;
                                                }
                                                if (inRange == null) {
                                                    squaringDone = true;
                                                    continue;
                                                }
                                                break;
                                            }
                                            if (__obfSeed < 0L) {
                                                squaringDone = false;
                                                continue;
                                            }
                                            // Once the rounds are over, outcome is
                                            // reachedMinusOne, so a trial that hit nMinus1 passes
                                            // at the next check.
                                            outcome = reachedMinusOne;
                                        }
                                        flagsAfterSquaring = inRange;
                                    }
                                    resultChecked:
                                    {
                                        oneTested:
                                        {
                                            if (__obfSeed < 0L) {
                                                break resultChecked;
                                            }
                                            if (flagsAfterSquaring == null) {
                                                break oneTested;
                                            }
                                            // A set outcome means nMinus1 was reached and the
                                            // trial passes. Otherwise outcome is recomputed as
                                            // whether x equals the field value with id
                                            // 5259014643878129384L.
                                            if (outcome != 0) {
                                                break nextTrial;
                                            }
                                            {
                                                Object[] arguments = ReflectionHelper.args(ReflectionHelper.field(5259014643878129384L, __obfSeed).get(null));
                                                Method method = ReflectionHelper.method(5311916164522738569L, __obfSeed);
                                                try {
                                                    outcome = ((Boolean) method.invoke(x, arguments)).booleanValue() ? 1 : 0;
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                            }
                                        }
                                        flagsAfterSquaring = inRange;
                                    }
                                    Object result;
                                    resultReady:
                                    {
                                        withFactor:
                                        {
                                            compared:
                                            {
                                                squared:
                                                {
                                                    if (flagsAfterSquaring == null) {
                                                        break compared;
                                                    }
                                                    // If x already equals that value, previous stays as
                                                    // the round loop left it. Otherwise x is stepped
                                                    // once more with the same call and field, and
                                                    // previous takes the stepped value only if that
                                                    // value is not equal to the field value either.
                                                    if (outcome != 0) {
                                                        break squared;
                                                    }
                                                    previous = x;
                                                    BigInteger square;
                                                    {
                                                        Object[] arguments = ReflectionHelper.args(ReflectionHelper.field(5258928241736148152L, __obfSeed).get(null), modulus);
                                                        Method method = ReflectionHelper.method(5311425097764263836L, __obfSeed);
                                                        try {
                                                            square = (BigInteger) method.invoke(x, arguments);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                    }
                                                    {
                                                        Object[] arguments = ReflectionHelper.args(ReflectionHelper.field(5259014643878129384L, __obfSeed).get(null));
                                                        Method method = ReflectionHelper.method(5311916164522738569L, __obfSeed);
                                                        try {
                                                            outcome = ((Boolean) method.invoke(square, arguments)).booleanValue() ? 1 : 0;
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                    }
                                                    if (inRange == null) {
                                                        break compared;
                                                    }
                                                    if (outcome == 0) {
                                                        previous = square;
                                                    }
                                                }
                                                Object decremented;
                                                {
                                                    // The call with id 5194141240894979484L, which also
                                                    // built nMinus1 and nMinus2 from n, is applied to
                                                    // previous with the field with id
                                                    // 5259014643878129384L. Its result then goes into
                                                    // the same gcd-producing call used at the start of
                                                    // the trial.
                                                    Object[] arguments = ReflectionHelper.args(ReflectionHelper.field(5259014643878129384L, __obfSeed).get(null));
                                                    Method method = ReflectionHelper.method(5194141240894979484L, __obfSeed);
                                                    try {
                                                        decremented = method.invoke(previous, arguments);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                }
                                                {
                                                    Object[] arguments = ReflectionHelper.args(modulus);
                                                    Method method = ReflectionHelper.method(5253026787682435591L, __obfSeed);
                                                    try {
                                                        gcd = (BigInteger) method.invoke(decremented, arguments);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                }
                                                result = gcd;
                                                if (__obfSeed <= 0L) {
                                                    break resultReady;
                                                }
                                                if (inRange == null) {
                                                    break withFactor;
                                                }
                                                {
                                                    // The new gcd is compared against the field value. A
                                                    // result of 0 or below returns the WitnessState from
                                                    // the factory with id 5258613456422338832L, which
                                                    // appears nowhere else in this method.
                                                    Object[] arguments = ReflectionHelper.args(ReflectionHelper.field(5259014643878129384L, __obfSeed).get(null));
                                                    Method method = ReflectionHelper.method(5311562604640832601L, __obfSeed);
                                                    try {
                                                        outcome = (Integer) method.invoke(result, arguments);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                }
                                            }
                                            if (outcome <= 0) {
                                                Object[] arguments = ReflectionHelper.noArgs();
                                                Method method = ReflectionHelper.method(5258613456422338832L, __obfSeed);
                                                try {
                                                    return (WitnessState) method.invoke(null, arguments);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                            }
                                            // A positive comparison result returns a WitnessState
                                            // built from gcd, through the same factory as the
                                            // early gcd exit at the start of the trial.
                                            result = gcd;
                                        }
                                        {
                                            Object[] arguments = ReflectionHelper.args(result);
                                            Method method = ReflectionHelper.method(5258996908944370081L, __obfSeed);
                                            try {
                                                result = method.invoke(null, arguments);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                        }
                                    }
                                    // Any trial that reaches this point ends the whole method;
                                    // only the passing checks above go on to the next trial.
                                    return (WitnessState) result;
                                }
                            }
                        }
                        // trial++ is reached only by break nextTrial, that is, when x equals the
                        // field value or nMinus1 at some point in the trial.
                        trial++;
                    }
                    flagsAfterTrial = inRange;
                }
                // With inRange set, the outer loop starts the next trial, which draws a fresh
                // witness or returns once numberOfTrials trials have passed.
                if (flagsAfterTrial != null) {
                    continue trials;
                }
                finished = true;
            }
        }
    }

    /**
     * Returns normally only when value passes its size checks. Otherwise it throws an
     * IllegalArgumentException whose message is tag followed by a decoded text.
     */
    private static void checkCandidate(BigInteger value, long __obfSeed, String tag) throws Throwable {
        int[] inRange = WitnessState.controlFlags();
        invalid:
        {
            Object result = value;
            // With a non-negative seed and inRange set, a null value fails first. Otherwise a
            // resolved no-argument call on value yields the first int reading.
            if (__obfSeed >= 0L) {
                if (inRange != null) {
                    if (result == null) {
                        break invalid;
                    }
                    result = value;
                }
                Object[] arguments = ReflectionHelper.noArgs();
                Method method = ReflectionHelper.method(644873405588904121L, __obfSeed);
                try {
                    result = method.invoke(result, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            int actual = (Integer) result;
            int minimum = 1;
            // Main path: the first reading must be at least 1. A second resolved no-argument call
            // on value then replaces it and must be at least 2. For example, readings 1 and 1
            // fail, while 1 and 2 pass.
            if (__obfSeed > 0L && inRange != null) {
                if (actual < minimum) {
                    break invalid;
                }
                Object[] arguments = ReflectionHelper.noArgs();
                Method method = ReflectionHelper.method(671146728540989912L, __obfSeed);
                try {
                    actual = (Integer) method.invoke(value, arguments);
                    minimum = 2;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // On the other paths only the first reading is checked, and its minimum stays 1.
            if (actual < minimum) {
                break invalid;
            }
            return;
        }
        // String concatenation starting from the empty literal builds the message; a null tag puts
        // the text null in front of the decoded part.
        throw new IllegalArgumentException("" + tag + decryptString(-739890150 - -20375, -739890150 - 5197, (int) __obfSeed));
    }

    /**
     * Identity: returns e unchanged, so throw passThrough(e) rethrows the same exception object
     * with its original stack trace.
     */
    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

//-------------------------------- String Obfuscation Methods ---------------------------------

    private static String decryptString(int __obfKey, int __obfSeedLo, int __obfSeedHi) {
        // Slot index: the key argument is XORed with the low int of the seed and 28796, then kept
        // to 16 bits. Only results 0 to 3 fit the four-slot tables.
        int __obfIndex = (__obfKey ^ __obfSeedHi ^ 28796) & 0xFFFF;
        // Decoding happens on first use only; later calls return the cached interned string.
        // Decoding is deterministic, so two racing callers would store equal strings.
        if (DECRYPTED_CACHE[__obfIndex] == null) {
            // toCharArray returns a new array, so the transformation below changes only this copy
            // and ENCRYPTED_STRINGS keeps its content.
            char[] __obfEncStr = ENCRYPTED_STRINGS[__obfIndex].toCharArray();
            int __obfStartOffset = 13;
            // The low byte of the first encoded char selects a start offset from a fixed 256-entry
            // table. Masking with 0xFF keeps that byte within 0 to 255, and every such value has a
            // case.
            switch (__obfEncStr[0] & 0xFF) {
                case 0: __obfStartOffset = 194; break; case 1: __obfStartOffset = 100; break; case 2: __obfStartOffset = 179; break; case 3: __obfStartOffset = 145; break;
                case 4: __obfStartOffset = 62; break; case 5: __obfStartOffset = 32; break; case 6: __obfStartOffset = 47; break; case 7: __obfStartOffset = 132; break;
                case 8: __obfStartOffset = 117; break; case 9: __obfStartOffset = 85; break; case 10: __obfStartOffset = 133; break; case 11: __obfStartOffset = 172; break;
                case 12: __obfStartOffset = 109; break; case 13: __obfStartOffset = 177; break; case 14: __obfStartOffset = 157; break; case 15: __obfStartOffset = 202; break;
                case 16: __obfStartOffset = 15; break; case 17: __obfStartOffset = 135; break; case 18: __obfStartOffset = 254; break; case 19: __obfStartOffset = 162; break;
                case 20: __obfStartOffset = 232; break; case 21: __obfStartOffset = 76; break; case 22: __obfStartOffset = 240; break; case 23: __obfStartOffset = 113; break;
                case 24: __obfStartOffset = 215; break; case 25: __obfStartOffset = 167; break; case 26: __obfStartOffset = 75; break; case 27: __obfStartOffset = 203; break;
                case 28: __obfStartOffset = 10; break; case 29: __obfStartOffset = 188; break; case 30: __obfStartOffset = 52; break; case 31: __obfStartOffset = 84; break;
                case 32: __obfStartOffset = 60; break; case 33: __obfStartOffset = 126; break; case 34: __obfStartOffset = 2; break; case 35: __obfStartOffset = 255; break;
                case 36: __obfStartOffset = 221; break; case 37: __obfStartOffset = 131; break; case 38: __obfStartOffset = 168; break; case 39: __obfStartOffset = 143; break;
                case 40: __obfStartOffset = 96; break; case 41: __obfStartOffset = 107; break; case 42: __obfStartOffset = 224; break; case 43: __obfStartOffset = 128; break;
                case 44: __obfStartOffset = 184; break; case 45: __obfStartOffset = 26; break; case 46: __obfStartOffset = 226; break; case 47: __obfStartOffset = 248; break;
                case 48: __obfStartOffset = 209; break; case 49: __obfStartOffset = 61; break; case 50: __obfStartOffset = 230; break; case 51: __obfStartOffset = 24; break;
                case 52: __obfStartOffset = 158; break; case 53: __obfStartOffset = 181; break; case 54: __obfStartOffset = 125; break; case 55: __obfStartOffset = 38; break;
                case 56: __obfStartOffset = 211; break; case 57: __obfStartOffset = 123; break; case 58: __obfStartOffset = 39; break; case 59: __obfStartOffset = 99; break;
                case 60: __obfStartOffset = 149; break; case 61: __obfStartOffset = 222; break; case 62: __obfStartOffset = 23; break; case 63: __obfStartOffset = 219; break;
                case 64: __obfStartOffset = 43; break; case 65: __obfStartOffset = 183; break; case 66: __obfStartOffset = 7; break; case 67: __obfStartOffset = 236; break;
                case 68: __obfStartOffset = 102; break; case 69: __obfStartOffset = 21; break; case 70: __obfStartOffset = 165; break; case 71: __obfStartOffset = 0; break;
                case 72: __obfStartOffset = 56; break; case 73: __obfStartOffset = 80; break; case 74: __obfStartOffset = 83; break; case 75: __obfStartOffset = 134; break;
                case 76: __obfStartOffset = 185; break; case 77: __obfStartOffset = 191; break; case 78: __obfStartOffset = 95; break; case 79: __obfStartOffset = 173; break;
                case 80: __obfStartOffset = 176; break; case 81: __obfStartOffset = 70; break; case 82: __obfStartOffset = 54; break; case 83: __obfStartOffset = 146; break;
                case 84: __obfStartOffset = 235; break; case 85: __obfStartOffset = 238; break; case 86: __obfStartOffset = 239; break; case 87: __obfStartOffset = 37; break;
                case 88: __obfStartOffset = 138; break; case 89: __obfStartOffset = 217; break; case 90: __obfStartOffset = 77; break; case 91: __obfStartOffset = 31; break;
                case 92: __obfStartOffset = 197; break; case 93: __obfStartOffset = 249; break; case 94: __obfStartOffset = 127; break; case 95: __obfStartOffset = 68; break;
                case 96: __obfStartOffset = 244; break; case 97: __obfStartOffset = 140; break; case 98: __obfStartOffset = 78; break; case 99: __obfStartOffset = 151; break;
                case 100: __obfStartOffset = 46; break; case 101: __obfStartOffset = 63; break; case 102: __obfStartOffset = 101; break; case 103: __obfStartOffset = 124; break;
                case 104: __obfStartOffset = 25; break; case 105: __obfStartOffset = 190; break; case 106: __obfStartOffset = 130; break; case 107: __obfStartOffset = 189; break;
                case 108: __obfStartOffset = 205; break; case 109: __obfStartOffset = 193; break; case 110: __obfStartOffset = 243; break; case 111: __obfStartOffset = 74; break;
                case 112: __obfStartOffset = 234; break; case 113: __obfStartOffset = 200; break; case 114: __obfStartOffset = 247; break; case 115: __obfStartOffset = 44; break;
                case 116: __obfStartOffset = 98; break; case 117: __obfStartOffset = 111; break; case 118: __obfStartOffset = 105; break; case 119: __obfStartOffset = 136; break;
                case 120: __obfStartOffset = 40; break; case 121: __obfStartOffset = 91; break; case 122: __obfStartOffset = 192; break; case 123: __obfStartOffset = 196; break;
                case 124: __obfStartOffset = 242; break; case 125: __obfStartOffset = 11; break; case 126: __obfStartOffset = 199; break; case 127: __obfStartOffset = 156; break;
                case 128: __obfStartOffset = 28; break; case 129: __obfStartOffset = 64; break; case 130: __obfStartOffset = 22; break; case 131: __obfStartOffset = 1; break;
                case 132: __obfStartOffset = 12; break; case 133: __obfStartOffset = 159; break; case 134: __obfStartOffset = 148; break; case 135: __obfStartOffset = 103; break;
                case 136: __obfStartOffset = 17; break; case 137: __obfStartOffset = 241; break; case 138: __obfStartOffset = 71; break; case 139: __obfStartOffset = 163; break;
                case 140: __obfStartOffset = 231; break; case 141: __obfStartOffset = 51; break; case 142: __obfStartOffset = 5; break; case 143: __obfStartOffset = 137; break;
                case 144: __obfStartOffset = 150; break; case 145: __obfStartOffset = 170; break; case 146: __obfStartOffset = 35; break; case 147: __obfStartOffset = 208; break;
                case 148: __obfStartOffset = 19; break; case 149: __obfStartOffset = 152; break; case 150: __obfStartOffset = 122; break; case 151: __obfStartOffset = 250; break;
                case 152: __obfStartOffset = 53; break; case 153: __obfStartOffset = 142; break; case 154: __obfStartOffset = 33; break; case 155: __obfStartOffset = 86; break;
                case 156: __obfStartOffset = 161; break; case 157: __obfStartOffset = 45; break; case 158: __obfStartOffset = 48; break; case 159: __obfStartOffset = 55; break;
                case 160: __obfStartOffset = 110; break; case 161: __obfStartOffset = 228; break; case 162: __obfStartOffset = 93; break; case 163: __obfStartOffset = 119; break;
                case 164: __obfStartOffset = 175; break; case 165: __obfStartOffset = 182; break; case 166: __obfStartOffset = 153; break; case 167: __obfStartOffset = 207; break;
                case 168: __obfStartOffset = 180; break; case 169: __obfStartOffset = 94; break; case 170: __obfStartOffset = 227; break; case 171: __obfStartOffset = 229; break;
                case 172: __obfStartOffset = 223; break; case 173: __obfStartOffset = 30; break; case 174: __obfStartOffset = 186; break; case 175: __obfStartOffset = 187; break;
                case 176: __obfStartOffset = 160; break; case 177: __obfStartOffset = 166; break; case 178: __obfStartOffset = 178; break; case 179: __obfStartOffset = 79; break;
                case 180: __obfStartOffset = 116; break; case 181: __obfStartOffset = 218; break; case 182: __obfStartOffset = 34; break; case 183: __obfStartOffset = 41; break;
                case 184: __obfStartOffset = 220; break; case 185: __obfStartOffset = 6; break; case 186: __obfStartOffset = 246; break; case 187: __obfStartOffset = 69; break;
                case 188: __obfStartOffset = 251; break; case 189: __obfStartOffset = 233; break; case 190: __obfStartOffset = 89; break; case 191: __obfStartOffset = 214; break;
                case 192: __obfStartOffset = 154; break; case 193: __obfStartOffset = 118; break; case 194: __obfStartOffset = 104; break; case 195: __obfStartOffset = 198; break;
                case 196: __obfStartOffset = 42; break; case 197: __obfStartOffset = 195; break; case 198: __obfStartOffset = 141; break; case 199: __obfStartOffset = 201; break;
                case 200: __obfStartOffset = 171; break; case 201: __obfStartOffset = 204; break; case 202: __obfStartOffset = 210; break; case 203: __obfStartOffset = 66; break;
                case 204: __obfStartOffset = 147; break; case 205: __obfStartOffset = 144; break; case 206: __obfStartOffset = 225; break; case 207: __obfStartOffset = 59; break;
                case 208: __obfStartOffset = 67; break; case 209: __obfStartOffset = 36; break; case 210: __obfStartOffset = 90; break; case 211: __obfStartOffset = 16; break;
                case 212: __obfStartOffset = 57; break; case 213: __obfStartOffset = 164; break; case 214: __obfStartOffset = 29; break; case 215: __obfStartOffset = 92; break;
                case 216: __obfStartOffset = 8; break; case 217: __obfStartOffset = 106; break; case 218: __obfStartOffset = 3; break; case 219: __obfStartOffset = 82; break;
                case 220: __obfStartOffset = 14; break; case 221: __obfStartOffset = 88; break; case 222: __obfStartOffset = 212; break; case 223: __obfStartOffset = 155; break;
                case 224: __obfStartOffset = 129; break; case 225: __obfStartOffset = 20; break; case 226: __obfStartOffset = 252; break; case 227: __obfStartOffset = 58; break;
                case 228: __obfStartOffset = 112; break; case 229: __obfStartOffset = 169; break; case 230: __obfStartOffset = 18; break; case 231: __obfStartOffset = 253; break;
                case 232: __obfStartOffset = 27; break; case 233: __obfStartOffset = 115; break; case 234: __obfStartOffset = 72; break; case 235: __obfStartOffset = 237; break;
                case 236: __obfStartOffset = 114; break; case 237: __obfStartOffset = 73; break; case 238: __obfStartOffset = 213; break; case 239: __obfStartOffset = 216; break;
                case 240: __obfStartOffset = 49; break; case 241: __obfStartOffset = 206; break; case 242: __obfStartOffset = 50; break; case 243: __obfStartOffset = 108; break;
                case 244: __obfStartOffset = 174; break; case 245: __obfStartOffset = 9; break; case 246: __obfStartOffset = 121; break; case 247: __obfStartOffset = 4; break;
                case 248: __obfStartOffset = 120; break; case 249: __obfStartOffset = 65; break; case 250: __obfStartOffset = 87; break; case 251: __obfStartOffset = 139; break;
                case 252: __obfStartOffset = 245; break; case 253: __obfStartOffset = 97; break; case 254: __obfStartOffset = 81; break; case 255: __obfStartOffset = 13; break;
            }
            int __obfCurrentStartOffset = __obfStartOffset;
            // The two seed ints are combined by XOR. Its low byte and its next byte, each minus
            // the start offset and wrapped to 0..255, start the keys for even and odd positions.
            // For example, a low byte of 16 with a start offset of 194 gives 16 - 194 + 256 = 78.
            int __obfIterationOffset = (__obfSeedLo ^ __obfSeedHi);
            int __obfLoByte = (__obfIterationOffset & 0xFF) - __obfCurrentStartOffset;
            if (__obfLoByte < 0) __obfLoByte += 256;
            int __obfHiByte = ((__obfIterationOffset & 0xFFFF) >>> 8) - __obfCurrentStartOffset;
            if (__obfHiByte < 0) __obfHiByte += 256;
            // Even indexes use the low-byte key and odd indexes the high-byte key, so each key
            // evolves only from every second char.
            for (int __obfIter = 0; __obfIter < __obfEncStr.length; __obfIter++) {
                if ((__obfIter % 2) == 0) {
                    __obfEncStr[__obfIter] ^= __obfLoByte;
                    // The key is rotated right by 3 within 8 bits, XORed with the char just
                    // produced and masked to a byte. For example, a key of 1 rotates to 32 before
                    // the XOR. Each char therefore depends on every earlier char of the same
                    // parity.
                    __obfLoByte = ((__obfLoByte >>> 3) | (__obfLoByte << 5)) ^ __obfEncStr[__obfIter];
                    __obfLoByte &= 0xFF;
                } else {
                    __obfEncStr[__obfIter] ^= __obfHiByte;
                    // Same update for the odd-position key, driven only by the odd-position chars.
                    __obfHiByte = ((__obfHiByte >>> 3) | (__obfHiByte << 5)) ^ __obfEncStr[__obfIter];
                    __obfHiByte &= 0xFF;
                }
            }
            // Store the interned result so later lookups for this slot skip decoding and return
            // the same String object.
            DECRYPTED_CACHE[__obfIndex] = new String(__obfEncStr).intern();
        }
        return DECRYPTED_CACHE[__obfIndex];
    }

    /**
     * Relies on erasure: the unchecked cast to T lets any Throwable, checked or not, be thrown
     * without a throws clause at the call site. The RuntimeException return type is never
     * produced; it exists so callers can write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
