/*
 * Stand-in for the push SDK's message m, a sub-message field of cn.jpush.a.a.ab. Only what ab calls:
 * the shared default instance a(). Its own fields are not known from ab, so it keeps h's empty
 * encoding (size 0, no bytes).
 */
package cn.jpush.a.a;

public final class m extends com.google.protobuf.jpush.h {
    private static final m a = new m();

    public static m a() {
        return a;
    }
}
