package cn.branolix.wallet;

/**
 * The test JVM's system class loader (see the surefire argLine in pom.xml). It hides
 * android.os.Build from code that asks the system loader for it: there it would be the
 * uninstrumented android-all class, whose static start needs a native method and fails, so rx's
 * Android check would throw for the rest of the run. Robolectric's sandbox has its own Build.
 */
public class HostClassLoader extends ClassLoader {
    public HostClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (name.startsWith("android.os.Build")) {
            throw new ClassNotFoundException(name);
        }
        return super.loadClass(name, resolve);
    }
}
