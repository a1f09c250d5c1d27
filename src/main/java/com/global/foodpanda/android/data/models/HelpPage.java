package com.global.foodpanda.android.data.models;

/**
 * A help page from /cms: a title and its HTML content.
 */
public class HelpPage {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
