/*
 * A callback given one open id, which may be null.
 */
package com.vivo.sdkplugin.account.b;

public interface OnIdReceivedListener {
    void onIdReceived(String openId);
}
