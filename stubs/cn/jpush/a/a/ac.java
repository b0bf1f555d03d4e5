/*
 * Stand-in for the push SDK's builder of cn.jpush.a.a.ab. Only what ab calls: a new, empty builder
 * (access$2600) and a(prototype), which merges that message in. Messages do not change once made,
 * so an empty builder merging one message simply holds it.
 */
package cn.jpush.a.a;

public final class ac {
    private ab result = ab.a();

    static ac access$2600() {
        return new ac();
    }

    public ac a(ab prototype) {
        if (prototype != ab.a()) {
            result = prototype;
        }
        return this;
    }
}
