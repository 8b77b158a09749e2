package com.elratra.rechmob.paytmicicicombine;

/**
 * CCAvenue related constants.
 */
public class Constants {

    /**
     * Url used to initiate transaction (test environment).
     */
	public static final String INTIATTXN_URL="https://test.ccavenue.com/transaction/transaction.do?";
    public static final String TRANS_URL="https://secure.ccavenue.com/transaction/initTrans";
    /**
     * General constants
     */
    public static final String PARAMETER_SEP = "&";
    public static final String PARAMETER_EQUALS = "=";
}
