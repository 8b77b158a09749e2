/*
 * Holds an app's id, name and icon as strings, each with a plain getter and setter and no
 * validation.
 */
package com.elratra.rechmob.paytmicicicombine;

public class ModelCashfreeUPIApps {
    private String AppId;
    private String AppName;
    /**
     * A String, not a drawable, so whoever displays it must resolve it first.
     */
    private String AppIcon;

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getAppIcon() {
        return AppIcon;
    }

    public void setAppIcon(String appIcon) {
        AppIcon = appIcon;
    }
}
