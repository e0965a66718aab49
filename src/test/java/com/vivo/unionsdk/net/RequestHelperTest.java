/*
 * Checks RequestHelper end to end against the stub server. A request goes out with its params, the
 * answer runs through a DataParser, and the callback gets either the parsed data or a
 * RequestError. The shared result field holds whatever the callback received, and request polls
 * until it is set, so tests reset it to null between calls. A last test checks that CommandServer
 * delivers a command as a broadcast to the game's package.
 */
package com.vivo.unionsdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.TestEnv;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.LogoutCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {
    private Object result;
    private boolean onMain;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    private Object request(int method, String url, Map params) {
        RequestHelper.request(RuntimeEnvironment.getApplication(), method, url, params, new RequestCallback() {
            @Override
            public void onSuccess(ParsedEntity entity) {
                // Records whether success is delivered on the main thread.
                onMain = Looper.getMainLooper().isCurrentThread();
                result = entity.getData();
            }

            @Override
            public void onFailure(RequestError error) {
                result = error;
            }
        }, new DataParser(RuntimeEnvironment.getApplication()) {
            @Override
            protected ParsedEntity parseData(JSONObject json) {
                ParsedEntity entity = new ParsedEntity();
                entity.setData(JsonUtils.getString(JsonUtils.getJSONObject(json, "data"), "detail"));
                // Returning null for a non-zero retcode is what makes the unknown activity id
                // below fail with code -2.
                return JsonUtils.getInt(json, "retcode") == 0 ? entity : null;
            }
        });
        TestEnv.waitFor(() -> result != null);
        return result;
    }

    @Test
    public void answerIsParsedOnMainLooper() {
        HashMap params = new HashMap();
        params.put("activityId", "101");
        assertEquals("The gift arrives in your mailbox.", request(0, Constants.ACTIVITY_DETAIL_URL, params));
        assertTrue(onMain);
        // The stub logs the params it received, so the activityId sent can be checked.
        assertEquals("101", TestEnv.server().received("/activities/detail").get(0).params.get("activityId"));
    }

    @Test
    public void refusalOtherStatusAndUnreachableServerFail() {
        HashMap params = new HashMap();
        params.put("activityId", "999");
        // Error codes: -2 when the parser refuses the answer, the HTTP status for an unknown path,
        // and -1 when nothing listens on the port.
        assertEquals(-2, ((RequestError) request(1, Constants.ACTIVITY_DETAIL_URL, params)).getCode());
        // result must be cleared, or the next waitFor would return at once with the old error.
        result = null;
        assertEquals(404, ((RequestError) request(1, Constants.SERVER + "/nothing", null)).getCode());
        result = null;
        assertEquals(-1, ((RequestError) request(1, "http://127.0.0.1:1/report", null)).getCode());
    }

    @Test
    public void commandReachesClientAsBroadcast() {
        LogoutCallback logout = new LogoutCallback();
        // The command's code 1 arrives as the string "1" in the broadcast's params map.
        logout.setCommandParams(1);
        CommandServer.getInstance(RuntimeEnvironment.getApplication()).sendCommandToClient("com.example.game", logout);
        List<Intent> sent = TestEnv.commands("com.example.game");
        assertEquals(1, sent.size());
        assertEquals(CommandServer.ACTION_COMMAND, sent.get(0).getAction());
        assertEquals("logout", sent.get(0).getStringExtra("command"));
        assertEquals("1", ((Map) sent.get(0).getSerializableExtra("params")).get("code"));
    }
}
