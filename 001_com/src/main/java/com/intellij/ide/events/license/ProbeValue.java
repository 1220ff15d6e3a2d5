package com.intellij.ide.events.license;

import com.intellij.proxy.ValueSource;

/**
 * A licence the product licence's checker only probes: accepted while its state flag is off, denied once it is on.
 */
public interface ProbeValue extends ValueSource {
}
