/*
 * A process-wide singleton that registers with AccountManager when first created and, on each
 * client login, asks ActivitiesUtils for that client's activities, with itself as the callback.
 * When login activities come back, it opens LoginDialog through UnionActivity unless the client is
 * already in shownClients. A client is added only when onDialogShown runs, which records
 * showingClient, so the dialog must report back for the once-per-run rule to hold.
 */
package com.vivo.assist;

import android.content.Context;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountInfoListener;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.activities.ui.LoginDialog;
import com.vivo.sdkplugin.activities.util.ActivitiesListener;
import com.vivo.sdkplugin.activities.util.ActivitiesUtils;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.ui.UnionActivity;

import java.util.HashSet;
import java.util.Map;

/**
 * Joins the activities to the accounts: a client's login fetches its activities, and its login
 * activities are shown once per run.
 */
public final class AssistManager implements AccountInfoListener, ActivitiesListener {
    private static AssistManager instance;

    private final Context context;
    private final HashSet<String> shownClients = new HashSet<String>();
    /** The client whose login activities were last opened. */
    private String showingClient;

    private AssistManager(Context context) {
        // The application context is kept so the singleton does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
        AccountManager.getInstance().addLoginStateListener(this);
    }

    public static synchronized AssistManager getInstance(Context context) {
        if (instance == null) {
            instance = new AssistManager(context);
        }
        return instance;
    }

    @Override
    public void onLogin(String pkgName, AccountInfo info) {
        ActivitiesUtils.fetchActivities(context, pkgName, info.getOpenId(), SdkUtils.getSdkVersion(context), this);
    }

    @Override
    public void onLogout(String pkgName) {
    }

    @Override
    public void onLoginActivities(Map<String, String> params, String openId, String pkgName) {
        if (shownClients.contains(pkgName)) {
            return;
        }
        showingClient = pkgName;
        params.put("pkgName", pkgName);
        UnionActivity.start(context, LoginDialog.class, params);
    }

    public void onDialogShown() {
        shownClients.add(showingClient);
    }
}
