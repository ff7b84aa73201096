package com.calbedor.ahlocationhelper;

public final class R {

    private R() {
    }
}
