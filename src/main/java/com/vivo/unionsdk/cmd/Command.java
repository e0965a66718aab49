package com.vivo.unionsdk.cmd;

import java.util.HashMap;

/**
 * A message to a client: a name and string params, sent by CommandServer.
 */
public abstract class Command {
    private final String name;
    private final HashMap<String, String> params = new HashMap<String, String>();

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live map, so changes made by the caller go into the command.
     */
    public HashMap<String, String> getParams() {
        return params;
    }

    protected void put(String key, Object value) {
        // A null value stays null rather than becoming "null". Other values use String.valueOf,
        // e.g. true gives "true" and 5 gives "5".
        params.put(key, value == null ? null : String.valueOf(value));
    }
}
