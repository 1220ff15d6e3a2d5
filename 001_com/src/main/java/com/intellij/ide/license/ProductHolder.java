package com.intellij.ide.license;

/**
 * The product an activation ticket is for, by its id.
 */
public class ProductHolder {
    private final String productId;

    public ProductHolder(String productId) {
        this.productId = productId;
    }
}
