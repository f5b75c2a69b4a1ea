// Stand-in for PictureSelector's LocalMedia: a picked image as a local file. The stand-in neither crops
// (isCut() is false) nor compresses: the "compressed" path is the picked image's local copy.
package com.luck.picture.lib.entity;

public final class LocalMedia {
    private final String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
