// Stand-in for the Cashfree payment SDK (com.cashfree.pg), a payment service that cannot be had here:
// how a payment's outcome comes back to the app.
package com.cashfree.pg.core.api.callback;

import com.cashfree.pg.core.api.utils.CFErrorResponse;

public interface CFCheckoutResponseCallback {
    void onPaymentVerify(String orderID);

    void onPaymentFailure(CFErrorResponse cfErrorResponse, String orderID);
}
