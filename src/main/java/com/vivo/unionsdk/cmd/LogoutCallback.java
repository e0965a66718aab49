/*
 * A "logout" command whose code is sent as text.
 */
package com.vivo.unionsdk.cmd;

public class LogoutCallback extends Command {

    public LogoutCallback() {
        super("logout");
    }

    public void setCommandParams(int code) {
        put("code", code);
    }
}
