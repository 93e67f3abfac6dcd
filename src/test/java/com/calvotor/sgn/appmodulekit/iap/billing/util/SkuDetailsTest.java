/*
 * Checks that SkuDetails reads each product field from a store JSON string, and that it rejects an
 * object holding only a product id.
 */
package com.calvotor.sgn.appmodulekit.iap.billing.util;

import static org.junit.Assert.assertEquals;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkuDetailsTest {

    @Test
    public void readsProductJson() throws JSONException {
        SkuDetails sku = new SkuDetails("inapp", "{\"productId\":\"gem_100\",\"type\":\"inapp\",\"price\":\"$1.99\","
                + "\"title\":\"100 Gems\",\"description\":\"A bag\",\"price_currency_code\":\"USD\",\"price_amount_micros\":1990000}", null);
        assertEquals("gem_100", sku.getSku());
        assertEquals("inapp", sku.getType());
        assertEquals("$1.99", sku.getPrice());
        assertEquals("100 Gems", sku.getTitle());
        assertEquals("A bag", sku.getDescription());
        assertEquals("USD", sku.getCurrencyCode());
        // price_amount_micros 1990000 divided by one million gives 1.99, compared within 1e-9.
        assertEquals(1.99, sku.getAmount(), 1e-9);
    }

    @Test(expected = JSONException.class)
    public void missingAmountThrows() throws JSONException {
        // Only productId is present, and the constructor is expected to throw JSONException.
        new SkuDetails("inapp", "{\"productId\":\"gem_100\"}", null);
    }
}
