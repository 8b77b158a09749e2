/*
 * Adds nothing to PaytmTransactionStatusActivity, so it behaves exactly as that screen.
 */
package com.elratra.rechmob.paytmicicicombine;

public class PaytmTransactionFailActivity extends PaytmTransactionStatusActivity {
}
