/*
 * A singleton that holds at most one pending JumpInfo. rememberJump replaces it and, the first
 * time, registers a package-added receiver on the application context; finishReJump unregisters
 * that receiver and clears the jump, so a later rememberJump registers afresh. The receiver is
 * given this manager.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Remembers a jump to the game center (com.vivo.game) while it is not installed, and makes it
 * once GameInstallReceiver sees the game center installed.
 */
public final class JumpManager {
    private static JumpManager instance;
    final Context context;
    private JumpInfo jumpInfo;
    private GameInstallReceiver receiver;

    private JumpManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized JumpManager getInstance(Context context) {
        if (instance == null) {
            instance = new JumpManager(context);
        }
        return instance;
    }

    public void rememberJump(String id, String cli, String uri) {
        jumpInfo = new JumpInfo(id, cli, uri);
        if (receiver == null) {
            receiver = new GameInstallReceiver(this);
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            // ACTION_PACKAGE_ADDED broadcasts carry a package: URI, so without this data scheme
            // the filter would match none of them.
            filter.addDataScheme("package");
            context.registerReceiver(receiver, filter);
        }
    }

    JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    void finishReJump() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        jumpInfo = null;
    }
}
