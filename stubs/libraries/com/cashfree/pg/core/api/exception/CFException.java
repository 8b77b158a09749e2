// Stand-in for the Cashfree payment SDK (com.cashfree.pg), a payment service that cannot be had here:
// its checked error.
package com.cashfree.pg.core.api.exception;

public class CFException extends Exception {
    public CFException(String message) {
        super(message);
    }
}
