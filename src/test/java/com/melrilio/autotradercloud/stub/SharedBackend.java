/*
 * Holds one backend stub for the whole test JVM, started on the first request for it.
 */
package com.melrilio.autotradercloud.stub;

import java.io.File;
import java.io.IOException;

/**
 * The job tests' one backend stand-in for the JVM. Its package is kept out of Robolectric's
 * sandboxes (JobTest.Runner), so this static is the same in every sandbox.
 */
public final class SharedBackend {

    private static BackendStub stub;

    private SharedBackend() {
    }

    /**
     * synchronized so that concurrent first calls start only one stub. If start throws, stub stays
     * null and the next call tries again; the data file path is resolved against the working
     * directory.
     */
    public static synchronized BackendStub get() throws IOException {
        if (stub == null) {
            stub = BackendStub.start(0, new File("stubs/backend-data.json"));
        }
        return stub;
    }
}
