/*
 * A BaseEvent carrying a source and a list of photo paths. The source is set at construction and
 * the paths afterwards, so a receiver sees null paths until setPaths has been called.
 */
package com.melrilio.atclibrary.event;

import com.calbedor.ahkit.bean.BaseEvent;

import java.util.List;

/**
 * Photos picked, taken or edited, posted on the EventBus to the upload page.
 */
public class PhotoSelectEvent extends BaseEvent {

    public enum Source {
        /** taken with the camera */
        CAMERA_ADD,
        /** reordered or edited in the photo editor */
        PHOTO_EDIT
    }

    private Source source;
    private List<String> paths;

    public PhotoSelectEvent(Source source) {
        this.source = source;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public List<String> getPaths() {
        return paths;
    }

    public void setPaths(List<String> paths) {
        // Stores the caller's list reference, not a copy.
        this.paths = paths;
    }
}
