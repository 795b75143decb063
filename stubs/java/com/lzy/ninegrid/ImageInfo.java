// Stand-in for NineGridView (com.lzy.ninegrid), written from the app's calls.
package com.lzy.ninegrid;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    /**
     * Lacks the library's image view size and position fields.
     */
    private String thumbnailUrl, bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
