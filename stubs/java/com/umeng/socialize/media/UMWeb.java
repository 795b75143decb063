// Stand-in for the Umeng share and login SDK (not served; sign-in and sharing need the platforms' apps): a web page to share (kept as given).
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title, description;
    private UMImage thumb;

    public UMWeb(String url) { this.url = url; }

    public void setTitle(String t) { title = t; }
    public void setDescription(String d) { description = d; }
    public void setThumb(UMImage image) { thumb = image; }
    public String toUrl() { return url; }
}
