package android.os;

/**
 * Test-host shim, never seen by the app: RxJava 1 reads android.os.Build.VERSION.SDK_INT through the
 * JVM's system class loader, where only the compile-time android-all lies and its Build cannot
 * start outside Robolectric (native SystemProperties), so every observeOn failed. Inside the
 * sandbox Robolectric's own Build is loaded; this one answers only that outside look-up (0 = not
 * Android to RxJava).
 */
public class Build {
    public static class VERSION {
        // not a constant, so test code that reads SDK_INT is not compiled to this value
        public static final int SDK_INT = Integer.parseInt("0");
    }
}
