// Stand-in for the Paytm payment SDK (com.paytm.pgsdk), a payment service that cannot be had here:
// no payment is taken; every transaction is answered, on the main thread, as not paid (TXN_FAILURE).
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class PaytmPGService {
    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        PaytmPaymentTransactionCallback callback) {
        HashMap<String, String> params = order.getRequestParamMap();
        Bundle response = new Bundle();
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPMSG", "Not paid: no payment gateway in this build");
        response.putString("ORDERID", params.get("ORDER_ID"));
        response.putString("TXNAMOUNT", params.get("TXN_AMOUNT"));
        response.putString("MID", params.get("MID"));
        response.putString("CHECKSUMHASH", params.get("CHECKSUMHASH"));
        new Handler(Looper.getMainLooper()).post(() -> callback.onTransactionResponse(response));
    }
}
