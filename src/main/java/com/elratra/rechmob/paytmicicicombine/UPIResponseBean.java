/*
 * Holds one payment report row as nine String fields, each with a plain getter and setter. Nothing
 * is parsed, checked or defaulted, so any field never set reads back as null.
 */
package com.elratra.rechmob.paytmicicicombine;

public class UPIResponseBean {
    /**
     * Amount and Balance are text, so any sum or comparison needs parsing first, and nothing is
     * rounded here.
     */
    private String Amount;
    private String Balance;
    private String Bankrrn;
    /**
     * A String named Date, not java.util.Date. The value keeps whatever text form it was set with.
     */
    private String Date;
    private String Icicirefno;
    private String Payername;
    /**
     * Free text with no fixed set of values.
     */
    private String Status;
    private String Txnid;
    private String Payerva;

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getBankrrn() {
        return Bankrrn;
    }

    public void setBankrrn(String bankrrn) {
        Bankrrn = bankrrn;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getIcicirefno() {
        return Icicirefno;
    }

    public void setIcicirefno(String icicirefno) {
        Icicirefno = icicirefno;
    }

    public String getPayername() {
        return Payername;
    }

    public void setPayername(String payername) {
        Payername = payername;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getTxnid() {
        return Txnid;
    }

    public void setTxnid(String txnid) {
        Txnid = txnid;
    }

    public String getPayerva() {
        return Payerva;
    }

    public void setPayerva(String payerva) {
        Payerva = payerva;
    }
}
