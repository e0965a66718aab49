package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class JumpUtils {

    /**
     * Opens the game center at the given uri; cli names the client the jump came from.
     */
    public static void reJumpToGameCenter(Context context, String uri, String cli, Object extra) {
        // A null or empty uri does nothing.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Only the game center package may handle the intent. If it is not installed,
        // startActivity throws ActivityNotFoundException.
        intent.setPackage("com.vivo.game");
        intent.putExtra("cli", cli);
        // Needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
