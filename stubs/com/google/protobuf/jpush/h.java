/*
 * Stand-in for the push SDK's own (renamed) copy of the protobuf message base: a message tells its
 * encoded size, c(), and writes itself to the output e, a(e). Only what cn.jpush.a.a.ab calls.
 */
package com.google.protobuf.jpush;

import java.io.IOException;

public abstract class h {

    protected h() {
    }

    protected h(byte unused) {
    }

    public abstract int c();

    public abstract void a(e output) throws IOException;
}
