package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;

import javax.swing.JPanel;

/**
 * The early-access feedback consent a login panel or consent dialog asks for. It builds its content and keeps the
 * user's answer through members reached through the obfuscator's member table.
 */
final class ConsentHolder extends JPanel {
  private final Consent consent;
  private final long key;

  ConsentHolder(Consent consent, byte keyHigh, long keyLow) {
    this.consent = consent;
    this.key = (long) keyHigh << 56 | keyLow << 8 >>> 8;
  }
}
