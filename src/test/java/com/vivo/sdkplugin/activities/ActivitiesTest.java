/*
 * Tests the login-time activity prompts and the exit dialog. Logging an account in makes the
 * program fetch activities from the stub, choose a login dialog type from the answer, cache
 * pictures on disk, keep the exit picture in shared preferences and report the ids it shows.
 * Helpers set the stub's data before login, catch the next page started on the application, find
 * views by resource name and read the exit commands broadcast to the game. Picture tests also
 * count Volley worker threads before and after, to check that the download queues stop once they
 * finish.
 */
package com.vivo.sdkplugin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.vivo.assist.AssistManager;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.activities.ui.ActivityDetailDialog;
import com.vivo.sdkplugin.activities.ui.ExitDialog;
import com.vivo.sdkplugin.activities.ui.LoginDialog;
import com.vivo.sdkplugin.activities.util.ActivitiesUtils;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.TestEnv;
import com.vivo.unionsdk.ui.UnionActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    private static final String PKG = "com.game.one";
    private static final String PKG2 = "com.game.two";
    /**
     * Open-ended JSON: callers append the picType value and the two closing braces, as in PIC +
     * "1}}".
     */
    private static final String PIC = "{\"activityId\":31,\"picUrl\":\"${server}/files/exit.png\",\"picType\":";
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    private void login(String pkg, String activities) throws Exception {
        // Null leaves the stub's current data in place, so its default answer or an earlier
        // setData decides which activities come back.
        if (activities != null) {
            TestEnv.server().setData(new JSONObject("{\"activities\":" + activities + "}"));
        }
        AccountInfo info = new AccountInfo();
        info.setOpenId("o1");
        info.setAuthToken("t1");
        // Logging in is what starts the activities request and the dialog flow.
        AccountManager.getInstance().loginAccount(pkg, info);
    }

    private Intent nextPage(String page) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, and polling catches
        // pages started later from background callbacks.
        TestEnv.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Every page runs inside UnionActivity, so the page extra, not the component, tells which
        // page was asked for.
        assertEquals(page, next[0].getStringExtra("page"));
        return next[0];
    }

    private static View view(UnionActivity host, String id) {
        return ResourceUtils.findView(id, host.getWindow().getDecorView());
    }

    private static String text(UnionActivity host, String id) {
        return ((TextView) view(host, id)).getText().toString();
    }

    private void waitForReport(String key) {
        // Matches a report with id 080 whose key holds the shown activity ids; several ids are
        // joined with *#*, as in 11*#*12.
        TestEnv.waitFor(() -> TestEnv.server().received("/report").stream().anyMatch(
                r -> "080".equals(r.params.get("id")) && key.equals(r.params.get("key"))));
    }

    private SharedPreferences prefs() {
        // Preferences are per package, named by ActivitiesUtils, and the keys read from them are
        // prefixed with the package name.
        return app.getSharedPreferences(ActivitiesUtils.getPrefsName(PKG), Context.MODE_PRIVATE);
    }

    private void loginWithExitPicture(String activities) throws Exception {
        login(PKG, activities);
        // The saved path appears only after the picture download, so this waits for it.
        TestEnv.waitFor(() -> prefs().getString(PKG + ".exit.actspath", null) != null);
    }

    /** Live worker threads of the picture downloads' request queues. */
    private static long imageWorkers() {
        // A queue left running after its downloads keeps its NetworkDispatcher threads alive and
        // holds this count above the baseline.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    private static String exitType(List<Intent> commands) {
        Intent last = commands.get(commands.size() - 1);
        assertEquals("exit", last.getStringExtra("command"));
        // The exit type is in the serialized params map of the newest command, which has to be an
        // exit command.
        return (String) ((Map) last.getSerializableExtra("params")).get("exitType");
    }

    @Test
    public void textItemsOpenLoginDialogOnceAndReportIds() throws Exception {
        // With no data set, the stub's default answer yields a single text item, which opens the
        // dialog as type 1.
        login(PKG, null);
        Intent single = nextPage(LoginDialog.class.getName());
        assertEquals("1", single.getStringExtra("actsType"));
        UnionActivity host = Robolectric.buildActivity(UnionActivity.class, single).setup().get();
        assertEquals("Weekend gift", text(host, "vivo_acts_title"));
        waitForReport("101");

        // A second activities callback for the same login has to leave the dialog unopened.
        AssistManager.getInstance(app).onLoginActivities(new HashMap<String, String>(), "o1", PKG);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Two text items switch the dialog to type 2, with one list row per item in order.
        login(PKG2, "{\"textItems\":[{\"activityId\":11,\"title\":\"Gift A\"},{\"activityId\":12,\"title\":\"Gift B\"}]}");
        Intent multi = nextPage(LoginDialog.class.getName());
        assertEquals("2", multi.getStringExtra("actsType"));
        host = Robolectric.buildActivity(UnionActivity.class, multi).setup().get();
        LinearLayout list = (LinearLayout) view(host, "vivo_acts_list");
        assertEquals("Gift B", ((TextView) list.getChildAt(1)).getText().toString());
        waitForReport("11*#*12");
    }

    @Test
    public void pictureItemIsCachedAndOpensTypeByPicType() throws Exception {
        long workers = imageWorkers();
        // picType 1 gives type 3; the picture is downloaded first and its local file path is
        // passed as actsLoginPicUri.
        login(PKG, "{\"picItem\":" + PIC + "1}}");
        Intent pic = nextPage(LoginDialog.class.getName());
        assertEquals("3", pic.getStringExtra("actsType"));
        assertTrue(new File(pic.getStringExtra("actsLoginPicUri")).isFile());
        UnionActivity host = Robolectric.buildActivity(UnionActivity.class, pic).setup().get();
        assertTrue(((ImageView) view(host, "vivo_acts_login_pic")).getDrawable() != null);
        waitForReport("31");

        login(PKG2, "{\"picItem\":" + PIC + "2}}");
        assertEquals("4", nextPage(LoginDialog.class.getName()).getStringExtra("actsType"));
        // Without new data the stub repeats the picType 2 answer, and the dialog is again type 4.
        login(PKG2, null);
        assertEquals("4", nextPage(LoginDialog.class.getName()).getStringExtra("actsType"));
        // Passes once the picture queues' workers are back down to the count taken at the start.
        TestEnv.waitFor(() -> imageWorkers() <= workers);
    }

    @Test
    public void exitPictureIsCachedAndClearedWithoutExitItem() throws Exception {
        loginWithExitPicture(null);
        File pic = new File(prefs().getString(PKG + ".exit.actspath", null));
        assertTrue(pic.isFile());
        // The exit item's id, button text and end time are stored beside the path under
        // package-prefixed keys; the last two keys have no dot after the package.
        assertEquals("201", prefs().getString(PKG + ".activityId", null));
        assertEquals("See", prefs().getString(PKG + "activityTypeDesc", null));
        assertEquals(4102444800000L, prefs().getLong(PKG + "endTime", 0));

        // An answer with no exit item clears the stored end time and deletes the cached picture
        // file.
        login(PKG, "{}");
        TestEnv.waitFor(() -> prefs().getLong(PKG + "endTime", 0) == 0 && !pic.exists());

        long workers = imageWorkers();
        // Storing an exit picture again must also leave no download worker running afterwards.
        loginWithExitPicture("{\"exitItem\":{\"picUrl\":\"${server}/files/exit.png\"}}");
        TestEnv.waitFor(() -> imageWorkers() <= workers);
    }

    @Test
    public void exitDialogShowsPlainOrPictureAndSendsExitCommands() throws Exception {
        // No exit picture is stored before any login, so the dialog hides the picture view.
        UnionActivity plain = TestEnv.open(ExitDialog.class, "pkgName", PKG);
        assertEquals(View.GONE, view(plain, "vivo_exit_pic").getVisibility());
        view(plain, "vivo_exit_confirm_btn").performClick();
        assertEquals("union_exit_confirm", exitType(TestEnv.commands(PKG)));
        assertTrue(plain.isFinishing());

        // This activityId is larger than an int can hold, yet the picture and button text still
        // show.
        loginWithExitPicture("{\"exitItem\":{\"activityId\":3000000000,\"picUrl\":\"${server}/files/exit.png\","
                + "\"activityTypeDesc\":\"See\",\"endTime\":4102444800000}}");
        UnionActivity pic = TestEnv.open(ExitDialog.class, "pkgName", PKG);
        assertEquals(View.VISIBLE, view(pic, "vivo_exit_pic").getVisibility());
        assertEquals("See", text(pic, "vivo_exit_activity_btn"));
        view(pic, "vivo_exit_cancel_btn").performClick();
        assertEquals("union_exit_cancel", exitType(TestEnv.commands(PKG)));
        assertTrue(pic.isFinishing());

        // With endTime 1 stored, the dialog hides the picture, unlike with the far larger end time
        // used above.
        login(PKG, "{\"exitItem\":{\"activityId\":5,\"picUrl\":\"${server}/files/exit.png\",\"endTime\":1}}");
        TestEnv.waitFor(() -> prefs().getLong(PKG + "endTime", 0) == 1);
        UnionActivity ended = TestEnv.open(ExitDialog.class, "pkgName", PKG);
        assertEquals(View.GONE, view(ended, "vivo_exit_pic").getVisibility());
    }

    @Test
    public void activityDetailOpensFromExitPictureAndShowsItsStates() throws Exception {
        loginWithExitPicture(null);
        UnionActivity exit = TestEnv.open(ExitDialog.class, "pkgName", PKG);
        // Clears the pages started so far, so nextPage sees only what the picture click starts.
        shadowOf(app).clearNextStartedActivities();
        view(exit, "vivo_exit_pic").performClick();
        Intent detail = nextPage(ActivityDetailDialog.class.getName());
        // The detail page receives the stored activity id as its id extra.
        assertEquals("201", detail.getStringExtra("id"));
        UnionActivity host = Robolectric.buildActivity(UnionActivity.class, detail).setup().get();
        TestEnv.waitFor(() -> "Double points this month.".equals(text(host, "vivo_content_text")));

        // An id that the stub has no detail for ends with the No content text.
        UnionActivity failed = TestEnv.open(ActivityDetailDialog.class, "pkgName", PKG, "id", "999");
        TestEnv.waitFor(() -> "No content".equals(text(failed, "vivo_content_text")));

        // Without an id extra the detail page finishes as soon as it opens.
        assertTrue(TestEnv.open(ActivityDetailDialog.class, "pkgName", PKG).isFinishing());
    }
}
