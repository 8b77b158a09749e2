/*
 * Holds one gateway routing rule: an amount range, a user type, an active flag kept as text and a
 * gateway name. The activity's routing parser fills it, and the recharge click handler reads it.
 * The amounts default to 0, and the string fields stay null until set.
 */
package com.elratra.rechmob.paytmicicicombine;

public class BeanGatewayRouting {
    private double MinAmount = 0;

    private double MaxAmount = 0;

    private String UserType;

    private String IsActive;

    private String Gateway;

    public double getMinAmount() {
        return MinAmount;
    }

    public void setMinAmount(double minAmount) {
        MinAmount = minAmount;
    }

    public double getMaxAmount() {
        return MaxAmount;
    }

    public void setMaxAmount(double maxAmount) {
        MaxAmount = maxAmount;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getGateway() {
        return Gateway;
    }

    public void setGateway(String gateway) {
        Gateway = gateway;
    }
}
