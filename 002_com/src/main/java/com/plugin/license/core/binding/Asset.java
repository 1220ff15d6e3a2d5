package com.plugin.license.core.binding;

import com.intellij.ide.license.LicenseException;
import com.json.binding.EncodedEntry;
import com.json.core.DataKey;

/**
 * A licence held in the signed-in account, offered for a node of the licence tree. Activated, it gives the
 * licence entry the node takes; the licence service may refuse.
 */
public interface Asset extends DataKey<Asset> {
    void activate(ActivationRequest request) throws LicenseException;

    EncodedEntry getEncodedEntry();
}
