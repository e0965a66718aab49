/*
 * Delivers a Command to one client app as a broadcast carrying the command name and its params
 * map. One instance per process holds the application context, so no activity is kept alive.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.content.Intent;

import com.vivo.unionsdk.Logger;

/**
 * Sends commands to client apps as a broadcast that only the named package receives.
 */
public final class CommandServer {
    public static final String ACTION_COMMAND = "com.vivo.unionsdk.action.COMMAND";
    private static CommandServer instance;
    private final Context context;

    private CommandServer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context);
        }
        return instance;
    }

    public void sendCommandToClient(String pkgName, Command cmd) {
        Logger.info("CommandServer", "send " + cmd.getName() + " to " + pkgName);
        Intent intent = new Intent(ACTION_COMMAND);
        // setPackage limits delivery to receivers in that package, so other apps listening for
        // ACTION_COMMAND do not get it.
        intent.setPackage(pkgName);
        intent.putExtra("command", cmd.getName());
        intent.putExtra("params", cmd.getParams());
        context.sendBroadcast(intent);
    }
}
