package com.gun0912.library.billing.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google Play billing: the skus that are paid for.
 */
public class Inventory {
    private final Set<String> paidSkus;

    Inventory(Set<String> paidSkus) {
        this.paidSkus = new HashSet<>(paidSkus);
    }

    public Purchase getPurchase(String sku) {
        return paidSkus.contains(sku) ? new Purchase(sku) : null;
    }
}
