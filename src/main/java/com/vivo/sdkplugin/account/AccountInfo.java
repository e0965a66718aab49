/*
 * A plain mutable holder for one account's fields, filled field by field, for instance by
 * DbHelperProvider.fromCursor. Beyond the getters and setters, three members derive values:
 * isSubAccount is true only when parentOpenId is non-empty, getMainOpenId then returns the
 * parent's id, and getDisplayName falls back to the account name. toString prints only open ids,
 * name and the visitor flag, so tokens, sk and password stay out of logs.
 */
package com.vivo.sdkplugin.account;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * One account: a main account, or a sub account whose parent is the main one.
 */
public class AccountInfo {
    private String openId;
    private String parentOpenId;
    private String uuid;
    private String authToken;
    /**
     * Kept as text; AsyncUserInfoSdToAppTask parses it as a long to find the latest login, and
     * treats empty as 0.
     */
    private String loginTime;
    private String nickname;
    private String sk;
    private String accountName;
    private String displayName;
    private String extra;
    private ArrayList accountList;
    /**
     * Stored as "1" or "0" by DbHelperProvider.
     */
    private boolean visitor;
    private boolean selected;
    private String id;
    private String pwd;
    private String roleInfo;
    private String vipLevel;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getParentOpenId() {
        return parentOpenId;
    }

    public void setParentOpenId(String parentOpenId) {
        this.parentOpenId = parentOpenId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * Never null: the display name, else the account name, else "".
     */
    public String getDisplayName() {
        // Only null falls back; an empty displayName is returned as it is.
        if (displayName != null) {
            return displayName;
        }
        return accountName == null ? "" : accountName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public ArrayList getAccountList() {
        return accountList;
    }

    public void setAccountList(ArrayList accountList) {
        this.accountList = accountList;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(String roleInfo) {
        this.roleInfo = roleInfo;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public boolean isSubAccount() {
        // TextUtils.isEmpty treats null and "" alike, so either means a main account.
        return !TextUtils.isEmpty(parentOpenId);
    }

    public String getMainOpenId() {
        // A sub account with openId S and parentOpenId M gives M; a main account gives its own
        // openId.
        return isSubAccount() ? parentOpenId : openId;
    }

    public String getMainAuthToken() {
        // Returns this account's own token, for a sub account too.
        return authToken;
    }

    @Override
    public String toString() {
        return "AccountInfo{openId=" + openId + ", parentOpenId=" + parentOpenId + ", name=" + accountName
                + ", visitor=" + visitor + "}";
    }
}
