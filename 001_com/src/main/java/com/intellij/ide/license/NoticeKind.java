package com.intellij.ide.license;

/**
 * How pressing an expiry notice is: a first reminder or a warning close to the end.
 */
public enum NoticeKind {
    INFO,
    WARNING
}
