/*
 * Robolectric tests of the account manager singleton. Each case logs in, restores, updates or
 * removes accounts, then checks the manager's memory and the app's account table, read through
 * AccountDbUtils. It also checks a shared database on external storage, saved preferences,
 * commands sent to a client package and requests seen by the test server. Storage is checked only
 * after waiting with stored() or TestEnv.waitFor. Calling TestEnv.setUp() and getInstance() a
 * second time checks what the manager reads back afterwards.
 */
package com.vivo.sdkplugin.account;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.vivo.sdkplugin.account.b.AccountDbUtils;
import com.vivo.unionsdk.SpUserInfoStore;
import com.vivo.unionsdk.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    private static final String PKG = "com.game";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private AccountManager manager;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        manager = AccountManager.getInstance();
    }

    @After
    public void tearDown() {
        // Called only for its waiting, so storage work from one test is done before the next test
        // begins.
        stored();
    }

    /**
     * Sets only the open id, parent open id and token; the tests pass a null parent for main
     * accounts.
     */
    private static AccountInfo account(String openId, String parent, String token) {
        AccountInfo info = new AccountInfo();
        info.setOpenId(openId);
        info.setParentOpenId(parent);
        info.setAuthToken(token);
        return info;
    }

    /** The app table's accounts once the storage tasks (and the ones they start) are done. */
    private HashMap<String, AccountInfo> stored() {
        AtomicReference<ArrayList> rows = new AtomicReference<>();
        // The outer query's result is discarded; only the inner one, started from the outer
        // callback, fills rows, so the answer comes after the first query has run.
        AccountDbUtils.queryAccounts(ctx, null, null,
                first -> AccountDbUtils.queryAccounts(ctx, null, null, rows::set));
        TestEnv.waitFor(() -> rows.get() != null);
        HashMap<String, AccountInfo> result = new HashMap<>();
        for (Object o : rows.get()) {
            result.put(((AccountInfo) o).getOpenId(), (AccountInfo) o);
        }
        return result;
    }

    private static SQLiteDatabase shared() {
        // Opens the account database under external storage, whose values the tests write and read
        // through AccountValueCodec.
        return SQLiteDatabase.openDatabase(new File(Environment.getExternalStorageDirectory(),
                ".vivoaccount/account.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    private static List<String> sharedOpenIds() {
        List<String> ids = new ArrayList<>();
        // Open ids are stored encoded, so each one is decoded before it is compared.
        try (SQLiteDatabase db = shared(); Cursor c = db.rawQuery("SELECT openid FROM accountinfo", null)) {
            while (c.moveToNext()) {
                ids.add(AccountValueCodec.decode(c.getString(0)));
            }
        }
        return ids;
    }

    private static Intent lastCommand(String pkg) {
        List<Intent> list = TestEnv.commands(pkg);
        // The newest command sent to pkg; fails with an index error if none was sent.
        return list.get(list.size() - 1);
    }

    private static String param(Intent cmd, String key) {
        // Appending "" turns any value, including null, into text, so a missing key reads as
        // "null".
        return ((Map<?, ?>) cmd.getSerializableExtra("params")).get(key) + "";
    }

    @Test
    public void startLoadsStoredAndSharedAccounts() throws Exception {
        manager.saveAccountList(Arrays.asList(account("m1", null, "t1")));
        manager.updateNickname("m1", "nick");
        // Waits until the save and the nickname update are stored before the shared database is
        // edited.
        stored();
        // Times one second ahead make the inserted rows newer than the m1 save; v1 gets later+1,
        // so it is the newest row but is marked as a visitor.
        long later = System.currentTimeMillis() + 1000;
        try (SQLiteDatabase db = shared()) {
            for (String[] row : new String[][]{{"m2", "0"}, {"v1", "1"}}) {
                ContentValues cv = new ContentValues();
                cv.put("openid", AccountValueCodec.encode(row[0]));
                cv.put("visitor", AccountValueCodec.encode(row[1]));
                cv.put("time", AccountValueCodec.encode(String.valueOf(later++)));
                db.insert("accountinfo", null, cv);
            }
        }
        // Setup runs again and a new instance is taken, so the checks below cover what is read
        // back from storage.
        TestEnv.setUp();
        manager = AccountManager.getInstance();
        assertEquals("t1", manager.getAccountInfo("m1").getAuthToken());
        assertEquals("nick", manager.getAccountInfo("m1").getNickname());
        assertNotNull(manager.getAccountInfo("m2"));
        // The test expects m2 as main account, not v1, even though the visitor row v1 is newer.
        assertEquals("m2", manager.getMainOpenId());
    }

    @Test
    public void loginStoresAndTellsListenersAndClient() throws Exception {
        AccountInfo parent = account("p1", null, "pt");
        // Gives the parent a login time; after the login, the sub's and the parent's times must
        // match.
        parent.setLoginTime("1");
        manager.saveAccountList(Arrays.asList(parent));
        List<String> logins = new ArrayList<>();
        manager.addLoginStateListener(new AccountInfoListener() {
            public void onLogin(String pkg, AccountInfo info) {
                logins.add(pkg + "/" + info.getOpenId());
            }

            public void onLogout(String pkg) {
            }
        });
        AccountInfo sub = account("s1", "p1", "pt");
        manager.loginAccount(PKG, sub);

        assertEquals(sub, manager.getClientAccountInfo(PKG));
        assertEquals(Arrays.asList(PKG + "/s1"), logins);
        assertEquals(sub.getLoginTime(), parent.getLoginTime());
        Intent cmd = lastCommand(PKG);
        assertEquals("login", cmd.getStringExtra("command"));
        // The login command carries the parent's token.
        assertEquals("pt", param(cmd, "parentAuthtoken"));
        assertEquals("s1", SpUserInfoStore.getInstance(ctx).getAccountInfo(PKG).getOpenId());
        assertEquals("p1", stored().get("s1").getParentOpenId());
        // Only the parent reaches the shared database; the sub account stays in the app table.
        assertEquals(Arrays.asList("p1"), sharedOpenIds());
        TestEnv.setUp();
        // After setup runs again, the parent is still the main account.
        assertEquals("p1", AccountManager.getInstance().getMainOpenId());
    }

    @Test
    public void restoreReplaysLoginAndStoresExchangedToken() {
        AccountInfo main = account("p1", null, "old");
        manager.restoreLoginState(PKG, account("s1", "p1", "old"), main);
        assertEquals("true", param(lastCommand(PKG), "restore"));
        // Polls until main's token is no longer "old", meaning the exchanged token has been set,
        // then checks that the table holds the same value.
        TestEnv.waitFor(() -> !"old".equals(main.getAuthToken()));
        assertEquals(main.getAuthToken(), stored().get("p1").getAuthToken());
    }

    @Test
    public void restoreTakesSavedMainAccountAndRefusalChangesNothing() throws Exception {
        // commit writes at once, before restoreLoginState reads the values: a1 is saved for PKG,
        // with p9 and its token as the main account.
        ctx.getSharedPreferences("VivoBaseAccount", Context.MODE_PRIVATE).edit().putString(PKG + "_openid", "a1")
                .putString("mainopenid", "p9").putString("mainauthtoken", "saved").commit();
        AccountInfo saved = account("a1", null, "t");
        // With no main account passed, the test expects the saved p9 and its token to be sent in
        // the exchange and to become a1's parent.
        manager.restoreLoginState(PKG, saved, null);
        // A non-null sk shows that the exchange answer has been applied.
        TestEnv.waitFor(() -> saved.getSk() != null);
        assertEquals("p9", saved.getParentOpenId());
        Map<String, String> sent = TestEnv.server().received("/account/exchangeToken").get(0).params;
        assertEquals("p9", sent.get("openid"));
        assertEquals("saved", sent.get("authtoken"));

        AccountInfo refused = account("r1", null, null);
        // A package with no saved openid; the wait below still expects a second exchange request.
        manager.restoreLoginState("com.other", refused, null);
        TestEnv.waitFor(() -> TestEnv.server().received("/account/exchangeToken").size() == 2);
        // The sleep and idle give any answer to the second request time to be handled, so the null
        // checks cannot pass just because it has not arrived yet.
        Thread.sleep(300);
        TestEnv.idle();
        assertNull(refused.getSk());
        // r1 must be in the table, but with no token.
        assertNull(stored().get("r1").getAuthToken());
    }

    @Test
    public void updatesStoreAndNotifyOnlyOnChange() {
        manager.saveAccountList(Arrays.asList(account("a1", null, "t")));
        List<String> changes = new ArrayList<>();
        // changes gets one entry per notification.
        manager.addUserInfoListener(changes::add);
        manager.updateNickname("a1", "nick");
        manager.updateNickname("a1", "nick");
        manager.updateExtra("a1", "x");
        manager.updateExtra("a1", "x");
        manager.updateAccountName("a1", "renamed");
        assertEquals(4, changes.size());

        AccountInfo loaded = stored().get("a1");
        assertEquals("nick", loaded.getNickname());
        assertEquals("x", loaded.getExtra());
        // updateAccountName changes what getDisplayName returns.
        assertEquals("renamed", loaded.getDisplayName());
    }

    @Test
    public void logoutAndCancelReachClient() {
        // With nothing logged in, code 2 sends no command at all.
        manager.logout(PKG, 2);
        assertTrue(TestEnv.commands(PKG).isEmpty());
        // Code 1 is sent even with no login, and marks PKG as logged out until markLoggedIn.
        manager.logout(PKG, 1);
        assertEquals("1", param(lastCommand(PKG), "code"));
        assertTrue(manager.isLoggedOut(PKG));

        manager.markLoggedIn(PKG);
        assertFalse(manager.isLoggedOut(PKG));

        manager.loginAccount(PKG, account("a1", null, "t"));
        // Logging out a logged-in account with code 2 sends the logout command, clears the client
        // account and leaves the logged-out flag unset.
        manager.logout(PKG, 2);
        assertEquals("logout", lastCommand(PKG).getStringExtra("command"));
        assertFalse(manager.isLoggedOut(PKG));
        assertNull(manager.getClientAccountInfo(PKG));

        manager.cancelLogin(PKG);
        assertEquals("loginCancel", lastCommand(PKG).getStringExtra("command"));
    }

    @Test
    public void removeAccountDropsItEverywhere() throws Exception {
        AccountInfo info = account("a1", null, "t");
        // A main account that logs in goes to the app table and, as checked next, to the shared
        // database.
        manager.loginAccount(PKG, info);
        stored();
        assertEquals(Arrays.asList("a1"), sharedOpenIds());
        manager.removeAccount(info, PKG);
        assertNull(manager.getAccountInfo("a1"));
        AccountInfo saved = account("a2", null, "t");
        // a2 is only saved, not logged in, and is then removed the same way.
        manager.saveAccountList(Arrays.asList(saved));
        manager.removeAccount(saved, PKG);
        TestEnv.setUp();
        assertNull(AccountManager.getInstance().getAccountInfo("a1"));
        assertNull(AccountManager.getInstance().getAccountInfo("a2"));
        assertTrue(stored().isEmpty());
        assertTrue(sharedOpenIds().isEmpty());
    }

    @Test
    public void saveLoginAccountsAndAccountList() {
        // x1 is saved for another package with no main account; the checks expect it to be kept
        // neither in memory nor in the table.
        manager.saveLoginAccounts(PKG, account("x1", null, "t"), null);
        // For the app's own package, sub s1 becomes the client account, and both s1 and m1 are
        // stored.
        manager.saveLoginAccounts(ctx.getPackageName(), account("s1", "m1", "t"), account("m1", null, "t"));
        // The null entry is skipped while l1 is stored.
        manager.saveAccountList(Arrays.asList(account("l1", null, "t"), null));
        assertNull(manager.getAccountInfo("x1"));
        assertEquals("s1", manager.getClientAccountInfo(ctx.getPackageName()).getOpenId());
        assertEquals(new HashSet<>(Arrays.asList("s1", "m1", "l1")), stored().keySet());
    }
}
