/*
 * Stand-in for the push SDK's builder of cn.jpush.a.a.ab. Only what ab calls: a new, empty builder
 * (access$2600) and a(prototype), which merges that message in. ab builds its message from none of
 * the builder's state, so the builder keeps none.
 */
package cn.jpush.a.a;

public final class ac {

    static ac access$2600() {
        return new ac();
    }

    public ac a(ab prototype) {
        return this;
    }
}
