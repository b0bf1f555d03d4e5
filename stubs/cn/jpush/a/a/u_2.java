/*
 * Stand-in for the push SDK's message u_2, a sub-message field of cn.jpush.a.a.ab. Only what ab calls:
 * the shared default instance a(). Its own fields are not known from ab, so it keeps h's empty
 * encoding (size 0, no bytes).
 */
package cn.jpush.a.a;

public final class u_2 extends com.google.protobuf.jpush.h {
    private static final u_2 a = new u_2();

    public static u_2 a() {
        return a;
    }
}
