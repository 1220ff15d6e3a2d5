package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;

/**
 * The dialog that asks for the early-access feedback consent of a product version.
 */
final class ConsentDialog extends DialogWrapper {
  private final String version;
  private final ConsentHolder holder;

  ConsentDialog(String version, byte keyHigh, Consent consent, long keyLow) {
    super(true);
    this.version = version;
    this.holder = new ConsentHolder(consent, keyHigh, keyLow);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return holder;
  }
}
