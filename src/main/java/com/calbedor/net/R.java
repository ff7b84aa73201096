package com.calbedor.net;

public final class R {
    private R() {
        //not called
    }
}
