/*
 * Holds the backend endpoint URLs, each built from SERVER plus a fixed path, and forwards encode
 * to AccountValueCodec.
 */
package com.vivo.unionsdk;

import com.vivo.sdkplugin.account.AccountValueCodec;

public final class Constants {
    /** The backend's base url; the system property points it at another server. */
    public static final String SERVER = System.getProperty("unionsdk.server", "http://localhost:8680");

    /**
     * These strings are built once when the class loads, so the system property must be set before
     * Constants is first used; a later change has no effect.
     */
    public static final String EXCHANGE_TOKEN_URL = SERVER + "/account/exchangeToken";
    public static final String FEEDBACK_CONFIG_URL = SERVER + "/feedback/config";
    public static final String FEEDBACK_SUBMIT_URL = SERVER + "/feedback/submit";
    public static final String CONFIG_URL = SERVER + "/pay/config";
    public static final String ACTIVITIES_URL = SERVER + "/activities";
    public static final String ACTIVITY_DETAIL_URL = SERVER + "/activities/detail";
    public static final String PAY_URL = SERVER + "/pay/order";
    public static final String REPORT_URL = SERVER + "/report";

    public static String encode(String value) {
        return AccountValueCodec.encode(value);
    }
}
