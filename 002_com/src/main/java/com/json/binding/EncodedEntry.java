package com.json.binding;

import com.json.core.DataKey;

/**
 * The licence entry, in its encoded form, that an activated account licence gives a node of the licence tree.
 */
public interface EncodedEntry extends DataKey<EncodedEntry> {
}
