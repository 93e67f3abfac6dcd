/*
 * Stand-in type for Play Billing's SkuDetails (the billing library is not served from Maven
 * Central). The purchase helper only keeps a reference to it.
 */
package com.android.billingclient.api;

public class SkuDetails {
}
