/*
 * Value holder for one picked image; the id plays no part in equality or the hash, so two entries
 * with the same path but different ids count as one in a HashSet or as a HashMap key.
 */
package com.calbedor.usedcar.photo.pick.entity;

/**
 * One image of the media store: its id and file path. Two photos are equal when their paths are.
 */
public class Photo {

    private int id;
    private String path;

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Photo)) return false;
        String other = ((Photo) o).path;
        // A null path equals only another null path, and hashCode gives 0 for it, so both methods
        // stay consistent.
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
