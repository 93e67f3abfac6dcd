/*
 * Checks that RequestUrl.getUrl returns the fixed production ad-request endpoint.
 */
package com.veltanex.request;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RequestUrlTest {

    @Test
    public void requestsGoToProduction() {
        assertEquals("https://adreq-v1.adserver.example/load_ad", RequestUrl.getUrl());
    }
}
