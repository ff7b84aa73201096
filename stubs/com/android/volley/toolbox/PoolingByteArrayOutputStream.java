/*
 * Stand-in for Volley's PoolingByteArrayOutputStream (the app maker's modified Volley, which no
 * registry serves): a byte sink whose first buffer comes from a ByteArrayPool and goes back on close.
 */
package com.android.volley.toolbox;

import java.io.ByteArrayOutputStream;

public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {

    private static final int MIN_SIZE = 256;
    private final ByteArrayPool mPool;

    /** size is a hint: a negative or small one starts with MIN_SIZE bytes. */
    public PoolingByteArrayOutputStream(ByteArrayPool pool, int size) {
        super(0);
        mPool = pool;
        buf = pool.getBuf(Math.max(size, MIN_SIZE));
    }

    @Override
    public void close() {
        mPool.returnBuf(buf);
        buf = new byte[0];
        count = 0;
    }
}
