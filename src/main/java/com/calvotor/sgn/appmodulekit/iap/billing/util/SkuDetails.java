/*
 * Turns one product's JSON description from the billing library into string fields and a decimal
 * price amount. It also keeps the library's own details object.
 */
package com.calvotor.sgn.appmodulekit.iap.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
  String mItemType;
  String mSku;
  String mType;
  String mPrice;
  String mTitle;
  String mDescription;
  String mJson;
  String mCurrencyCode;
  Double dAmount;
  com.android.billingclient.api.SkuDetails apiSkuDetails;

  public SkuDetails(String itemType, String jsonSkuDetails, com.android.billingclient.api.SkuDetails skuDetails) throws JSONException {
    mItemType = itemType;
    mJson = jsonSkuDetails;
    JSONObject o = new JSONObject(mJson);
    mSku = o.optString("productId");
    mType = o.optString("type");
    mPrice = o.optString("price");
    mTitle = o.optString("title");
    mDescription = o.optString("description");
    mCurrencyCode = o.optString("price_currency_code");
    // Unlike the optString fields, which fall back to an empty string, getDouble throws
    // JSONException if this key is missing or not numeric. Dividing by one million turns micros
    // into units, so 990000 becomes 0.99.
    dAmount = o.getDouble("price_amount_micros");
    dAmount /= 1000000;
    apiSkuDetails = skuDetails;
  }

  public String getSku() { return mSku; }
  public String getType() { return mType; }
  public String getPrice() { return mPrice; }
  public String getTitle() { return mTitle; }
  public String getDescription() { return mDescription; }
  public Double getAmount() { return dAmount; }
  public String getCurrencyCode() { return mCurrencyCode; }

  @Override
  public String toString() {
    // Returns the raw JSON as given, not the parsed fields.
    return "SkuDetails:" + mJson;
  }
}
