/*
 * Collects the photos of one folder with its id, name, cover path and date; MediaStoreHelper fills
 * it row by row in the order its query returns, and that order is what makes the list newest
 * first.
 */
package com.calbedor.usedcar.photo.pick.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder (media store bucket) of photos, newest first; its cover is its newest photo.
 */
public class PhotoDirectory {

    private String id;
    private String name;
    private String coverPath;
    private long dateAdded;
    private final List<Photo> photos = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    /**
     * Returns the live list, not a copy, so callers that change it change the directory.
     */
    public List<Photo> getPhotos() {
        return photos;
    }

    public void addPhoto(int id, String path) {
        photos.add(new Photo(id, path));
    }

    /**
     * Builds a new list of the paths in the same order as the photos; changing that list leaves
     * the directory untouched.
     */
    public List<String> getPhotoPaths() {
        List<String> paths = new ArrayList<>(photos.size());
        for (Photo photo : photos) {
            paths.add(photo.getPath());
        }
        return paths;
    }
}
