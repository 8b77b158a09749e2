/*
 * Plain holder for one user record: id, user name, first and last name, mobile number and balance.
 * Each is a String with a getter and setter, and nothing is checked.
 */
package com.elratra.rechmob;

public class ChildBean {
    private String UserId;
    private String UserName;
    private String FirstName;
    private String LastName;
    private String MobileNo;
    /**
     * Kept as text, so nothing here rounds or checks it as a number. Any parsing falls to the code
     * that reads it.
     */
    private String Balance;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }
}
