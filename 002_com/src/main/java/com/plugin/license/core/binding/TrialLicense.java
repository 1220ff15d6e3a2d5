package com.plugin.license.core.binding;

import com.intellij.ide.license.LicenseException;
import com.json.core.DataKey;
import com.plugin.shared.data.LicenseData;

/**
 * A trial offered for a node of the licence tree without an account: applied on its terms, it gives the licence
 * data the node takes; the licence service may refuse.
 */
public interface TrialLicense extends DataKey<TrialLicense> {
    String getTerms();

    void apply(String terms) throws LicenseException;

    LicenseData getData();
}
