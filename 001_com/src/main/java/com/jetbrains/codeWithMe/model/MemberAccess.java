package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Another name of the obfuscator runtime: everything hands on to ReflectionHelper.
 */
public final class MemberAccess {
    private MemberAccess() {
    }

    public static Object[] args(Object... args) {
        return ReflectionHelper.args(args);
    }

    public static Field field(long id, long key) {
        return ReflectionHelper.field(id, key);
    }

    public static Method method(long id, long key) {
        return ReflectionHelper.method(id, key);
    }
}
