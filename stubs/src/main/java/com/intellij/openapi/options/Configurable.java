// Stand-in for the host platform's Configurable: a settings page.
package com.intellij.openapi.options;

public interface Configurable {
}
