/*
 * A click handler that hands each click to the callback of the SubAccountAdapter it was built
 * with, as onTipClick.
 */
package com.vivo.sdkplugin.account.a;

import android.view.View;

final class TipClickListener implements View.OnClickListener {
    final SubAccountAdapter adapter;

    TipClickListener(SubAccountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.callback.onTipClick();
    }
}
