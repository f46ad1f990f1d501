// Stand-in for the Umeng share web page: link, title, description and thumbnail.
package com.umeng.socialize.media;

public class UMWeb {
    final String url;
    final String title;
    final String description;
    final UMImage thumb;

    public UMWeb(String url, String title, String description, UMImage thumb) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumb = thumb;
    }
}
