/*
 * Holds one pay request's fields, which setters fill and which classes of this package, such as
 * PayHandler, read directly through package access. reset returns every string to null, payStatus
 * to 0 and visitor to false, but sets recharge to true, so a new object and a reset one differ
 * only in that flag.
 */
package com.vivo.sdkplugin.payment;

/**
 * A client's pay request: a product order, or a recharge order after reset().
 */
public class OrderInfo {
    String packageName;
    String openId;
    String token;
    String sk;
    String transNo;
    String appId;
    String signature;
    String productDes;
    String productName;
    String productPrice;
    String userName;
    String amount;
    /**
     * Set by OrderInfoStore.updateStatus once the order has left the store; reset puts it back to
     * 0.
     */
    int payStatus;
    boolean visitor;
    /**
     * False on a new object and turned on only by reset; failOrder passes it to the client as the
     * recharge flag.
     */
    boolean recharge;

    public void reset() {
        packageName = openId = token = sk = transNo = appId = null;
        signature = productDes = productName = productPrice = userName = amount = null;
        payStatus = 0;
        visitor = false;
        recharge = true;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public String getTransNo() {
        return transNo;
    }

    public boolean isRecharge() {
        return recharge;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
