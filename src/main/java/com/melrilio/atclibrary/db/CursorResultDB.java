/*
 * Provides the row-mapping hook getResultFromCursor. Its default throws, so each table class has
 * to supply its own mapping.
 */
package com.melrilio.atclibrary.db;

import android.database.Cursor;

import java.util.List;

/**
 * Turns the rows of a query into objects. It stands outside the generic {@link BaseDB} so that a
 * table class extending the raw BaseDB still overrides it with its generic signature (a raw type
 * erases only the members that it declares itself).
 */
public class CursorResultDB {

    /**
     * Subclasses must override this to turn rows into objects.
     */
    public <T> List<T> getResultFromCursor(Cursor cursor) {
        // Throws instead of returning an empty list, so a missing mapping shows up on the first
        // query.
        throw new RuntimeException("must override getResultFromCursor!");
    }
}
