/*
 * Holds up to 26 optional sub-message fields, each guarded by one bit of b_3, and writes them to a
 * com.google.protobuf.jpush.e stream. c() sums a figure from e.b for every set bit and caches the
 * total. a(output) first fills that cache, then passes each set field with its tag to output.a in
 * ascending tag order. A shared instance with every bit clear is built once in the static block
 * and returned by a(). The boolean and getter pairs at the end expose each bit and its field.
 */
package cn.jpush.a.a;

import java.io.IOException;

public final class ab extends com.google.protobuf.jpush.h {
    /**
     * Built once in the static block; every caller of a() receives this same object.
     */
    private static final ab a;
    ai A;
    as B;
    // presence bits, one per optional sub-message
    int b_3;
    /**
     * Fields c through z, then A and B, own bits 1, 2, 4 up to 33554432 of b_3 in that order. They
     * go out under tags 1 to 16, 18 to 20, 23 and 31 to 36.
     */
    bl c;
    bn d_2;
    bi e_2;
    be f_2;
    d g;
    h h_2;
    j i;
    o j_2;
    s k;
    m l;
    q m_2;
    u_2 n;
    ba o_2;
    aq p;
    bc q_2;
    ay r;
    b s_2;
    f t;
    af u;
    bp v;
    am w;
    aw x;
    ak y;
    au z;
    /**
     * Starts at -1 and becomes 1 on the first ac() call; no other value is ever stored, so ac()
     * returns true in every case.
     */
    private byte memoizedIsInitialized;
    /**
     * Starts at -1 and holds the total once c() has run. It is never reset, so later changes to
     * b_3 or the fields do not change what c() returns.
     */
    private int memoizedSerializedSize;

