// Stand-in for the host platform's PresentationFactory: the presentations of one action update.
package com.intellij.openapi.actionSystem.impl;

public class PresentationFactory {
}
