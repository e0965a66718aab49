/*
 * Tests the payment helpers against the stub server. It covers preparing orders into the
 * per-package OrderInfoStore, the free-pay confirm dialog and its order request, and fetching pay
 * config into preferences. It also covers the pure helpers for amounts, pay type names, signing,
 * pay item selection and request parameters. Outcomes sent to the game are read as command
 * broadcasts for PKG, whose newest params map holds the result. order builds a complete order map
 * that tests change one field at a time.
 */
package com.vivo.sdkplugin.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.payment.item.PayItem;
import com.vivo.sdkplugin.payment.util.PaymentUtils;
import com.vivo.sdkplugin.payment.util.SignUtils;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.TestEnv;
import com.vivo.unionsdk.callback.ConfigRequestParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private static final String PKG = "com.example.game";
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        ctx = RuntimeEnvironment.getApplication();
    }

    /**
     * Every value is a string; productPrice 1250 is in hundredths, which formatAmount shows as
     * 12.5.
     */
    private static HashMap order(String transNo) {
        HashMap m = new HashMap();
        m.put("transNo", transNo);
        m.put("signature", "sig");
        m.put("productDes", "100 gems");
        m.put("productName", "Gems");
        m.put("productPrice", "1250");
        m.put("appId", "app1");
        m.put("uid", "u1");
        return m;
    }

    private OrderInfo pending() {
        // One pending order at most is kept per package, and null means there is none.
        return OrderInfoStore.getInstance(ctx).getOrderInfo(PKG);
    }

    private static Map lastCommand() {
        List<Intent> cmds = TestEnv.commands(PKG);
        // Params of the newest command for PKG; with no command sent, get(-1) throws.
        return (Map) cmds.get(cmds.size() - 1).getSerializableExtra("params");
    }

    @Test
    public void secondOrderCancelsFirst() {
        assertTrue(PaymentUtils.prepareOrderInfo(ctx, PKG, order("T1")));
        assertEquals("Gems", pending().productName);
        // The second order replaces the first, and the first is cancelled by a single command
        // carrying its transNo and cancel true.
        assertTrue(PaymentUtils.prepareOrderInfo(ctx, PKG, order("T2")));
        assertEquals("T2", pending().getTransNo());
        assertEquals(1, TestEnv.commands(PKG).size());
        assertEquals("T1", lastCommand().get("transNo"));
        assertEquals("true", lastCommand().get("cancel"));
    }

    @Test
    public void rechargeOrderTakesLoggedInAccount() {
        AccountInfo account = new AccountInfo();
        account.setOpenId("u1");
        account.setUuid("uuid-1");
        account.setAuthToken("tok");
        AccountManager.getInstance().loginAccount(PKG, account);
        HashMap m = new HashMap();
        // With isRecharge set to 1, the order takes the logged-in account's uuid as its transNo
        // instead of the X passed in.
        m.put("isRecharge", "1");
        m.put("uid", "u1");
        m.put("token", "tok");
        m.put("sk", "sk");
        m.put("appId", "app1");
        m.put("transNo", "X");
        assertTrue(PaymentUtils.prepareOrderInfo(ctx, PKG, m));
        assertTrue(pending().isRecharge());
        assertEquals("uuid-1", pending().getTransNo());
    }

    @Test
    public void orderWithMissingFieldFails() {
        HashMap m = order("T3");
        m.remove("productPrice");
        // Without productPrice, preparation returns false, stores nothing and sends code -3 for
        // that transNo.
        assertFalse(PaymentUtils.prepareOrderInfo(ctx, PKG, m));
        assertNull(pending());
        assertEquals("T3", lastCommand().get("transNo"));
        assertEquals("-3", lastCommand().get("code"));
    }

    private Dialog confirmDialog() {
        PaymentUtils.prepareOrderInfo(ctx, PKG, order("T4"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The order shown is the one prepared just above, and 1250 is the amount to confirm.
        PaymentUtils.showFreePayConfirmDialog(activity, PKG, 1250, pending());
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, String id) {
        // Views are found by id name through ResourceUtils, so the test needs no generated R ids.
        dialog.findViewById(ResourceUtils.getIdentifier(id, "id")).performClick();
    }

    @Test
    public void freePayConfirmUnpaidFailsOrder() {
        Dialog dialog = confirmDialog();
        TextView content = dialog.findViewById(ResourceUtils.getIdentifier("vivo_free_pay_confirm_content", "id"));
        // The dialog text holds 1250 formatted as 12.5.
        assertTrue(content.getText().toString().contains("12.5"));
        click(dialog, "vivo_dialog_positive");
        // The confirm click sends the order request; since the stub does not report the order
        // paid, the order is dropped and code -2 goes to the game.
        TestEnv.waitFor(() -> pending() == null);
        assertFalse(dialog.isShowing());
        Map sent = TestEnv.server().received("/pay/order").get(0).params;
        // The request carries pay channel 10, the order's transNo and the amount in hundredths.
        assertEquals("10", sent.get("payChannel"));
        assertEquals("T4", sent.get("transNo"));
        assertEquals("1250", sent.get("amount"));
        assertEquals("-2", lastCommand().get("code"));
    }

    @Test
    public void freePayConfirmPaidCompletesOrder() {
        // With the stub reporting the order paid, the order is cleared and no command reaches the
        // game.
        TestEnv.server().setPaid(true);
        click(confirmDialog(), "vivo_dialog_positive");
        TestEnv.waitFor(() -> pending() == null);
        assertTrue(TestEnv.commands(PKG).isEmpty());
    }

    @Test
    public void freePayCancelOnlyCloses() {
        Dialog dialog = confirmDialog();
        click(dialog, "vivo_dialog_negative");
        // Draining the looper shows that cancel neither sends a request nor clears the pending
        // order.
        TestEnv.idle();
        assertFalse(dialog.isShowing());
        assertNotNull(pending());
        assertTrue(TestEnv.server().received("/pay/order").isEmpty());
    }

    @Test
    public void requestConfigInfoKeepsConfig() throws Exception {
        TestEnv.server().setData(new JSONObject("{\"payConfig\":{\"freePayLimit\":5000}}"));
        PaymentUtils.requestConfigInfo(ctx, PKG, "u1");
        SharedPreferences prefs = ctx.getSharedPreferences(ConfigRequestParser.PREFS, Context.MODE_PRIVATE);
        // Config is stored under the key package_uid as the JSON text of the payConfig object.
        TestEnv.waitFor(() -> prefs.contains(PKG + "_u1"));
        assertEquals(5000, new JSONObject(prefs.getString(PKG + "_u1", null)).getInt("freePayLimit"));
    }

    private static String md5(String s) throws Exception {
        // Hex MD5 of the UTF-8 bytes, zero-padded to 32 digits so that leading zeros are kept.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    @Test
    public void amountsNamesAndSignature() throws Exception {
        assertEquals("12.5", PaymentUtils.formatAmount(1250));
        // Amounts are hundredths: 1200 drops the zero fraction to 12, 5 gives 0.05, and
        // parseAmount reverses this, returning 0 for an empty string.
        assertEquals("12", PaymentUtils.formatAmount(1200));
        assertEquals("0.05", PaymentUtils.formatAmount(5));
        assertEquals(1250, PaymentUtils.parseAmount("12.5"));
        assertEquals(0, PaymentUtils.parseAmount(""));
        assertEquals(ResourceUtils.getString("vivo_payment_type_weixin"), PaymentUtils.getPayTypeName(7));
        // Type 6 has no name.
        assertNull(PaymentUtils.getPayTypeName(6));
        HashMap m = new HashMap();
        m.put("b", "2");
        m.put("a", "1");
        m.put("c", "");
        m.put("signature", "s");
        m.put("signMethod", "MD5");
        // Expected signature: keys sorted, the empty value and the signature and signMethod
        // entries left out, joined as a=1&b=2, then & and the MD5 of the key appended, and the
        // whole string hashed again.
        assertEquals(md5("a=1&b=2&" + md5("key")), SignUtils.signParams(m, "key"));
    }

    @Test
    public void payItemsAndParamsBuilders() {
        ArrayList items = new ArrayList(Arrays.asList(new PayItem(7), new PayItem(1), new PayItem(2)));
        // Selecting index 2 marks the third item, and getSelectedIndex returns 0 for a null list.
        PaymentUtils.selectPaymentItem(items, 2);
        assertEquals(2, PaymentUtils.getSelectedIndex(items));
        assertEquals(0, PaymentUtils.getSelectedIndex(null));
        PayItem alipay = (PayItem) items.get(1);
        // Called with false, this leaves the type 1 item checked but disabled; the reset then
        // unchecks it, and the first item stays unchecked.
        PaymentUtils.setAlipayChecked(items, false);
        assertTrue(alipay.isChecked() && !alipay.isEnabled());
        PaymentUtils.resetAlipayItem(items);
        assertFalse(alipay.isChecked() || ((PayItem) items.get(0)).isChecked());

        // The common params name MD5 as their signMethod, while the lite set has no signMethod but
        // carries the package name.
        assertEquals("MD5", PaymentUtils.buildCommonParams(ctx, PKG).get("signMethod"));
        HashMap lite = PaymentUtils.buildLiteParams(ctx, PKG);
        assertFalse(lite.containsKey("signMethod"));
        assertEquals(PKG, lite.get("packageName"));
        OrderInfo order = new OrderInfo();
        order.setOpenId("u1");
        order.setToken("tok");
        // Pay params take uid and token from the order and carry the channel as a string.
        HashMap pay = PaymentUtils.buildPayParams(Robolectric.buildActivity(Activity.class).setup().get(), order, 7, PKG);
        assertEquals("u1", pay.get("uid"));
        assertEquals("tok", pay.get("token"));
        assertEquals("7", pay.get("payChannel"));
    }
}
