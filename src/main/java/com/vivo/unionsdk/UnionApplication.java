/*
 * Sets up shared state when the process starts: ResourceUtils first, so resource lookups have a
 * context, then the account and assist managers.
 */
package com.vivo.unionsdk;

import android.app.Application;

import com.vivo.assist.AssistManager;
import com.vivo.sdkplugin.account.AccountManager;

public class UnionApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ResourceUtils.init(this);
        AccountManager.getInstance().init(this);
        AssistManager.getInstance(this);
    }
}
