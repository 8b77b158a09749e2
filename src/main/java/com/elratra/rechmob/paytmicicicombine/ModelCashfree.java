/*
 * Plain holder for one order's result: amount, order id, payment mode, reference id, message,
 * status and time. Each is kept as the String it was set with and read back unchanged.
 */
package com.elratra.rechmob.paytmicicicombine;

public class ModelCashfree {
    /**
     * Stored as text, so values such as 100 and 100.00 stay distinct and nothing is rounded here.
     */
    private String OrderAmount;
    private String OrderId;
    private String PaymentMode;
    private String ReferenceId;
    private String TxMsg;
    /**
     * Any string is accepted. Nothing here limits the values it may take.
     */
    private String TxStatus;
    private String TxTime;

    public String getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        OrderAmount = orderAmount;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public String getReferenceId() {
        return ReferenceId;
    }

    public void setReferenceId(String referenceId) {
        ReferenceId = referenceId;
    }

    public String getTxMsg() {
        return TxMsg;
    }

    public void setTxMsg(String txMsg) {
        TxMsg = txMsg;
    }

    public String getTxStatus() {
        return TxStatus;
    }

    public void setTxStatus(String txStatus) {
        TxStatus = txStatus;
    }

    public String getTxTime() {
        return TxTime;
    }

    public void setTxTime(String txTime) {
        TxTime = txTime;
    }
}
