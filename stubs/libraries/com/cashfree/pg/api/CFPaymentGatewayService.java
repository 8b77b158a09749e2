// Stand-in for the Cashfree payment SDK (com.cashfree.pg), a payment service that cannot be had here:
// no payment is taken; every payment is answered, on the main thread, as failed for its order id.
package com.cashfree.pg.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.upi.CFUPIPayment;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.webcheckout.CFWebCheckoutPayment;

public class CFPaymentGatewayService {
    private static final CFPaymentGatewayService INSTANCE = new CFPaymentGatewayService();
    private CFCheckoutResponseCallback callback;

    public static CFPaymentGatewayService getInstance() {
        return INSTANCE;
    }

    public void setCheckoutCallback(CFCheckoutResponseCallback callback) throws CFException {
        this.callback = callback;
    }

    public void doPayment(Context context, CFWebCheckoutPayment payment) throws CFException {
        answerUnpaid(payment.getSession());
    }

    public void doPayment(Context context, CFUPIPayment payment) throws CFException {
        answerUnpaid(payment.getSession());
    }

    private void answerUnpaid(CFSession session) throws CFException {
        if (callback == null) {
            throw new CFException("No checkout callback set");
        }
        CFCheckoutResponseCallback target = callback;
        CFErrorResponse error = new CFErrorResponse("FAILED", "payment_failed", "Not paid: no payment gateway in this build");
        new Handler(Looper.getMainLooper()).post(() -> target.onPaymentFailure(error, session.getOrderId()));
    }
}
