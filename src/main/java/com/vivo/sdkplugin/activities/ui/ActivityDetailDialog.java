/*
 * Fetches one activity's details from the server and shows them in a content UI. The activity id
 * is read from the "id" parameter, and onInit closes the UI when that id is empty. loadData builds
 * a request from app, account and device fields and sends it with ActivityDetailParser as the
 * parser and this object as the callback. onSuccess shows the detail from the parsed bean, and a
 * request failure or a missing bean both call showContent(null).
 */
package com.vivo.sdkplugin.activities.ui;

import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.activities.bean.AcitvitiesDetailDataBean;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.PayModeUtils;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.ui.BaseContentUi;

import java.util.HashMap;
import java.util.Map;

public final class ActivityDetailDialog extends BaseContentUi implements RequestCallback {
	/**
	 * Java runs field initializers after the superclass constructor returns, so this reads the
	 * params that the BaseContentUi constructor left in place.
	 */
	private String activityId = this.params.get("id");
	public ActivityDetailDialog(Activity activity, Map<String, String> params) {
		super(activity, params);
	}
	@Override
	protected final void onInit() {
       super.onInit();
       // A null or empty id closes the UI, because no detail request can be made without it.
       if (TextUtils.isEmpty(activityId)) {
           finish();
       }
    }	
	@Override
    protected final void loadData() {
        super.loadData();
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("version", "1.0.0");
        requestMap.put("appid", PayModeUtils.getAppId(this.activity, this.pkgName));
        AccountInfo info = AccountManager.getInstance().getClientAccountInfo(this.pkgName);
        // Without a client account for the package, the request goes out with no openid or r
        // field.
        if (info != null) {
            requestMap.put("openid", info.getOpenId());
            requestMap.put("r", Constants.encode(info.getAuthToken()));
        }
        requestMap.put("activityId", this.activityId);
        requestMap.put("sdkversion", SdkUtils.getSdkVersion(this.activity));
        // "1" marks an overseas device and "0" any other device.
        requestMap.put("origin", SdkUtils.isOverseas(this.activity) ? "1" : "0");
        requestMap.put("model", Build.MODEL);
        requestMap.put("imei", Constants.encode(DeviceUtils.getImei(this.activity)));
        requestMap.put("u", Constants.encode(DeviceUtils.getUdid()));
        requestMap.put("elapsedtime", Constants.encode(String.valueOf(SystemClock.elapsedRealtime())));
        ActivityDetailParser detailParser = new ActivityDetailParser(this, this.activity);
        // ActivityDetailParser turns the reply into a ParsedEntity, which then comes back to
        // onSuccess or onFailure on this object.
        RequestHelper.request(this.activity, 1, Constants.ACTIVITY_DETAIL_URL, requestMap, this, detailParser);
    }
	@Override
	public final void onFailure(RequestError error) {
        // A failed request is shown the same way as a reply that has no detail.
        showContent(null);
    }
	@Override
	public final void onSuccess(ParsedEntity response) {
        // The cast assumes that ActivityDetailParser stores an AcitvitiesDetailDataBean as the
        // entity's data.
        AcitvitiesDetailDataBean activityDetailDataBean = (AcitvitiesDetailDataBean) response.getData();
        if (activityDetailDataBean != null) {
            showContent(activityDetailDataBean.getDetail());
        } else {
            showContent(null);
        }
    }
}
