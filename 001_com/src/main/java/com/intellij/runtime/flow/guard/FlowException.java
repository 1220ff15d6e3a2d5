package com.intellij.runtime.flow.guard;

/**
 * A guarded step of the obfuscated control flow that failed; passed on unchanged.
 */
public class FlowException extends RuntimeException {
}
