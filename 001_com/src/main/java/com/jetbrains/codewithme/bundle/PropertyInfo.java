package com.jetbrains.codewithme.bundle;

import java.lang.reflect.Method;

/**
 * One bean property: its name and the method that reads it.
 */
public class PropertyInfo {
    private final String name;
    private final Method readMethod;

    public PropertyInfo(String name, Class<?> type, long key, Method readMethod, Method writeMethod) {
        this.name = name;
        this.readMethod = readMethod;
    }

    public String getName(byte keyHigh, long keyLow) {
        return name;
    }

    public Method getReadMethod(byte keyHigh, long keyLow) {
        return readMethod;
    }
}
