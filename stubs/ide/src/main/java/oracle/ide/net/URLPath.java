// Stand-in for the host IDE's class path type.
package oracle.ide.net;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class URLPath {
    private final List<URL> urls_ = new ArrayList<>();

    public void add(URL url) {
        urls_.add(url);
    }

    public List<URL> asList() {
        return urls_;
    }
}
