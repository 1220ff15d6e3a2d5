package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Runtime of the obfuscated code: the argument packers hand their arguments on as an array for
 * Method.invoke, and the lookups find a Field or Method by its numeric id. The ids point into the
 * obfuscator's member table, which is not shipped, so every lookup fails with the id it was asked for.
 */
public final class ReflectionHelper {
    private ReflectionHelper() {
    }

    public static Object[] args(Object... args) {
        return args;
    }

    public static Object[] noArgs() {
        return new Object[0];
    }

    public static Object[] packArgs(Object... args) {
        return args;
    }

    public static Object[] toArgs(Object... args) {
        return args;
    }

    public static Object[] arguments(Object... args) {
        return args;
    }

    public static Object[] emptyArgs() {
        return new Object[0];
    }

    public static Object[] packArguments(Object... args) {
        return args;
    }

    public static Object[] pack(Object... args) {
        return args;
    }

    public static Object[] emptyArguments() {
        return new Object[0];
    }

    public static Object[] empty() {
        return new Object[0];
    }

    public static Object[] digitArgs(Object... args) {
        return args;
    }

    public static Object[] wrapArguments(Object... args) {
        return args;
    }

    public static Object[] updateArgs(Object... args) {
        return args;
    }

    public static Object[] resultArgs(Object... args) {
        return args;
    }

    public static Object[] resetArgs(Object... args) {
        return args;
    }

    public static Object[] processArgs(Object... args) {
        return args;
    }

    public static Object[] initArgs(Object... args) {
        return args;
    }

    public static Object[] encodeArgs(Object... args) {
        return args;
    }

    public static Object[] doFinalArgs(Object... args) {
        return args;
    }

    public static Object[] compareArgs(Object... args) {
        return args;
    }

    public static Object[] asyncArgs(Object... args) {
        return args;
    }

    public static Field field(long id, long key) {
        throw new IllegalStateException("no member table: field id " + id);
    }

    public static Field findField(long id, long key) {
        return field(id, key);
    }

    public static Field getField(long id, long key) {
        return field(id, key);
    }

    public static Method method(long id, long key) {
        throw new IllegalStateException("no member table: method id " + id);
    }

    public static Method findMethod(long id, long key) {
        return method(id, key);
    }

    public static Method getMethod(long id, long key) {
        return method(id, key);
    }

    public static Method resolve(long id, long key) {
        return method(id, key);
    }

    public static Method resolveMethod(long id, long key) {
        return method(id, key);
    }

    public static Method find(long id, long key) {
        return method(id, key);
    }

    public static Method lookup(long id, long key) {
        return method(id, key);
    }
}
