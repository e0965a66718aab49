/*
 * Keeps at most one OrderInfo per client package, in a map held by one instance per process.
 * saveOrderInfo replaces any earlier order for the package, while updateStatus and failOrder both
 * remove it, so each stored order is ended once; failOrder also tells the client through
 * CommandServer.
 */
package com.vivo.sdkplugin.payment;

import android.content.Context;

import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.PayResultCallback;

import java.util.HashMap;

/**
 * Each client's pending order; a status update or a failure ends it.
 */
public final class OrderInfoStore {
    private static final String TAG = "OrderInfoStore";
    private static OrderInfoStore instance;

    private final Context context;
    private final HashMap orders = new HashMap();

    private OrderInfoStore(Context context) {
        // Holds the application context so the singleton keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized OrderInfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new OrderInfoStore(context);
        }
        return instance;
    }

    public OrderInfo getOrderInfo(String pkgName) {
        return (OrderInfo) orders.get(pkgName);
    }

    public void saveOrderInfo(String pkgName, OrderInfo orderInfo) {
        orders.put(pkgName, orderInfo);
    }

    public void updateStatus(String pkgName, int status, String msg) {
        // Removing first means a later failOrder for the same package finds nothing and sends a
        // null transNo.
        OrderInfo orderInfo = (OrderInfo) orders.remove(pkgName);
        if (orderInfo != null) {
            orderInfo.setPayStatus(status);
        }
        Logger.info(TAG, "updateStatus, pkgName = " + pkgName + ", status = " + status + ", msg = " + msg);
    }

    /**
     * Ends the client's order and sends it the failed result.
     */
    public void failOrder(String pkgName, int code, String msg) {
        // With no stored order the client still gets a result, with a null transNo and recharge
        // false.
        OrderInfo orderInfo = (OrderInfo) orders.remove(pkgName);
        PayResultCallback cmd = new PayResultCallback();
        cmd.setCommandParams(orderInfo != null ? orderInfo.getTransNo() : null, code, msg,
                orderInfo != null && orderInfo.isRecharge());
        CommandServer.getInstance(context).sendCommandToClient(pkgName, cmd);
    }
}
