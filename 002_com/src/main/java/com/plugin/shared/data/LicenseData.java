package com.plugin.shared.data;

import com.json.core.DataKey;

/**
 * The licence data that an applied trial gives a node of the licence tree.
 */
public interface LicenseData extends DataKey<LicenseData> {
}
