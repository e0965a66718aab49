/*
 * Listens for package broadcasts and, when one particular package is newly added, resumes a
 * pending jump held by the JumpManager that created it. The receiver reads the jump details from
 * that manager, passes them to JumpUtils.reJumpToGameCenter, then tells the manager the re-jump is
 * finished.
 */
package com.vivo.sdkplugin.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.cmd.JumpUtils;

final class GameInstallReceiver extends BroadcastReceiver {
    final JumpManager host;

    GameInstallReceiver(JumpManager jumpManager) {
        this.host = jumpManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String pkgName = null;
        String action = intent.getAction();
        Uri data = intent.getData();
        if (data != null) {
            // For package broadcasts the data URI has the form package:<name>, so the
            // scheme-specific part is the bare package name; a missing URI leaves it null, and
            // then nothing below runs.
            pkgName = data.getSchemeSpecificPart();
        }
        Logger.debug("JumpManager", "onReceive, action = " + action + ", pkgName = " + pkgName);
        if ("com.vivo.game".equals(pkgName)) {
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                JumpInfo jumpInfo = this.host.getJumpInfo();
                String id = null;
                String cli = null;
                String uri = null;
                // With no stored jump info, uri and cli stay null and the re-jump still runs; id
                // is only logged.
                if (jumpInfo != null) {
                    id = jumpInfo.getId();
                    cli = jumpInfo.getCli();
                    uri = jumpInfo.getUri();
                }
                Logger.info("JumpManager", "reJump, id = " + id + ", cli = " + cli + ", uri = " + uri);
                JumpUtils.reJumpToGameCenter(this.host.context, uri, cli, null);
                this.host.finishReJump();
            }
        }
    }
}
