package com.json.binding;

import java.lang.reflect.Method;

/**
 * Another name of the obfuscator runtime: everything hands on to
 * {@link com.jetbrains.codeWithMe.model.ReflectionHelper}.
 */
public final class ReflectionHelper {
    private ReflectionHelper() {
    }

    public static Object[] args(Object... args) {
        return com.jetbrains.codeWithMe.model.ReflectionHelper.args(args);
    }

    public static Object[] noArgs() {
        return com.jetbrains.codeWithMe.model.ReflectionHelper.noArgs();
    }

    public static Object[] pack(Object... args) {
        return com.jetbrains.codeWithMe.model.ReflectionHelper.pack(args);
    }

    public static Object[] empty() {
        return com.jetbrains.codeWithMe.model.ReflectionHelper.empty();
    }

    public static Method resolve(long id, long key) {
        return com.jetbrains.codeWithMe.model.ReflectionHelper.resolve(id, key);
    }

    public static Method find(long id, long key) {
        return com.jetbrains.codeWithMe.model.ReflectionHelper.resolve(id, key);
    }
}
