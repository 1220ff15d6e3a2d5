package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The obfuscator's short names for the runtime in ReflectionHelper: a packs arguments, c finds a
 * field (or gives no arguments), d finds a method.
 */
public final class h {
    private h() {
    }

    public static Object[] a(Object... args) {
        return ReflectionHelper.args(args);
    }

    public static Object[] c() {
        return ReflectionHelper.noArgs();
    }

    public static Field c(long id, long key) {
        return ReflectionHelper.field(id, key);
    }

    public static Method d(long id, long key) {
        return ReflectionHelper.method(id, key);
    }
}
