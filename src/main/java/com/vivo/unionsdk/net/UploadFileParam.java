package com.vivo.unionsdk.net;

/**
 * Names the multipart field that carries the uploaded files.
 */
public class UploadFileParam {
    private final String name;

    /**
     * name goes unescaped between quotes in each file part's header.
     */
    public UploadFileParam(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
