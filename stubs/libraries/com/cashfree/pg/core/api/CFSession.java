// Stand-in for the Cashfree payment SDK (com.cashfree.pg), a payment service that cannot be had here:
// the order that a payment is for.
package com.cashfree.pg.core.api;

public class CFSession {
    public enum Environment { PRODUCTION, SANDBOX }

    private final Environment environment;
    private final String paymentSessionID, orderId;

    private CFSession(Environment environment, String paymentSessionID, String orderId) {
        this.environment = environment;
        this.paymentSessionID = paymentSessionID;
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public static class CFSessionBuilder {
        private Environment environment = Environment.SANDBOX;
        private String paymentSessionID, orderId;

        public CFSessionBuilder setEnvironment(Environment environment) {
            this.environment = environment;
            return this;
        }

        public CFSessionBuilder setPaymentSessionID(String paymentSessionID) {
            this.paymentSessionID = paymentSessionID;
            return this;
        }

        public CFSessionBuilder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        /**
         * This build never throws and accepts missing or null ids, whereas the Cashfree SDK's
         * build checks the session and throws CFException.
         */
        public CFSession build() {
            return new CFSession(environment, paymentSessionID, orderId);
        }
    }
}
