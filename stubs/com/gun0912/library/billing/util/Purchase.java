package com.gun0912.library.billing.util;

/**
 * Stand-in for Google Play billing: one purchase of a sku.
 */
public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "Purchase: " + sku;
    }
}