    public final boolean ac() {
        byte b = this.memoizedIsInitialized;
        if (b != -1) {
            return b == 1;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public final int c() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        i = 0;
        // With b_3 = 5, only bits 1 and 4 pass, so the total is e.b(1, c) plus e.b(3, e_2). The
        // shared instance, with b_3 = 0, caches 0.
        if ((this.b_3 & 1) == 1) {
            // Plain assignment matches adding here, because i was just set to 0.
            i = com.google.protobuf.jpush.e.b(1, this.c);
        }
        if ((this.b_3 & 2) == 2) {
            i += com.google.protobuf.jpush.e.b(2, this.d_2);
        }
        if ((this.b_3 & 4) == 4) {
            i += com.google.protobuf.jpush.e.b(3, this.e_2);
        }
        if ((this.b_3 & 8) == 8) {
            i += com.google.protobuf.jpush.e.b(4, this.f_2);
        }
        if ((this.b_3 & 16) == 16) {
            i += com.google.protobuf.jpush.e.b(5, this.g);
        }
        if ((this.b_3 & 32) == 32) {
            i += com.google.protobuf.jpush.e.b(6, this.h_2);
        }
        if ((this.b_3 & 64) == 64) {
            i += com.google.protobuf.jpush.e.b(7, this.i);
        }
        if ((this.b_3 & 128) == 128) {
            i += com.google.protobuf.jpush.e.b(8, this.j_2);
        }
        if ((this.b_3 & 256) == 256) {
            i += com.google.protobuf.jpush.e.b(9, this.k);
        }
        if ((this.b_3 & 512) == 512) {
            i += com.google.protobuf.jpush.e.b(10, this.l);
        }
        if ((this.b_3 & 1024) == 1024) {
            i += com.google.protobuf.jpush.e.b(11, this.m_2);
        }
        if ((this.b_3 & 2048) == 2048) {
            i += com.google.protobuf.jpush.e.b(12, this.n);
        }
        if ((this.b_3 & 4096) == 4096) {
            i += com.google.protobuf.jpush.e.b(13, this.o_2);
        }
        if ((this.b_3 & 8192) == 8192) {
            i += com.google.protobuf.jpush.e.b(14, this.p);
        }
        if ((this.b_3 & 16384) == 16384) {
            i += com.google.protobuf.jpush.e.b(15, this.q_2);
        }
        if ((this.b_3 & 32768) == 32768) {
            i += com.google.protobuf.jpush.e.b(16, this.r);
        }
        if ((this.b_3 & 65536) == 65536) {
            // Bit 65536 pairs with tag 18, not 17. Tags 17, 21, 22 and 24 to 30 have no field, so
            // bit position and tag stop lining up from here on.
            i += com.google.protobuf.jpush.e.b(18, this.s_2);
        }
        if ((this.b_3 & 131072) == 131072) {
            i += com.google.protobuf.jpush.e.b(19, this.t);
        }
        if ((this.b_3 & 262144) == 262144) {
            i += com.google.protobuf.jpush.e.b(20, this.u);
        }
        if ((this.b_3 & 524288) == 524288) {
            i += com.google.protobuf.jpush.e.b(23, this.v);
        }
        if ((this.b_3 & 1048576) == 1048576) {
            i += com.google.protobuf.jpush.e.b(31, this.w);
        }
        if ((this.b_3 & 2097152) == 2097152) {
            i += com.google.protobuf.jpush.e.b(32, this.x);
        }
        if ((this.b_3 & 4194304) == 4194304) {
            i += com.google.protobuf.jpush.e.b(33, this.y);
        }
        if ((this.b_3 & 8388608) == 8388608) {
            i += com.google.protobuf.jpush.e.b(34, this.z);
        }
        if ((this.b_3 & 16777216) == 16777216) {
            i += com.google.protobuf.jpush.e.b(35, this.A);
        }
        if ((this.b_3 & 33554432) == 33554432) {
            i += com.google.protobuf.jpush.e.b(36, this.B);
        }
        this.memoizedSerializedSize = i;
        return i;
    }

    @Override
    public final void a(com.google.protobuf.jpush.e output) throws IOException {
        // Runs only to fill memoizedSerializedSize before any field is written; the returned total
        // is dropped.
        c();
        // Fields are written in the same order c() walks them, ascending by tag. A clear bit skips
        // its field even when the field holds a non-null value.
        if ((this.b_3 & 1) == 1) {
            output.a(1, this.c);
        }
        if ((this.b_3 & 2) == 2) {
            output.a(2, this.d_2);
        }
        if ((this.b_3 & 4) == 4) {
            output.a(3, this.e_2);
        }
        if ((this.b_3 & 8) == 8) {
            output.a(4, this.f_2);
        }
        if ((this.b_3 & 16) == 16) {
            output.a(5, this.g);
        }
        if ((this.b_3 & 32) == 32) {
            output.a(6, this.h_2);
        }
        if ((this.b_3 & 64) == 64) {
            output.a(7, this.i);
        }
        if ((this.b_3 & 128) == 128) {
            output.a(8, this.j_2);
        }
        if ((this.b_3 & 256) == 256) {
            output.a(9, this.k);
        }
        if ((this.b_3 & 512) == 512) {
            output.a(10, this.l);
        }
        if ((this.b_3 & 1024) == 1024) {
            output.a(11, this.m_2);
        }
        if ((this.b_3 & 2048) == 2048) {
            output.a(12, this.n);
        }
        if ((this.b_3 & 4096) == 4096) {
            output.a(13, this.o_2);
        }
        if ((this.b_3 & 8192) == 8192) {
            output.a(14, this.p);
        }
        if ((this.b_3 & 16384) == 16384) {
            output.a(15, this.q_2);
        }
        if ((this.b_3 & 32768) == 32768) {
            output.a(16, this.r);
        }
        if ((this.b_3 & 65536) == 65536) {
            output.a(18, this.s_2);
        }
        if ((this.b_3 & 131072) == 131072) {
            output.a(19, this.t);
        }
        if ((this.b_3 & 262144) == 262144) {
            output.a(20, this.u);
        }
        if ((this.b_3 & 524288) == 524288) {
            output.a(23, this.v);
        }
        if ((this.b_3 & 1048576) == 1048576) {
            output.a(31, this.w);
        }
        if ((this.b_3 & 2097152) == 2097152) {
            output.a(32, this.x);
        }
        if ((this.b_3 & 4194304) == 4194304) {
            output.a(33, this.y);
        }
        if ((this.b_3 & 8388608) == 8388608) {
            output.a(34, this.z);
        }
        if ((this.b_3 & 16777216) == 16777216) {
            output.a(35, this.A);
        }
        if ((this.b_3 & 33554432) == 33554432) {
            output.a(36, this.B);
        }
    }

    /**
     * Used only for the shared instance. Both memo fields start at -1, so the first ac() and c()
     * calls do their work.
     */
    private ab() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * Passes (byte) 0 to the superclass and reads nothing from builder. b_3 starts at 0 and every
     * field at null, so the new message reports no field present.
     */
    private ab(ac builder) {
        super((byte) 0);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * Package-visible route to the private constructor above; the byte argument is ignored.
     */
    ab(ac builder, byte unused) {
        this(builder);
    }

    static {
        // Each field gets the result of a() on its own type, but b_3 stays 0. So every has-check
        // on this instance returns false, c() returns 0 and a(output) writes nothing, while each
        // getter returns the filled value rather than null.
        a = new ab();
        a.c = bl.a();
        a.d_2 = bn.a();
        a.e_2 = bi.a();
        a.f_2 = be.a();
        a.g = d.a();
        a.h_2 = h.a();
        a.i = j.a();
        a.j_2 = o.a();
        a.k = s.a();
        a.l = m.a();
        a.m_2 = q.a();
        a.n = u_2.a();
        a.o_2 = ba.a();
        a.p = aq.a();
        a.q_2 = bc.a();
        a.r = ay.a();
        a.s_2 = b.a();
        a.t = f.a();
        a.u = af.a();
        a.v = bp.a();
        a.w = am.a();
        a.x = aw.a();
        a.y = ak.a();
        a.z = au.a();
        a.A = ai.a();
        a.B = as.a();
    }

    /**
     * ad() and a(prototype) both start from ac.access$2600(); a(prototype) then hands prototype to
     * that result's a method.
     */
    public static ac ad() {
        return ac.access$2600();
    }

    public static ac a(ab prototype) {
        return ac.access$2600().a(prototype);
    }

    /**
     * Returns the one static instance on every call, never a new object.
     */
    public static ab a() {
        return a;
    }

    /**
     * From here each boolean method tests one bit of b_3, and the method after it returns that
     * bit's field, whether or not the bit is set. b() with d() covers bit 1 and tag 1, e() with
     * f() covers bit 2 and tag 2, and so on down to aa() with ab() for bit 33554432 and tag 36.
     */
    public final boolean b() {
        return (this.b_3 & 1) == 1;
    }

    public final bl d() {
        return this.c;
    }

    public final boolean e() {
        return (this.b_3 & 2) == 2;
    }

    public final bn f() {
        return this.d_2;
    }

    public final boolean g() {
        return (this.b_3 & 4) == 4;
    }

    public final bi h() {
        return this.e_2;
    }

    public final boolean i() {
        return (this.b_3 & 8) == 8;
    }

    public final be j() {
        return this.f_2;
    }

    public final boolean k() {
        return (this.b_3 & 16) == 16;
    }

    public final d l() {
        return this.g;
    }

    public final boolean m() {
        return (this.b_3 & 32) == 32;
    }

    public final h n() {
        return this.h_2;
    }

    public final boolean o() {
        return (this.b_3 & 64) == 64;
    }

    public final j p() {
        return this.i;
    }

    public final boolean q() {
        return (this.b_3 & 128) == 128;
    }

    public final o r() {
        return this.j_2;
    }

    public final boolean s() {
        return (this.b_3 & 256) == 256;
    }

    public final s t() {
        return this.k;
    }

    public final boolean u() {
        return (this.b_3 & 512) == 512;
    }

    public final m v() {
        return this.l;
    }

    public final boolean w() {
        return (this.b_3 & 1024) == 1024;
    }

    public final q x() {
        return this.m_2;
    }

    public final boolean y() {
        return (this.b_3 & 2048) == 2048;
    }

    public final u_2 z() {
        return this.n;
    }

    public final boolean A() {
        return (this.b_3 & 4096) == 4096;
    }

    public final ba B() {
        return this.o_2;
    }

    public final boolean C() {
        return (this.b_3 & 8192) == 8192;
    }

    public final aq D() {
        return this.p;
    }

    public final boolean E() {
        return (this.b_3 & 16384) == 16384;
    }

    public final bc F() {
        return this.q_2;
    }

    public final boolean G() {
        return (this.b_3 & 32768) == 32768;
    }

    public final ay H() {
        return this.r;
    }

    /**
     * I() and J() cover bit 65536 and field s_2, which goes out under tag 18, so from this pair on
     * the tag no longer equals the bit position plus one.
     */
    public final boolean I() {
        return (this.b_3 & 65536) == 65536;
    }

    public final b J() {
        return this.s_2;
    }

    public final boolean K() {
        return (this.b_3 & 131072) == 131072;
    }

    public final f L() {
        return this.t;
    }

    public final boolean M() {
        return (this.b_3 & 262144) == 262144;
    }

    public final af N() {
        return this.u;
    }

    /**
     * O() and P() cover bit 524288 and field v, written under tag 23. The next pair, Q() and R(),
     * jumps to tag 31.
     */
    public final boolean O() {
        return (this.b_3 & 524288) == 524288;
    }

    public final bp P() {
        return this.v;
    }

    public final boolean Q() {
        return (this.b_3 & 1048576) == 1048576;
    }

    public final am R() {
        return this.w;
    }

    public final boolean S() {
        return (this.b_3 & 2097152) == 2097152;
    }

    public final aw T() {
        return this.x;
    }

    public final boolean U() {
        return (this.b_3 & 4194304) == 4194304;
    }

    public final ak V() {
        return this.y;
    }

    public final boolean W() {
        return (this.b_3 & 8388608) == 8388608;
    }

    public final au X() {
        return this.z;
    }

    public final boolean Y() {
        return (this.b_3 & 16777216) == 16777216;
    }

    public final ai Z() {
        return this.A;
    }

    public final boolean aa() {
        return (this.b_3 & 33554432) == 33554432;
    }

    /**
     * Shares its class's name but declares a return type, so Java treats it as an ordinary method
     * rather than a constructor. It returns B, the tag 36 field.
     */
    public final as ab() {
        return this.B;
    }
}
