package com.zenvinex.gesture.control.swipenavigation;

/**
 * A launchable app; icon is a URI string android.resource://package/icon resource id.
 */
public class Sol_Object_App {

    String pkgName;
    /**
     * Built by Sol_Pick_App_Dialog. An app with no icon resource gets a URI ending in /0.
     */
    String icon;

    public Sol_Object_App(String pkgName, String icon) {
        this.pkgName = pkgName;
        this.icon = icon;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getIcon() {
        return icon;
    }
}
