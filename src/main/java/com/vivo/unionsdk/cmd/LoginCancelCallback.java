/*
 * A "loginCancel" command that carries no params.
 */
package com.vivo.unionsdk.cmd;

public class LoginCancelCallback extends Command {

    public LoginCancelCallback() {
        super("loginCancel");
    }
}
