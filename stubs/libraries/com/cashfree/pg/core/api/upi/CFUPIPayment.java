// Stand-in for the Cashfree payment SDK (com.cashfree.pg), a payment service that cannot be had here:
// a UPI payment of a session.
package com.cashfree.pg.core.api.upi;

import com.cashfree.pg.core.api.CFSession;

public class CFUPIPayment {
    private final CFSession session;
    private final CFUPI cfUPI;

    private CFUPIPayment(CFSession session, CFUPI cfUPI) {
        this.session = session;
        this.cfUPI = cfUPI;
    }

    public CFSession getSession() {
        return session;
    }

    public static class CFUPIPaymentBuilder {
        private CFSession session;
        private CFUPI cfUPI;

        public CFUPIPaymentBuilder setSession(CFSession session) {
            this.session = session;
            return this;
        }

        public CFUPIPaymentBuilder setCfUPI(CFUPI cfUPI) {
            this.cfUPI = cfUPI;
            return this;
        }

        public CFUPIPayment build() {
            return new CFUPIPayment(session, cfUPI);
        }
    }
}
