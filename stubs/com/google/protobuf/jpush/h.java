/*
 * Stand-in for the push SDK's own (renamed) copy of the protobuf message base: a message tells its
 * encoded size, c(), and writes itself to the output e, a(e). Only what cn.jpush.a.a.ab calls.
 * Unless a message overrides them (ab does), it is empty: size 0, no bytes.
 */
package com.google.protobuf.jpush;

import java.io.IOException;

public abstract class h {

    protected h() {
    }

    protected h(byte unused) {
    }

    public int c() {
        return 0;
    }

    public void a(e output) throws IOException {
    }
}
