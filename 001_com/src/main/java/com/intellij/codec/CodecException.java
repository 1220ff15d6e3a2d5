/*
 * Checked exception for decoding failures, optionally wrapping the underlying cause.
 */
package com.intellij.codec;

public class CodecException extends Exception {
  public CodecException() {
  }

  public CodecException(final Throwable cause) {
    super(cause);
  }
}
