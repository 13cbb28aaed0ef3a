// Stand-in for the host IDE's adapter framework: an object presenting a connection.
package oracle.rc.asadapter.connection.spi;

import oracle.rc.asadapter.connection.PresentationType;

public class BasicPresentation<T> {
    private final T object_;

    public BasicPresentation(T object, PresentationType type, PresentationProvider provider) {
        object_ = object;
    }

    public T get() {
        return object_;
    }
}
