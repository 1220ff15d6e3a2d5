package com.intellij.ide.license;

/**
 * The metadata of a licence record: its kind letter and its creation date are read from it.
 */
public class ValueSupplier extends MetadataQuery {
}
