package com.vivo.sdkplugin.account;

/**
 * A jump to the game center that waits for the game center to be installed.
 */
final class JumpInfo {
    /**
     * Values are kept as given. JumpManager holds at most one JumpInfo at a time.
     */
    private final String id;
    private final String cli;
    private final String uri;

    JumpInfo(String id, String cli, String uri) {
        this.id = id;
        this.cli = cli;
        this.uri = uri;
    }

    String getId() {
        return id;
    }

    String getCli() {
        return cli;
    }

    String getUri() {
        return uri;
    }
}
