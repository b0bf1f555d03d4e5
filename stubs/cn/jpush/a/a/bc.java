/*
 * Stand-in for the push SDK's message bc, a sub-message field of cn.jpush.a.a.ab. Only what ab calls:
 * the shared default instance a(). Its own fields are not known from ab, so it keeps h's empty
 * encoding (size 0, no bytes).
 */
package cn.jpush.a.a;

public final class bc extends com.google.protobuf.jpush.h {
    private static final bc a = new bc();

    public static bc a() {
        return a;
    }
}
