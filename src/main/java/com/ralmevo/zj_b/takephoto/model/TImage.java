package com.ralmevo.zj_b.takephoto.model;

import java.io.Serializable;

/**
 * A picked picture: the local file it was read into, and the compressed copy when compression
 * was asked for.
 */
public class TImage implements Serializable {

    private final String originalPath;
    private String compressPath;
    private boolean compressed;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
        this.compressed = compressPath != null;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
