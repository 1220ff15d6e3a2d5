package com.lorvovel.ui;

import com.json.core.DataKey;

/**
 * A started trial: the licence it was started from and the licence data it gives the product.
 */
final class TrialResult {
    final DataKey<?> item;
    final DataKey<?> payload;

    TrialResult(DataKey<?> item, DataKey<?> payload) {
        this.item = item;
        this.payload = payload;
    }
}
