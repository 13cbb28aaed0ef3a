// Stand-in for the host IDE's jar helpers.
package oracle.ide.net;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class JarUtil {

    /** The jar's manifest; an IOException when the jar can't be read. */
    public static Manifest getManifest(URL jar) throws IOException {
        try (JarFile file = new JarFile(new File(jar.toURI()))) {
            return file.getManifest();
        } catch (URISyntaxException e) {
            throw new IOException(jar.toString(), e);
        }
    }
}
