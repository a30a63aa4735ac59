// Stands in for PaytmOrder of the Paytm payment SDK (see PaytmPGService): the order's parameters
// (MID, ORDER_ID, TXN_AMOUNT, CHECKSUMHASH, ...).
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {
    final Map<String, String> params;

    public PaytmOrder(Map<String, String> orderParams) {
        this.params = new HashMap<>(orderParams);
    }
}
