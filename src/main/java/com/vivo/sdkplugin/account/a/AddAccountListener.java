/*
 * A click handler that hands each click to the callback of the SubAccountAdapter it was built
 * with, as onAddAccount.
 */
package com.vivo.sdkplugin.account.a;

import android.view.View;

final class AddAccountListener implements View.OnClickListener {
    final SubAccountAdapter adapter;

    AddAccountListener(SubAccountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.callback.onAddAccount();
    }
}
