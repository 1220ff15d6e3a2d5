package com.intellij.codec;

import com.intellij.resolvers.Encoder;

/**
 * Codec implementations are capable of encoding and decoding {@link Encoder} instances.
 */
public interface Codec {
  byte[] encodeValue(long encoderId, Encoder encoder) throws TransportException;

  /**
   * @throws CodecException in case of an exception during decoding
   */
  Encoder decodeValue(byte[] data) throws CodecException;
}
