package com.intellij.ide.license;

/**
 * The licence text a verifier holds, taken to build a second verifier over converted text.
 */
public class ResultHandler extends BundleQuery {
}
