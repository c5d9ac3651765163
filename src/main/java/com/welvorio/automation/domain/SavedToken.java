/*
 * Pairs a purchase token with its purchase time, sku and an integer state; all four are set once
 * in the constructor and only read afterwards.
 */
package com.welvorio.automation.domain;

public class SavedToken {
    private String purchaseToken;
    private long purchaseTime;
    private String sku;
    private int state;

    public SavedToken(String purchaseToken, long purchaseTime, String sku, int state) {
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.sku = sku;
        this.state = state;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getSku() {
        return sku;
    }

    public int getState() {
        return state;
    }
}
