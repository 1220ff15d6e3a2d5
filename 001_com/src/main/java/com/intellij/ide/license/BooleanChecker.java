package com.intellij.ide.license;

/**
 * Whether an expired licence is denied rather than expired: its flag.
 */
public class BooleanChecker extends FlagQuery {
}
