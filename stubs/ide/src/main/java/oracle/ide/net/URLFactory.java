// Stand-in for the host IDE's URL helpers.
package oracle.ide.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class URLFactory {

    /** Null for no path; a folder's URL ends in "/", so names resolve inside it. */
    public static URL newFileURL(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        try {
            return new File(path).toURI().toURL();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public static URL newURL(URL base, String name) {
        try {
            return new URL(base, name);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(name, e);
        }
    }
}
