package com.jetbrains.thinclient.crypto;

import java.math.BigInteger;

/**
 * The outcome of a Miller-Rabin test: probably prime, composite with a known factor, or composite
 * and not a prime power. Also holds the test's flow-guard flags (set on the normal path).
 */
public final class WitnessState {
    private static int[] flags = new int[0];

    private final boolean provablyComposite;
    private final BigInteger factor;

    private WitnessState(boolean provablyComposite, BigInteger factor) {
        this.provablyComposite = provablyComposite;
        this.factor = factor;
    }

    public static WitnessState probablyPrime() {
        return new WitnessState(false, null);
    }

    public static WitnessState compositeWithFactor(BigInteger factor) {
        return new WitnessState(true, factor);
    }

    public static WitnessState compositeNotPrimePower() {
        return new WitnessState(true, null);
    }

    public static int[] controlFlags() {
        return flags;
    }

    public boolean isProvablyComposite() {
        return provablyComposite;
    }

    /** The factor found, or null when none was found. */
    public BigInteger getFactor() {
        return factor;
    }
}
