/*
 * A callback given the accounts a query loaded, as a raw list.
 */
package com.vivo.sdkplugin.account.b;

import java.util.ArrayList;

public interface OnAccountListListener {
    void onAccountListLoaded(ArrayList accounts);
}
