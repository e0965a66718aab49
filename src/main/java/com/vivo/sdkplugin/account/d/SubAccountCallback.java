package com.vivo.sdkplugin.account.d;

/**
 * Receives the clicks of the sub account list's "add" row.
 */
public interface SubAccountCallback {
    /**
     * The add row has two click targets: the row itself here, and its tip.
     */
    void onAddAccount();

    void onTipClick();
}
