package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's web page to share (the SDK can't be had here): its link,
 * title, description and thumbnail.
 */
public class UMWeb {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return "UMWeb[url=" + url + ", title=" + title + ", description=" + description + ", thumb=" + thumb + "]";
    }
}
