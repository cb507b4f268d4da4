package com.belbeza.lucid.mobile.core.event;

/**
 * An event of the application, posted under a tag to the listeners of that tag.
 */
public class AppEvent {

    private final String tag;

    public AppEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
