/*
 * Keeps one process-wide registry of accounts keyed by open id, a map from each client package
 * name to the open id logged in there, and a per-package logged-out flag. init must run first: it
 * sets the context and starts an async chain (AccountIdListener, then AccountListListener) that
 * sets mainOpenId, fills the account map and finally sets initialized. Login, restore, logout and
 * cancel calls update these maps, persist accounts through AccountDbUtils, SpUserInfoStore and
 * AccountShareHelper, tell registered listeners and send a command to the client package through
 * CommandServer. The field updaters funnel into notifyUserInfoChanged, which persists the cached
 * entry and tells user-info listeners.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.b.AccountDbUtils;
import com.vivo.sdkplugin.account.b.AccountShareHelper;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.ParamUtils;
import com.vivo.unionsdk.SpUserInfoStore;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.LoginCallback;
import com.vivo.unionsdk.cmd.LoginCancelCallback;
import com.vivo.unionsdk.cmd.LogoutCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AccountManager {

    /**
     * The application context, set once by init. Methods that persist data or send commands use it
     * without a null check.
     */
    Context context;
    /**
     * The single instance, created on first use by getInstance.
     */
    private static AccountManager instance;

    /**
     * The listener lists are created on first add. While a list is null nothing is registered, and
     * its dispatch returns at once.
     */
    private ArrayList userInfoListeners;
    private ArrayList loginStateListeners;
    private ArrayList sessionListeners;
    private ArrayList logoutListeners;

    /**
     * Starts as the id delivered during init. Each login of a non-visitor account replaces it with
     * that account's main open id.
     */
    String mainOpenId;

    /**
     * Maps a client package name to the open id bound to it. logout goes ahead only while a
     * package has an entry here, unless the logout code is 1.
     */
    private HashMap clientOpenIds = new HashMap();
    /**
     * Maps an open id to its AccountInfo. Writers lock on this map itself, and the init listeners
     * fill it directly.
     */
    HashMap accounts = new HashMap();
    /**
     * Maps a client package name to a Boolean logged-out flag. A missing entry reads as not logged
     * out.
     */
    private HashMap clientLoggedOut = new HashMap();

    /**
     * Becomes true once the database load has been applied to the account map.
     */
    boolean initialized = false;

    private AccountManager() {
    }

    /**
     * Synchronized, so threads racing on the first call still share one instance.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Later calls return here because context is already set. The share helper is given the
     * caller's context as passed, while the stored field keeps the application context.
     */
    public final void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        AccountShareHelper.asyncUserInfoSDToApp(context, new AccountIdListener(this));
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final String getMainOpenId() {
        return mainOpenId;
    }

    /**
     * When mainUserInfo is null, the user account is logged in and also used for the token
     * exchange. Otherwise the main account is cached, saved and moved into the database first, the
     * user account is logged in, and the exchange runs with the main account. A null userInfo only
     * logs an error.
     */
    public final void restoreLoginState(String clientPkgName, AccountInfo userInfo, AccountInfo mainUserInfo) {
        if (userInfo != null) {
            Logger.info("UnionAccountManager", "onClientRequestRestoreLoginState, openid="
                    + userInfo.getOpenId() + ", prtOpenid=" + userInfo.getParentOpenId());
            if (mainUserInfo == null) {
                handleAccountLogin(clientPkgName, userInfo, true);
                exchangeVivoToken(clientPkgName, userInfo);
            } else {
                synchronized (accounts) {
                    accounts.put(mainUserInfo.getOpenId(), mainUserInfo);
                }
                AccountDbUtils.saveUserInfo(context, mainUserInfo);
                AccountShareHelper.moveUserInfoToDatabase(context, mainUserInfo);
                handleAccountLogin(clientPkgName, userInfo, true);
                exchangeVivoToken(clientPkgName, mainUserInfo);
            }
        } else {
            Logger.error("UnionAccountManager", "onClientRequestRestoreLoginState request failed! clientPkg = " + clientPkgName);
        }
    }

    /**
     * Before the request, info may be patched from private shared preferences, provided the open
     * id stored there matches this account.
     */
    private void exchangeVivoToken(String pkg, AccountInfo info) {
        Logger.info("UnionAccountManager", "exchangVivoToken, opid=" + info.getOpenId()
                + ", prtid=" + info.getParentOpenId() + ", uuid=" + info.getUuid());
        SharedPreferences sp = context.getSharedPreferences("VivoBaseAccount", Context.MODE_PRIVATE);
        if (sp != null) {
            // Each value is read from a plain key first and then from the key prefixed with the
            // package. For example, for pkg "com.a" the fallback key is "com.a_openid".
            String openId = sp.getString("openid", null);
            if (TextUtils.isEmpty(openId)) {
                openId = sp.getString(pkg + "_openid", null);
            }
            // Take over the saved main account only when it belongs to the same login
            if (!TextUtils.isEmpty(openId) && openId.equals(info.getOpenId())) {
                String mainOpenId = sp.getString("mainopenid", null);
                if (TextUtils.isEmpty(mainOpenId)) {
                    mainOpenId = sp.getString(pkg + "_mainopenid", null);
                }
                // The stored main id becomes the parent id only if it differs both from this
                // login's own id and from the main id the account already reports.
                if (!TextUtils.isEmpty(mainOpenId) && !mainOpenId.equals(openId) && !mainOpenId.equals(info.getMainOpenId())) {
                    info.setParentOpenId(mainOpenId);
                }
                String mainAuthToken = sp.getString("mainauthtoken", null);
                if (TextUtils.isEmpty(mainAuthToken)) {
                    mainAuthToken = sp.getString(pkg + "_mainauthtoken", null);
                }
                // The stored token is compared with getMainAuthToken but written through
                // setAuthToken.
                if (!TextUtils.isEmpty(mainAuthToken) && !mainAuthToken.equals(info.getMainAuthToken())) {
                    info.setAuthToken(mainAuthToken);
                }
            }
        }

        // The parameters are read after any patching above: the main open id, the main token,
        // writeCookie "0", and the client parameters appended for pkg.
        HashMap params = new HashMap();
        params.put("openid", info.getMainOpenId());
        params.put("authtoken", info.getMainAuthToken());
        params.put("writeCookie", "0");
        ParamUtils.appendClientParams(context, pkg, params);

        // The response goes through a TokenExchangeParser tied to this manager and a
        // TokenExchangeCallback tied to this manager and info.
        RequestHelper.request(context, 1, Constants.EXCHANGE_TOKEN_URL, params, new TokenExchangeCallback(this, info),
                new TokenExchangeParser(this, context));
    }

    /**
     * Caches and saves a user account and an optional main account, but only when clientPkgName is
     * this app's own package; a call for any other package does nothing. Unlike
     * handleAccountLogin, it sends no command and tells no listener.
     */
    public final void saveLoginAccounts(String clientPkgName, AccountInfo userInfo,
                                        AccountInfo mainUserInfo) {
        if (!context.getPackageName().equals(clientPkgName)) {
            return;
        }
        synchronized (accounts) {
            accounts.put(userInfo.getOpenId(), userInfo);
            if (mainUserInfo != null) {
                accounts.put(mainUserInfo.getOpenId(), mainUserInfo);
            }
        }
        // Binds the package to the user account, not to the main account.
        clientOpenIds.put(clientPkgName, userInfo.getOpenId());
        AccountDbUtils.saveUserInfo(context, userInfo);
        if (mainUserInfo != null) {
            AccountDbUtils.saveUserInfo(context, mainUserInfo);
        }
    }

    /**
     * Only drops the package's binding. The account stays cached and the logged-out flag is
     * unchanged.
     */
    public final void removeClientAccount(String clientPkgName) {
        clientOpenIds.remove(clientPkgName);
    }

    /**
     * Stamps the current time as the login time, replaces the SpUserInfoStore record for this open
     * id, runs the shared login path, and then pushes the same timestamp to the parent (for a
     * sub-account) and to the account itself.
     */
    public final void loginAccount(String clientPkgName, AccountInfo userInfo) {
        long clientTS = System.currentTimeMillis();
        if (clientTS > 0) {
            userInfo.setLoginTime(String.valueOf(clientTS));
        }
        // Removing first drops any older record under this open id before the new one is written
        // for the package.
        SpUserInfoStore.getInstance(context).removeUserInfo(userInfo.getOpenId());
        SpUserInfoStore.getInstance(context).saveUserInfo(clientPkgName, userInfo);
        handleAccountLogin(clientPkgName, userInfo, false);
        if (clientTS > 0) {
            String mainOpenId = userInfo.getParentOpenId();
            if (userInfo.isSubAccount() && !TextUtils.isEmpty(mainOpenId)) {
                // The parent is a separate cached entry, so it is updated and notified when its
                // stored time differs.
                updateLoginTime(mainOpenId, String.valueOf(clientTS));
            }
            // handleAccountLogin cached this same object with the timestamp already set, so this
            // call finds no difference and sends no notification.
            updateLoginTime(userInfo.getOpenId(), String.valueOf(clientTS));
        }
    }

    /**
     * The login path shared by loginAccount and restoreLoginState. It caches the account, binds
     * the package, updates mainOpenId for non-visitors, persists the account three ways, tells
     * login-state listeners, sends LoginCallback and clears the logged-out flag.
     */
    private void handleAccountLogin(String clientPkgName, AccountInfo userInfo, boolean isRestore) {
        synchronized (accounts) {
            accounts.put(userInfo.getOpenId(), userInfo);
        }
        clientOpenIds.put(clientPkgName, userInfo.getOpenId());
        if (!userInfo.isVisitor()) {
            mainOpenId = userInfo.getMainOpenId();
        }
        AccountDbUtils.saveUserInfo(context, userInfo);
        SpUserInfoStore.getInstance(context).saveClientOpenId(clientPkgName, userInfo.getOpenId());
        AccountShareHelper.transIdOrAddToDatabase(context, userInfo, clientPkgName);
        // Listeners hear of the login before the client command is sent.
        dispatchLoginState(clientPkgName, 0, userInfo);

        Logger.info("UnionAccountManager", "onAccountLogin, clientPkgName = " + clientPkgName + ", loginUserInfo = " + userInfo + ", restoreByclient = " + isRestore);

        LoginCallback cmd = new LoginCallback();
        // The parent comes from the cache by parent open id and is null if it was never cached.
        AccountInfo mainUserInfo = userInfo.isSubAccount() ? getAccountInfo(userInfo.getParentOpenId()) : null;
        cmd.setCommandParams(userInfo, mainUserInfo, isRestore);
        CommandServer.getInstance(context).sendCommandToClient(clientPkgName, cmd);

        // After this, isLoggedOut returns false for the package until a logout with code 0 or 1.
        clientLoggedOut.put(clientPkgName, false);
    }

    /**
     * Caches and saves each non-null account, taking the map lock once per entry rather than for
     * the whole list. An empty list returns at once.
     */
    public final void saveAccountList(List accounts) {
        if (accounts.size() <= 0) {
            return;
        }
        Iterator iterator = accounts.iterator();
        while (iterator.hasNext()) {
            AccountInfo account = (AccountInfo) iterator.next();
            if (account == null) {
                continue;
            }

            synchronized (this.accounts) {
                this.accounts.put(account.getOpenId(), account);
            }

            AccountDbUtils.saveUserInfo(context, account);
        }
    }

    /**
     * dispatchLoginState calls no listener method for state 1, so this call only reaches the
     * client through LoginCancelCallback.
     */
    public final void cancelLogin(String clientPkgName) {
        dispatchLoginState(clientPkgName, 1, null);
        CommandServer.getInstance(context).sendCommandToClient(clientPkgName, new LoginCancelCallback());
    }

    /**
     * With no binding for the package, only code 1 gets through: code 0 for a package never logged
     * in returns after a warning, while code 1 goes ahead anyway. After that the binding is
     * removed, listeners get onLogout, and LogoutCallback carries the code to the client.
     */
    public final void logout(String clientPkgName, int logoutCode) {
        if (clientOpenIds.get(clientPkgName) == null && logoutCode != 1) {
            Logger.warn("UnionAccountManager", "onAccountLogout but not login yet. logout code = " + logoutCode);
            return;
        }

        clientOpenIds.remove(clientPkgName);
        dispatchLoginState(clientPkgName, 2, null);

        LogoutCallback cmd = new LogoutCallback();
        cmd.setCommandParams(logoutCode);
        CommandServer.getInstance(context).sendCommandToClient(clientPkgName, cmd);

        // Only codes 0 and 1 set the flag, so any other code leaves isLoggedOut as it was.
        if (logoutCode == 0 ||
                logoutCode == 1) {
            clientLoggedOut.put(clientPkgName, true);
        }

    }

    /**
     * Returns false when no flag was ever recorded for the package.
     */
    public final boolean isLoggedOut(String clientPkgName) {
        Boolean isLoggedOut = (Boolean) clientLoggedOut.get(clientPkgName);
        if (isLoggedOut == null) {
            return false;
        }
        return isLoggedOut.booleanValue();
    }

    /**
     * Replaces the whole cached entry for the open id, then persists it and notifies. A null
     * account or an empty open id is ignored.
     */
    public final void updateAccountInfo(AccountInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        String openId = userInfo.getOpenId();
        if (TextUtils.isEmpty(openId)) {
            return;
        }
        synchronized (accounts) {
            accounts.put(openId, userInfo);
        }
        notifyUserInfoChanged(openId);
    }

    /**
     * Persists the cached entry to the database and the share helper, then calls onUserInfoChanged
     * on each user-info listener while holding that list's lock. An open id that is not cached
     * only logs an error.
     */
    private void notifyUserInfoChanged(String openId) {
        AccountInfo userInfo = (AccountInfo) accounts.get(openId);
        if (userInfo != null) {
            AccountDbUtils.saveUserInfo(context, userInfo);
            AccountShareHelper.moveUserInfoToDatabase(context, userInfo);
            if (userInfoListeners != null) {
                synchronized (userInfoListeners) {
                    for (Iterator iterator = userInfoListeners.iterator(); iterator.hasNext(); ) {
                        AccountStateListener listener = (AccountStateListener) iterator.next();
                        if (listener != null) {
                            listener.onUserInfoChanged(openId);
                        }
                    }

                }
            }
        } else {
            Logger.error("UnionAccountManager", "onUserInfoChanged, but info is null, openId = " + openId);
        }
    }

    public final AccountInfo getAccountInfo(String openId) {
        return (AccountInfo) accounts.get(openId);
    }

    /**
     * Returns null for an empty package name, when no package is bound at all, or when the bound
     * id is empty or has no cached account.
     */
    public final AccountInfo getClientAccountInfo(String clientPkgName) {
        if (TextUtils.isEmpty(clientPkgName)) {
            return null;
        }
        if (clientOpenIds.size() <= 0) {
            return null;
        }
        String openId = (String) clientOpenIds.get(clientPkgName);
        if (TextUtils.isEmpty(openId)) {
            return null;
        }
        return (AccountInfo) accounts.get(openId);
    }

    /**
     * Iterates the map under its lock, so a list is never taken while the loader fills it.
     */
    public final ArrayList getAllAccounts() {
        ArrayList result = new ArrayList();
        synchronized (accounts) {
            Iterator iterator = accounts.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Null values are skipped, so the result can be shorter than the map.
                if (entry.getValue() != null) {
                    result.add((AccountInfo) entry.getValue());
                }
            }
        }
        return result;
    }

    /**
     * Registration follows one pattern: a null listener is ignored, the list is created on first
     * add, and add and remove lock the list itself, so neither runs during a dispatch loop over
     * it.
     */
    public final void addLogoutListener(LogoutListener listener) {
        if (listener == null) {
            return;
        }
        if (logoutListeners == null) {
            logoutListeners = new ArrayList();
        }
        synchronized (logoutListeners) {
            logoutListeners.add(listener);
        }
    }

    /**
     * Removing from a list that was never created returns at once.
     */
    public final void removeLogoutListener(LogoutListener listener) {
        if (listener == null) {
            return;
        }
        if (logoutListeners == null) {
            return;
        }
        synchronized (logoutListeners) {
            logoutListeners.remove(listener);
        }
    }

    public final void addUserInfoListener(AccountStateListener listener) {
        if (listener == null) {
            return;
        }
        if (userInfoListeners == null) {
            userInfoListeners = new ArrayList();
        }
        synchronized (userInfoListeners) {
            userInfoListeners.add(listener);
        }
    }

    public final void removeUserInfoListener(AccountStateListener listener) {
        if (listener == null) {
            return;
        }
        if (userInfoListeners == null) {
            return;
        }
        synchronized (userInfoListeners) {
            userInfoListeners.remove(listener);
        }
    }

    public final void addLoginStateListener(AccountInfoListener listener) {
        if (listener == null) {
            return;
        }
        if (loginStateListeners == null) {
            loginStateListeners = new ArrayList();
        }
        synchronized (loginStateListeners) {
            loginStateListeners.add(listener);
        }
    }

    public final void removeLoginStateListener(AccountInfoListener l) {
        if (l == null) {
            return;
        }
        if (loginStateListeners == null) {
            return;
        }
        synchronized (loginStateListeners) {
            loginStateListeners.remove(l);
        }
    }

    // state: 0 = login, 1 = login cancelled, 2 = logout
    private void dispatchLoginState(String clientPkgName, int state, AccountInfo info) {
        // Only 0 and 2 reach listeners: 0 calls onLogin with the package and account, 2 calls
        // onLogout, and any other value calls nothing.
        if (loginStateListeners == null) {
            return;
        }
        synchronized (loginStateListeners) {
            for (Iterator iterator = loginStateListeners.iterator(); iterator.hasNext(); ) {
                AccountInfoListener l = (AccountInfoListener) iterator.next();
                if (l != null) {
                    if (state == 0) {
                        l.onLogin(clientPkgName, info);
                    } else if (state == 2) {
                        l.onLogout(clientPkgName);
                    }
                }
            }

        }
    }

    /**
     * Returns early for an uncached account or an empty timestamp, and notifies only on a real
     * change. For example, an account already at "1700" given "1700" is left alone and nothing is
     * saved.
     */
    private void updateLoginTime(String openId, String timestamp) {
        AccountInfo userInfo = (AccountInfo) accounts.get(openId);
        if (userInfo == null || TextUtils.isEmpty(timestamp)) {
            return;
        }

        if (!timestamp.equals(userInfo.getLoginTime())) {
            userInfo.setLoginTime(timestamp);
            notifyUserInfoChanged(openId);
        }
    }

    /**
     * The update methods share one shape: an unknown open id or a missing value is ignored, and a
     * value equal to the stored one causes no save and no notification.
     */
    public final void updateNickname(String openId, String nickname) {
        AccountInfo userInfo = (AccountInfo) accounts.get(openId);
        if (userInfo == null || TextUtils.isEmpty(nickname)) {
            return;
        }

        if (!nickname.equals(userInfo.getNickname())) {
            userInfo.setNickname(nickname);
            notifyUserInfoChanged(openId);
        }
    }

    /**
     * Empty tokens are ignored, so this cannot clear a token.
     */
    public final void updateAuthToken(String openId, String authToken) {
        AccountInfo userInfo = (AccountInfo) accounts.get(openId);
        if (userInfo == null || TextUtils.isEmpty(authToken)) {
            return;
        }

        if (!authToken.equals(userInfo.getAuthToken())) {
            userInfo.setAuthToken(authToken);
            notifyUserInfoChanged(openId);
        }
    }

    public final void updateSk(String openId, String sk) {
        AccountInfo userInfo = (AccountInfo) accounts.get(openId);
        if (userInfo == null || TextUtils.isEmpty(sk)) {
            return;
        }

        if (!sk.equals(userInfo.getSk())) {
            userInfo.setSk(sk);
            notifyUserInfoChanged(openId);
        }
    }

    public final void updateUuid(String openId, String uuid) {
        AccountInfo userInfo = (AccountInfo) accounts.get(openId);
        if (userInfo == null || TextUtils.isEmpty(uuid)) {
            return;
        }

        if (!uuid.equals(userInfo.getUuid())) {
            userInfo.setUuid(uuid);
            notifyUserInfoChanged(openId);
        }
    }

    /**
     * Unlike the other updaters, only null is ignored, so an empty name is stored.
     */
    public final void updateAccountName(String openId, String accountName) {
        AccountInfo userInfo = (AccountInfo) accounts.get(openId);
        if (userInfo == null || accountName == null) {
            return;
        }

        if (!accountName.equals(userInfo.getAccountName())) {
            // The display name follows the account name while they are the same
            if (userInfo.getDisplayName().equals(userInfo.getAccountName()) && !TextUtils.isEmpty(accountName)) {
                // For example, if display and account name are both "amy", renaming to "bob" sets
                // both to "bob". If the new name is empty, the display name stays "amy".
                userInfo.setDisplayName(accountName);
            }
            userInfo.setAccountName(accountName);
            notifyUserInfoChanged(openId);
        }
    }

    /**
     * Any non-null extra is stored and notified without comparing to the old value, even if it is
     * empty or unchanged.
     */
    public final void updateExtra(String openId, String extra) {
        AccountInfo userInfo = (AccountInfo) accounts.get(openId);
        if (userInfo == null || extra == null) {
            return;
        }

        userInfo.setExtra(extra);
        notifyUserInfoChanged(openId);
    }

    /**
     * A null or empty list is ignored, so this cannot clear the stored list. Otherwise the list is
     * replaced and notified without comparison.
     */
    public final void updateAccountList(String openId, ArrayList accountList) {
        AccountInfo userInfo = (AccountInfo) accounts.get(openId);
        if (userInfo == null || accountList == null || accountList.size() <= 0) {
            return;
        }

        userInfo.setAccountList(accountList);
        notifyUserInfoChanged(openId);
    }

    /**
     * Removes the account from the cache, the share helper's store for the package and the account
     * database. The package binding in clientOpenIds is left as it is.
     */
    public final void removeAccount(AccountInfo removeUserInfo, String clientPkgName) {
        synchronized (accounts) {
            accounts.remove(removeUserInfo.getOpenId());
        }
        AccountShareHelper.deleteUserInfoFromDatabase(context, removeUserInfo, clientPkgName);
        AccountDbUtils.removeUserInfo(context, removeUserInfo);
    }

    /**
     * Passes the flag to each session listener while holding the list's lock.
     */
    public final void notifySessionChanged(boolean isFeasible) {
        if (sessionListeners == null) {
            return;
        }
        synchronized (sessionListeners) {
            for (Iterator iterator = sessionListeners.iterator(); iterator.hasNext(); ) {
                SessionListener listener = (SessionListener) iterator.next();
                if (listener != null) {
                    listener.onSessionChanged(isFeasible);
                }
            }

        }
    }

    public final void addSessionListener(SessionListener listener) {
        if (listener == null) {
            return;
        }
        if (sessionListeners == null) {
            sessionListeners = new ArrayList();
        }
        synchronized (sessionListeners) {
            sessionListeners.add(listener);
        }
    }

    public final void removeSessionListener(SessionListener listener) {
        if (listener == null) {
            return;
        }
        if (sessionListeners == null) {
            return;
        }
        synchronized (sessionListeners) {
            sessionListeners.remove(listener);
        }
    }

    /**
     * Clears the same logged-out flag that handleAccountLogin clears, for any non-empty package
     * name.
     */
    public final void markLoggedIn(String clientPkgName) {
        if (clientLoggedOut == null) {
            return;
        }
        if (TextUtils.isEmpty(clientPkgName)) {
            return;
        }
        clientLoggedOut.put(clientPkgName, false);
    }

    /**
     * Unlike logout, this only calls the logout listeners; it changes no binding or flag and sends
     * no client command.
     */
    public final void notifyLogoutListeners(String pkgName) {
        if (logoutListeners == null) {
            return;
        }
        synchronized (logoutListeners) {
            for (Iterator iterator = logoutListeners.iterator(); iterator.hasNext(); ) {
                LogoutListener l = (LogoutListener) iterator.next();
                if (l != null) {
                    l.onLogout(pkgName);
                }
            }
        }
    }
}
