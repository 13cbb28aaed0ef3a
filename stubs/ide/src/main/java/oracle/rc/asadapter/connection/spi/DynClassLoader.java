// Stand-in for the host IDE's adapter framework: a class loader over jars found at run time.
package oracle.rc.asadapter.connection.spi;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayDeque;
import java.util.Deque;

import oracle.ide.net.URLPath;

public class DynClassLoader extends URLClassLoader {
    private final ThreadLocal<Deque<ClassLoader>> previous_ = ThreadLocal.withInitial(ArrayDeque::new);

    public DynClassLoader(URLPath path, ClassLoader parent) {
        super(path.asList().toArray(new URL[0]), parent);
    }

    /** Makes this the current thread's context class loader until the matching pop(). */
    public void push() {
        Thread thread = Thread.currentThread();
        previous_.get().push(thread.getContextClassLoader());
        thread.setContextClassLoader(this);
    }

    public void pop() {
        Thread.currentThread().setContextClassLoader(previous_.get().pop());
    }
}
