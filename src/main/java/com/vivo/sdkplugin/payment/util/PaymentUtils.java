/*
 * Collects static helpers that the payment flow shares: builders for request parameter maps,
 * conversion between integer hundredths and decimal amount text, mapping of pay-type codes to
 * display names and PayHandler instances, and selection state on lists of PayItem.
 * prepareOrderInfo turns the parameters a client package sends into an OrderInfo. It cancels any
 * order still stored for that package and records the new one in OrderInfoStore and
 * SpUserInfoStore. The free-pay path runs showFreePayConfirmDialog, whose confirm listener calls
 * createPayHandler and starts the payment. The class keeps no state of its own; state lives in the
 * stores and singletons it calls.
 */
package com.vivo.sdkplugin.payment.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.OrderInfoStore;
import com.vivo.sdkplugin.payment.PayHandler;
import com.vivo.sdkplugin.payment.alipay.AlipayHandler;
import com.vivo.sdkplugin.payment.card.CardPayHandler;
import com.vivo.sdkplugin.payment.freepay.FreePayHandler;
import com.vivo.sdkplugin.payment.item.PayItem;
import com.vivo.sdkplugin.payment.jcard.JCardPayHandler;
import com.vivo.sdkplugin.payment.qqpay.QqPayHandler;
import com.vivo.sdkplugin.payment.sixpay.SixPayHandler;
import com.vivo.sdkplugin.payment.unionpay.UnionPayHandler;
import com.vivo.sdkplugin.payment.weixin.WeixinPayHandler;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.PayModeUtils;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.SpUserInfoStore;
import com.vivo.unionsdk.callback.ConfigRequestParser;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.PayCancelCallback;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.ui.PayConfirmDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PaymentUtils {
    private static final String TAG = "PaymentUtils";

    /**
     * Returns a new map of string fields. It differs from buildLiteParams only in adding
     * signMethod and the duplicate sdkver key. origin is "1" when SdkUtils reports an overseas
     * device and "0" otherwise.
     */
    public static HashMap buildCommonParams(Context context, String pkgName) {
        HashMap params = new HashMap();
        params.put("version", "1.0");
        params.put("signMethod", "MD5");
        params.put("packageName", pkgName);
        params.put("imei", DeviceUtils.getImei(context));
        params.put("model", Build.MODEL);
        params.put("sdkver", SdkUtils.getSdkVersion(context));
        params.put("sdkVersion", SdkUtils.getSdkVersion(context));
        params.put("sysver", String.valueOf(Build.VERSION.SDK_INT));
        if (SdkUtils.isOverseas(context)) {
            params.put("origin", "1");
        } else {
            params.put("origin", "0");
        }

        return params;
    }

    /**
     * Same fields as buildCommonParams, minus signMethod and sdkver.
     */
    public static HashMap buildLiteParams(Context context, String pkgName) {
        HashMap params = new HashMap();
        params.put("version", "1.0");
        params.put("packageName", pkgName);
        params.put("imei", DeviceUtils.getImei(context));
        params.put("model", Build.MODEL);
        params.put("sdkVersion", SdkUtils.getSdkVersion(context));
        params.put("sysver", String.valueOf(Build.VERSION.SDK_INT));
        if (SdkUtils.isOverseas(context)) {
            params.put("origin", "1");
        } else {
            params.put("origin", "0");
        }
        return params;
    }

    /**
     * Builds payment request parameters from the order's user fields. visitor is sent as "1" or
     * "0", from is always "1", and payChannel is the channel code as decimal text.
     */
    public static HashMap buildPayParams(Activity ctx, OrderInfo orderInfo, int payChannel, String pkgName) {
        HashMap params = new HashMap();
        params.put("version", "1.0");
        params.put("sdkVersion", SdkUtils.getSdkVersion(ctx));
        params.put("sysver", String.valueOf(Build.VERSION.SDK_INT));
        params.put("packageName", pkgName);
        params.put("uid", orderInfo.getOpenId());
        params.put("visitor", orderInfo.isVisitor() ? "1" : "0");
        params.put("token", orderInfo.getToken());
        params.put("payChannel", String.valueOf(payChannel));
        params.put("from", "1");
        params.put("imei", DeviceUtils.getImei(ctx));
        params.put("model", Build.MODEL);
        return params;
    }

    /**
     * Converts an integer count of hundredths to decimal text with trailing zeros removed. It
     * divides by 100 at scale 2 with HALF_UP, which never rounds here because the input has no
     * fraction.
     */
    public static String formatAmount(long amount) {
        String amountStr = String.valueOf(amount);
        BigDecimal first = new BigDecimal(amountStr);
        BigDecimal bigDecimal = new BigDecimal("100");
        BigDecimal result = first.divide(bigDecimal, 2, RoundingMode.HALF_UP);
        String value = result.toPlainString();
        // toPlainString always has two decimals here. 12300 gives "123.00" and drops ".00" to
        // "123"; 12340 gives "123.40" and drops the last "0" to "123.4"; 12345 stays "123.45"; 0
        // becomes "0".
        if ("00".equals(value.subSequence(value.length() - 2, value.length()))) {
            value = (String) value.subSequence(0, value.length() - 3);
        } else if ("0".equals(value.subSequence(value.length() - 1, value.length()))) {
            value = (String) value.subSequence(0, value.length() - 1);
        }
        return value;
    }

    /**
     * Inverse of formatAmount: the decimal text times 100 as a long, so "12.5" gives 1250. Null or
     * empty text gives 0, and text BigDecimal cannot parse throws NumberFormatException.
     */
    public static long parseAmount(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            BigDecimal bd1 = new BigDecimal(amount);
            BigDecimal bd2 = new BigDecimal("100");
            BigDecimal result = bd1.multiply(bd2);
            // longValue drops any fraction left after scaling, so "1.239" gives 123 rather than
            // 124.
            return result.longValue();
        } else {
            return 0L;
        }
    }

    /**
     * Maps a pay-type code to its localized display name; codes other than 1, 2, 4, 5, 7 and 8
     * return null.
     */
    public static String getPayTypeName(int payType) {
        String name = null;
        switch (payType) {
            case 1:
                name = ResourceUtils.getString("vivo_payment_type_alipay");
                break;
            case 2:
                name = ResourceUtils.getString("vivo_payment_type_uppay");
                break;
            case 4:
                name = ResourceUtils.getString("vivo_payment_type_card");
                break;
            case 5:
                name = ResourceUtils.getString("vivo_payment_type_jcard");
                break;
            case 7:
                name = ResourceUtils.getString("vivo_payment_type_weixin");
                break;
            case 8:
                name = ResourceUtils.getString("vivo_payment_type_tencent");
                break;
        }
        return name;
    }

    /**
     * 按支付渠道创建对应的PayHandler
     * @return 对应的PayHandler
     */
    public static PayHandler createPayHandler(int type, Activity ctx, OrderInfo orderInfo) {
        // The codes match getPayTypeName plus 6 and 10. Any other code returns null, so a caller
        // passing an unknown type gets no handler to call startPay on.
        PayHandler handler = null;
        switch (type) {
            case 1:
                handler = new AlipayHandler(ctx, orderInfo);
                break;
            case 2:
                handler = new UnionPayHandler(ctx, orderInfo);
                break;
            case 4:
                handler = new CardPayHandler(ctx, orderInfo);
                break;
            case 5:
                handler = new JCardPayHandler(ctx, orderInfo);
                break;
            case 6:
                handler = new SixPayHandler(ctx, orderInfo);
                break;
            case 7:
                handler = new WeixinPayHandler(ctx, orderInfo);
                break;
            case 8:
                handler = new QqPayHandler(ctx, orderInfo);
                break;
            case 10:
                handler = new FreePayHandler(ctx, orderInfo);
                break;
        }
        return handler;
    }

    /**
     * Builds and stores the OrderInfo for pkgName from the map a client sent, and returns whether
     * every required field was present. A non-empty isRecharge value selects the recharge branch.
     * Otherwise the order is read as a product purchase whose required fields depend on the
     * package's pay mode.
     */
    public static boolean prepareOrderInfo(Context ctx, String pkgName, Map map) {
        boolean success = true;
        OrderInfo oldOrderInfo = OrderInfoStore.getInstance(ctx).getOrderInfo(pkgName);
        // An order still stored for this package is treated as abandoned. It is reported with
        // suffix "0" and set to status -1 with the cancel message, and the client is sent a
        // PayCancelCallback before the new order replaces it.
        if (oldOrderInfo != null) {
            Logger.info(TAG, "onCreate, orderInfo is same");
            ReportUtils.reportPayResult(ctx, "111", oldOrderInfo.getTransNo() + "*#*" + "0", pkgName, null, 0, true);
            OrderInfoStore.getInstance(ctx).updateStatus(pkgName, -1, ResourceUtils.getString("vivo_pay_cancel"));
            PayCancelCallback callbackCmd = new PayCancelCallback();
            callbackCmd.setCommandParams(oldOrderInfo.getTransNo(), true, oldOrderInfo.isRecharge());
            CommandServer.getInstance(ctx).sendCommandToClient(pkgName, callbackCmd);
        }
        OrderInfo orderInfo = new OrderInfo();
        if (!TextUtils.isEmpty((String)map.get("isRecharge"))) {
            String isReChargeStr = (String) map.get("isRecharge");
            if (TextUtils.isEmpty(isReChargeStr)) {
                Logger.debug(TAG, "getRechargeOrderInfo, isRecharge is null");
                success = false;
            }
            orderInfo.reset();
            orderInfo.setPackageName(pkgName);
            // In the recharge branch uid, token, sk and appId are required; a missing transNo is
            // only logged and does not fail the order.
            String openId = (String) map.get("uid");
            if (TextUtils.isEmpty(openId)) {
                Logger.debug(TAG, "getRechargeOrderInfo, openId is null");
                success = false;
            }
            orderInfo.setOpenId(openId);
            String token = (String) map.get("token");
            if (TextUtils.isEmpty(token)) {
                Logger.debug(TAG, "getRechargeOrderInfo, token is null");
                success = false;
            }
            orderInfo.setToken(token);
            String sk = (String) map.get("sk");
            if(TextUtils.isEmpty(sk)){
            	Logger.debug(TAG, "getRechargeOrderInfo, sk is null");
                success = false;
            }
            orderInfo.setSk(sk);
            String transNo = (String) map.get("transNo");
            if (TextUtils.isEmpty(transNo)) {
                Logger.debug(TAG, "getRechargeOrderInfo, transNo is null");
            }
            orderInfo.setTransNo(transNo);
            String appId = (String) map.get("appId");
            if (TextUtils.isEmpty(appId)) {
                Logger.debug(TAG, "getRechargeOrderInfo, appId is null");
                success = false;
            }
            orderInfo.setAppId(appId);
            // In pay mode 1, the transNo from the map is replaced by the uuid of the client's
            // current account when one is known.
            if (PayModeUtils.getPayMode(ctx, pkgName) == 1) {
                AccountInfo accountInfo = AccountManager.getInstance().getClientAccountInfo(pkgName);
                if (accountInfo != null) {
                    orderInfo.setTransNo(accountInfo.getUuid());
                }
            }
            OrderInfoStore.getInstance(ctx).saveOrderInfo(pkgName, orderInfo);
        } else {
            // Product purchase: transNo, signature, productDes, productName and productPrice are
            // all required.
            String transNo = (String) map.get("transNo");
            if (TextUtils.isEmpty(transNo)) {
                Logger.warn(TAG, "getOrderInfo, transNo is null");
                success = false;
            }
            orderInfo.setTransNo(transNo);
            orderInfo.setPackageName(pkgName);
            String vivoSign = (String) map.get("signature");
            if (TextUtils.isEmpty(vivoSign)) {
                Logger.warn(TAG, "getOrderInfo, vivoSign is null");
                success = false;
            }
            orderInfo.setSignature(vivoSign);
            String productDes = (String) map.get("productDes");
            if (TextUtils.isEmpty(productDes)) {
                Logger.warn(TAG, "getOrderInfo, productDes is null");
                success = false;
            }
            orderInfo.setProductDes(productDes);
            String prodectName = (String) map.get("productName");
            if (TextUtils.isEmpty(prodectName)) {
                Logger.warn(TAG, "getOrderInfo, prodectName is null");
                success = false;
            }
            orderInfo.setProductName(prodectName);
            String productPrice = (String) map.get("productPrice");
            if (TextUtils.isEmpty(productPrice)) {
                Logger.warn(TAG, "getOrderInfo, productPrice is null");
                success = false;
            }
            orderInfo.setProductPrice(productPrice);
            String appId = (String) map.get("appId");
            // appId may be missing only in pay mode 0.
            if (TextUtils.isEmpty(appId) && PayModeUtils.getPayMode(ctx, pkgName) != 0) {
                Logger.warn(TAG, "getOrderInfo, appId is null");
                success = false;
            }
            orderInfo.setAppId(appId);
            // uid from the map becomes the openId only in pay mode 2; pay mode 0 uses the fixed
            // openId "test" instead.
            if (PayModeUtils.getPayMode(ctx, pkgName) == 2) {
                String openId = (String) map.get("uid");
                if (TextUtils.isEmpty(openId) && PayModeUtils.getPayMode(ctx, pkgName) != 0) {
                    Logger.warn(TAG, "getOrderInfo, openId is null");
                    success = false;
                }
                orderInfo.setOpenId(openId);
            }

            if (PayModeUtils.getPayMode(ctx, pkgName) == 0) {
                orderInfo.setOpenId("test");
            }

            // Pay mode 1 takes the user fields from the in-memory client account first, then from
            // the account saved in SpUserInfoStore. Only if neither exists does it fall back to
            // uid from the map, and it fails when that is empty too. Either account also overrides
            // transNo with its uuid.
            if (PayModeUtils.getPayMode(ctx, pkgName) == 1) {
                AccountInfo accountInfo = AccountManager.getInstance().getClientAccountInfo(pkgName);
                AccountInfo spUserInfo = SpUserInfoStore.getInstance(ctx).getAccountInfo(pkgName);
                if (accountInfo != null) {
                    Logger.warn(TAG, "getOrderInfo, userInfo is not null");
                    orderInfo.setOpenId(accountInfo.getOpenId());
                    orderInfo.setToken(accountInfo.getAuthToken());
                    orderInfo.setTransNo(accountInfo.getUuid());
                    orderInfo.setUserName(accountInfo.getNickname());
                    orderInfo.setSk(accountInfo.getSk());
                } else if (spUserInfo != null) {
                    Logger.warn(TAG, "getOrderInfo, spUserInfo is not null");
                    orderInfo.setOpenId(spUserInfo.getOpenId());
                    orderInfo.setToken(spUserInfo.getAuthToken());
                    orderInfo.setTransNo(spUserInfo.getUuid());
                    orderInfo.setUserName(spUserInfo.getNickname());
                    orderInfo.setSk(spUserInfo.getSk());
                } else {
                    if (!TextUtils.isEmpty((CharSequence) map.get("uid"))) {
                        Logger.warn(TAG, "getOrderInfo, get openId from params");
                        orderInfo.setOpenId((String) map.get("uid"));
                    } else {
                        Logger.warn(TAG, "getOrderInfo, openId is null");
                        success = false;
                    }
                }
            }
            OrderInfoStore.getInstance(ctx).saveOrderInfo(pkgName, orderInfo);
            // The transNo saved by the previous call for this package, if any, is reported with
            // suffix "2". It is then overwritten by this order's transNo, which in pay mode 1 may
            // be an account uuid.
            String transIn = SpUserInfoStore.getInstance(ctx).getTransNo(pkgName);
            if (!TextUtils.isEmpty(transIn)) {
                ReportUtils.reportPayResult(ctx, "111", transIn + "*#*" + "2", pkgName, null, 0, true);
            }
            SpUserInfoStore.getInstance(ctx).saveTransNo(pkgName, orderInfo.getTransNo());
        }
        // The order was saved even with missing fields; failOrder then marks the same package with
        // code -3 and the invalid-parameter message.
        if (!success) {
            Logger.info(TAG, "detectOrderInfo, orderInfo = null, return pay result");
            OrderInfoStore.getInstance(ctx).failOrder(pkgName, -3, ResourceUtils.getString("vivo_pay_invalid_param"));
        }
        return success;
    }

    /**
     * Requests configuration from the server. It sends the common parameters plus the getEmmcId
     * value as emmcid and openId as uid, as request type 1 to CONFIG_URL, with ConfigRequestParser
     * and ConfigCallback handling the response.
     */
    public static void requestConfigInfo(Context ctx, String pkgName, String openId) {
        Logger.warn(TAG, "requestConfigInfo,  clientPkgName = " + pkgName + " openId = " + openId);
        HashMap params = PaymentUtils.buildCommonParams(ctx, pkgName);
        params.put("emmcid", DeviceUtils.getEmmcId());
        params.put("uid", openId);
        RequestHelper.request(ctx, 1, Constants.CONFIG_URL, params, new ConfigCallback(),
                new ConfigRequestParser(ctx, pkgName, openId));
    }

    /**
     * Clears every item's selected flag, then selects the item at index type, so exactly one is
     * selected. type is a list index, not a pay-type code, and it must lie within the list or get
     * throws.
     */
    public static void selectPaymentItem(ArrayList list, int type) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ((PayItem) list.get(i)).setSelected(false);
        }
        ((PayItem) list.get(type)).setSelected(true);
    }

    /**
     * Returns the index of the first selected PayItem. A null list, an empty list or a list with
     * nothing selected all give 0, the same as a selected first item.
     */
    public static int getSelectedIndex(ArrayList list) {
        int result = 0;
        if (list == null) {
            return result;
        } else {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (((PayItem) list.get(i)).isSelected()) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Reports whether the named package is installed. getPackageInfo throws NameNotFoundException
     * when it is not, which is printed and leaves info null.
     */
    public static boolean isAlipayInstalled(Context ctx) {
        PackageInfo info = null;
        try {
            info = ctx.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null;
    }

    /**
     * Acts only on the first item of type 1, which it always checks and enables according to
     * isEnabled. A null list or a list with no such item is left unchanged.
     */
    public static void setAlipayChecked(ArrayList items, boolean isEnabled) {
        if (items == null) {
            return;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            PayItem item = (PayItem) items.get(i);
            if (item.getType() == 1) {
                item.setChecked(true);
                item.setEnabled(isEnabled);
                break;
            }
        }
    }

    /**
     * Like setAlipayChecked, but leaves the checked flag as it is.
     */
    public static void setAlipayEnabled(ArrayList items, boolean isEnabled) {
        if (items == null) {
            return;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            PayItem item = (PayItem) items.get(i);
            if (item.getType() == 1) {
                item.setEnabled(isEnabled);
                break;
            }
        }
    }

    /**
     * Unchecks and disables the first type-1 item, undoing setAlipayChecked.
     */
    public static void resetAlipayItem(ArrayList items) {
        if (items == null) {
            return;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            PayItem item = (PayItem) items.get(i);
            if (item.getType() == 1) {
                item.setChecked(false);
                item.setEnabled(false);
                break;
            }
        }
    }

    /**
     * Gives every item the same subtitle and subtitle style 4; a null list is ignored.
     */
    public static void setItemsSubtitle(ArrayList items, String subtitle) {
        if (items == null) {
            return;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            PayItem item = (PayItem) items.get(i);
            item.setSubtitle(subtitle);
            item.setSubtitleStyle(4);
        }
    }

    /**
     * Shows a confirmation for a free payment of amount hundredths, displayed through
     * formatAmount. The confirm button hands the order to ConfirmClickListener, which starts the
     * payment; cancel goes to CancelClickListener.
     */
    public static void showFreePayConfirmDialog(Context context, String packageName, long amount, OrderInfo orderInfo) {
        PayConfirmDialog dialog = new PayConfirmDialog(context);
        View rootLayout = dialog.inflateLayout("vivo_free_pay_confirm_dialog_layout");
        TextView contentView = rootLayout.findViewById(ResourceUtils.getIdentifier("vivo_free_pay_confirm_content", "id"));
        contentView.setText(ResourceUtils.getFormattedString("vivo_free_pay_confirm_dialog_content", new Object[]{PaymentUtils.formatAmount(amount)}));
        dialog.setStyle(1);
        dialog.setCancelable(false);
        dialog.setPositiveButton(ResourceUtils.getString("vivo_free_pay_dialog_ok"), new ConfirmClickListener(dialog, orderInfo, amount, context, packageName));
        dialog.setNegativeButton(ResourceUtils.getString("vivo_free_pay_dialog_cancel"), new CancelClickListener(dialog));
        dialog.show();
        // Showing the dialog is reported as "098" for a recharge and "097" otherwise;
        // ConfirmClickListener reports the matching confirm as "100" or "099".
        if (orderInfo.isRecharge()) {
            ReportUtils.report(context, "098", "--", packageName, orderInfo.getOpenId(), 1);
        } else {
            ReportUtils.report(context, "097", "--", packageName, orderInfo.getOpenId(), 1);
        }
    }
}
