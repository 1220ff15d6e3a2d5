package com.intellij.ide.license;

/**
 * Holds the obfuscator's flow-guard flags that the licence code reads under several names; they are null on the
 * normal path.
 */
public class StringTable {
    private static String[] flags;

    public static String[] table() {
        return flags;
    }

    public static String[] strings() {
        return flags;
    }

    public static String[] getStrings() {
        return flags;
    }

    public static String[] controlFlags() {
        return flags;
    }
}
