/*
 * Builds an "exit" command naming the client package and the exit type.
 */
package com.vivo.unionsdk.cmd;

public class UnionExitCallback extends Command {

    public UnionExitCallback() {
        super("exit");
    }

    public void setPkgName(String pkgName) {
        put("pkgName", pkgName);
    }

    public void setExitType(String exitType) {
        put("exitType", exitType);
    }
}
