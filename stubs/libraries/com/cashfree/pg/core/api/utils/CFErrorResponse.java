// Stand-in for the Cashfree payment SDK (com.cashfree.pg), a payment service that cannot be had here:
// why a payment did not complete.
package com.cashfree.pg.core.api.utils;

public class CFErrorResponse {
    private final String status, code, message;

    public CFErrorResponse(String status, String code, String message) {
        this.status = status;
        this.code = code;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return code + ": " + message;
    }
}
