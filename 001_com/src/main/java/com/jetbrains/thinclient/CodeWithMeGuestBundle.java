package com.jetbrains.thinclient;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The guest's message bundle, read from messages/CodeWithMeGuestBundle.properties, and the flow-guard
 * counters and flags that the obfuscated code reads and writes.
 */
public class CodeWithMeGuestBundle {
    public static final String BUNDLE = "messages.CodeWithMeGuestBundle";

    private static int state;
    private static int counter;
    private static int flowCounter;
    private static int checkCount;
    private static int flag;

    public static String message(String key, Object... params) {
        String text = ResourceBundle.getBundle(BUNDLE).getString(key);
        return params.length == 0 ? text : MessageFormat.format(text, params);
    }

    public static int D() {
        return state;
    }

    public static int getState() {
        return state;
    }

    public static int checkState() {
        return state;
    }

    public static int getCounter() {
        return counter;
    }

    public static void setCounter(int value) {
        counter = value;
    }

    public static int flowCounter() {
        return flowCounter;
    }

    public static void setFlowCounter(int value) {
        flowCounter = value;
    }

    public static int checkCount() {
        return checkCount;
    }

    public static void setCheckCount(int value) {
        checkCount = value;
    }

    public static int flagValue() {
        return flag;
    }
}
