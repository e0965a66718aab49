/*
 * Robolectric tests of the account pages, a tip dialog and the list adapters. Pages are started
 * inside UnionActivity through TestEnv, views are looked up by resource name, and clicks are
 * simulated to check what is shown, returned or started. The safety page must follow account
 * changes while open and stop following them once destroyed. The last test checks that a
 * remembered jump fires once, on the matching package install.
 */
package com.vivo.sdkplugin.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.account.JumpManager;
import com.vivo.sdkplugin.account.TempUpdateDialog;
import com.vivo.sdkplugin.account.a.QuestionAdapter;
import com.vivo.sdkplugin.account.a.SubAccountAdapter;
import com.vivo.sdkplugin.account.a.SubAccountEditAdapter;
import com.vivo.sdkplugin.account.d.SubAccountCallback;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.TestEnv;
import com.vivo.unionsdk.ui.UnionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    private static final String PKG = "com.test.game";

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    /**
     * Finds a view under root by its resource id name.
     */
    private static View find(View root, String id) {
        return ResourceUtils.findView(id, root);
    }

    private static String text(View root, String id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    /**
     * The account name is derived from the open id, so "o1" gives "o1@name".
     */
    private static AccountInfo account(String openId, String nickname, String loginTime) {
        AccountInfo info = new AccountInfo();
        info.setOpenId(openId);
        info.setNickname(nickname);
        info.setAccountName(openId + "@name");
        info.setLoginTime(loginTime);
        return info;
    }

    @Test
    public void safetyPageShowsClientAccountAndFollowsIt() {
        AccountManager.getInstance().loginAccount(PKG, account("o1", "Nick", null));
        // start returns the controller, kept so the page can be destroyed later; open, used below,
        // returns just the host Activity.
        ActivityController<UnionActivity> page = TestEnv.start(AccountSafetyActivity.class, "pkgName", PKG);
        UnionActivity host = page.get();
        View root = host.getWindow().getDecorView();
        assertEquals("Nick", text(root, "vivo_safety_nickname"));
        assertEquals("o1@name", text(root, "vivo_safety_account_name"));

        // The open page must follow the update without being recreated.
        AccountManager.getInstance().updateNickname("o1", "Renamed");
        assertEquals("Renamed", text(root, "vivo_safety_nickname"));
        AccountManager.getInstance().logout(PKG, 0);
        // After logout, the nickname field is emptied.
        assertEquals("", text(root, "vivo_safety_nickname"));

        // The title's back button finishes the host.
        find(root, "titleLeftBtn_layout").performClick();
        assertTrue(host.isFinishing());
        page.destroy();
        AccountManager.getInstance().loginAccount(PKG, account("o1", "Nick", null));
        // Once destroyed, the page no longer reacts, so the new login leaves the field empty.
        assertEquals("", text(root, "vivo_safety_nickname"));
    }

    @Test
    public void typeSelectMarksChoiceAndReturnsIt() {
        UnionActivity host = TestEnv.open(TypeSelectActivity.class, "pkgName", PKG);
        View root = host.getWindow().getDecorView();
        String[] ids = {"vivo_type_one", "vivo_type_two", "vivo_type_three"};
        View submit = find(root, "vivo_type_submit");
        // Submit stays disabled until a type is picked.
        assertFalse(submit.isEnabled());
        // Each click must leave only the clicked button checked.
        for (String chosen : ids) {
            find(root, chosen).performClick();
            for (String id : ids) {
                assertEquals(id.equals(chosen), ((RadioButton) find(root, id)).isChecked());
            }
        }
        find(root, "vivo_type_two").performClick();
        submit.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        // The second button is returned as type 2; 0 is the fallback if the extra were missing.
        assertEquals(2, shadowOf(host).getResultIntent().getIntExtra("type", 0));
        assertTrue(host.isFinishing());
    }

    @Test
    public void tipDialogShowsEachTypeAndPassesClicks() {
        // The safety page only serves as a host Activity for the dialogs.
        UnionActivity host = TestEnv.open(AccountSafetyActivity.class, "pkgName", PKG);
        int[] clicks = new int[2];
        View.OnClickListener commit = v -> clicks[0]++;
        View.OnClickListener cancel = v -> clicks[1]++;

        // Type 1 shows the update tip with the cancel button visible.
        new TempUpdateDialog(host, 1, commit, cancel, PKG).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertEquals(ResourceUtils.getString("vivo_temp_update_tips"), text(root, "temp_update_title"));
        assertEquals(View.VISIBLE, find(root, "temp_update_cancel_btn").getVisibility());
        find(root, "temp_update_commit_btn").performClick();
        // Clicking commit both calls its listener and dismisses the dialog.
        assertFalse(dialog.isShowing());

        // Type 3 shows the pay tip; this time cancel is clicked instead.
        new TempUpdateDialog(host, 3, commit, cancel, PKG).show();
        dialog = ShadowDialog.getLatestDialog();
        root = dialog.getWindow().getDecorView();
        assertEquals(ResourceUtils.getString("vivo_temp_pay_tips"), text(root, "temp_update_title"));
        find(root, "temp_update_cancel_btn").performClick();
        assertFalse(dialog.isShowing());
        // Each listener ran once across the two dialogs.
        assertEquals(1, clicks[0]);
        assertEquals(1, clicks[1]);

        // This form takes a name instead of a type: the name appears in the title, cancel is
        // hidden, and commit shows the OK label.
        new TempUpdateDialog(host, commit, "player@name").show();
        dialog = ShadowDialog.getLatestDialog();
        root = dialog.getWindow().getDecorView();
        assertTrue(text(root, "temp_update_title").contains("player@name"));
        assertEquals(View.GONE, find(root, "temp_update_cancel_btn").getVisibility());
        assertEquals(ResourceUtils.getString("vivo_ok_label"), text(root, "temp_update_commit_btn"));
        find(root, "temp_update_commit_btn").performClick();
        assertFalse(dialog.isShowing());
        // Commit was clicked twice in all, once in each dialog that used it.
        assertEquals(2, clicks[0]);
    }

    /**
     * Gives the drawable resource an image was created from, so icons can be compared by resource
     * id.
     */
    private static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void adaptersGiveRowsForTheirItems() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        int blue = ResourceUtils.getIdentifier("vivo_sub_icon_blue", "drawable");
        int red = ResourceUtils.getIdentifier("vivo_sub_icon_red", "drawable");

        // Row 1 holds the second question.
        QuestionAdapter questions = new QuestionAdapter();
        questions.setItems(new ArrayList(Arrays.asList("Q1", "Q2")));
        assertEquals("Q2", text(questions.getView(1, null, parent), "vivo_ques_text"));

        // o1 is selected and has a login time; o2 has none, which row 1 below shows as never used.
        AccountInfo used = account("o1", "Main", "0");
        used.setSelected(true);
        ArrayList accounts = new ArrayList(Arrays.asList(used, account("o2", "Sub", null)));
        SubAccountEditAdapter edit = new SubAccountEditAdapter();
        edit.setAccounts(accounts);
        View row = edit.getView(1, null, parent);
        assertEquals("Sub", text(row, "subedititem_nickname"));
        // The unselected account's edit icon gets the red background.
        assertEquals(red, shadowOf(find(row, "subedititem_edit_icon").getBackground()).getCreatedFromResId());

        SubAccountAdapter subs = new SubAccountAdapter();
        subs.setAccounts(accounts);
        subs.setCounts(2, 3);
        String[] calls = new String[1];
        subs.setCallback(new SubAccountCallback() {
            public void onAddAccount() {
                calls[0] = "add";
            }

            public void onTipClick() {
                calls[0] = "tip";
            }
        });
        // Row 0, the selected account, shows its nickname, the blue icon and the selected arrow.
        row = subs.getView(0, null, parent);
        assertEquals("Main", text(row, "sub_account_id"));
        assertEquals(blue, image((ImageView) find(row, "sub_account_icon")));
        assertEquals(ResourceUtils.getIdentifier("vivo_sub_user_select", "drawable"),
                image((ImageView) find(row, "arrow_image")));
        // Row 1 gets the red icon and the never-used message.
        row = subs.getView(1, null, parent);
        assertEquals(red, image((ImageView) find(row, "sub_account_icon")));
        assertEquals(ResourceUtils.getString("vivo_sub_never_use"), text(row, "loginmsg"));
        // Position 2 lies past the two accounts and renders as the footer, with the user part
        // hidden.
        row = subs.getView(2, null, parent);
        assertEquals(View.VISIBLE, find(row, "vivo_sub_foot_layout").getVisibility());
        assertEquals(View.GONE, find(row, "user_layout").getVisibility());
        // The footer's add and tip views call the matching callback methods.
        find(row, "vivo_sub_add_view").performClick();
        assertEquals("add", calls[0]);
        find(row, "vivo_sub_list_tip_img").performClick();
        assertEquals("tip", calls[0]);
    }

    @Test
    public void gameCenterInstallMakesTheRememberedJumpOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Remembers a jump for id 7, to be made on a later package install.
        JumpManager.getInstance(app).rememberJump("7", PKG, "vivogame://detail?id=7");
        // An install of an unrelated package must start nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.app")));
        TestEnv.idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.vivo.game"));
        // The matching install starts the remembered link, aimed at that package.
        app.sendBroadcast(added);
        TestEnv.idle();
        Intent jump = shadowOf(app).getNextStartedActivity();
        assertEquals("vivogame://detail?id=7", jump.getDataString());
        assertEquals("com.vivo.game", jump.getPackage());

        // A repeated install starts nothing, so the jump is used up after one launch.
        app.sendBroadcast(added);
        TestEnv.idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
