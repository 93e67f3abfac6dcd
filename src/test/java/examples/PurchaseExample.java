/*
 * Builds a SkuDetails from the -Dtype item type (default "inapp") and the -Djson product JSON,
 * then prints its parsed fields one per line. An empty billing-library SkuDetails is passed as the
 * third argument. The test method declares JSONException, so a parse failure from this path
 * propagates out and fails the run.
 */
package examples;

import com.calvotor.sgn.appmodulekit.iap.billing.util.SkuDetails;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reads Play's product JSON given as -Djson and prints the fields. See README. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseExample {

    @Test
    public void read() throws JSONException {
        SkuDetails sku = new SkuDetails(System.getProperty("type", "inapp"), System.getProperty("json"),
                new com.android.billingclient.api.SkuDetails());
        System.out.println("sku: " + sku.getSku() + "\ntype: " + sku.getType() + "\nprice: " + sku.getPrice()
                + "\ntitle: " + sku.getTitle() + "\ndescription: " + sku.getDescription()
                + "\ncurrency: " + sku.getCurrencyCode() + "\namount: " + sku.getAmount());
    }
}
