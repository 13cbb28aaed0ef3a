package oracle.rc.asadapter.websphere.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * WAS resource bundle accessor
 *
 **/
public class WasBundle extends ListResourceBundle {

    /**
     * Loaded lazily without synchronization. Concurrent first calls may each load the bundle, and
     * the last assignment wins.
     */
    private static ResourceBundle instance = null;

    /**
     * Gets the bundle for the current locale.
     * 
     * @return a resource bundle
     */
    public static final ResourceBundle getBundle() {
        // The locale is fixed at the first call; later changes to the default locale are not
        // picked up.
        if (instance == null) {
            instance =
                ResourceBundle.getBundle("oracle.rc.asadapter.websphere.res.WasBundle");
        }
        return instance;
    }

    /**
     * Return the value of the bundle for the provided key. Syntactic sugar for
     * <code>getBundle().getString(key)</code>
     * 
     * @param key the key to get a value for.
     * @return the value
     */
    public static String get(String key) {
        // Throws MissingResourceException if the key is absent.
        return getBundle().getString(key);
    }

    /**
     * A synonym for {@link #get(String)}.
     * 
     * @param key the key to get a value for.
     * @return the value
     */
    public static String res(String key) {
        return get(key);
    }

    /**
     * Gets the value and formats it with the provided arguments using the
     * <code>MessageFormat</code> class.
     * 
     * @param key the key to get a value for.
     * @param arguments the arguments passed to <code>MessageFormat</code>
     * @return the value
     */
    public static String format(String key, Object... arguments) {
        // Placeholders are numbered from 0 in argument order. For WAS_WSADMIN_PORT_ERROR the
        // arguments are port, script, then detail.
        return MessageFormat.format(get(key), arguments);
    }

    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each key must match a constant below and a row in WasBundle_ja; otherwise lookups under that
     * locale fail or fall back.
     */
    final static Object[][] contents =
    { { "WAS_WSADMIN_FILE_ERROR", "Cannot open wsadmin script at: {0}." },
        { "WAS_WSADMIN_PROCESS_ERROR",
          "Error trying to run script {0}.\n\r{1}" },
        { "WAS_WSADMIN_PORT_ERROR",
          "Could not connect to SOAP port {0} using script {1}.\n\r{2}" },
        { "WAS_WSADMIN_CELL_NOT_FOUND",
          "Cell {0} was not found on the WebSphere server." },
        { "WAS_WSADMIN_NODE_NOT_FOUND",
          "Node {0} was not found on the WebSphere server." },
        { "WAS_WSADMIN_SERVER_NOT_FOUND",
          "Server {0} was not found on the WebSphere install." },
        { "WAS_PRESENTATION_ERROR",
          "Error creating JSR160 Presentation: {0}" },
        { "WAS_MBEAN_ERROR",
          "Cannot access MBeanServerConnection: {0}" },
        { "WAS_TEST_MBEANS", "Number of MBeans: {0}" } };

    /**
     * The constant values equal the keys, so callers can pass them straight to get or format.
     */
    public static final String WAS_WSADMIN_FILE_ERROR = "WAS_WSADMIN_FILE_ERROR";
    public static final String WAS_WSADMIN_PROCESS_ERROR =
        "WAS_WSADMIN_PROCESS_ERROR";
    public static final String WAS_WSADMIN_PORT_ERROR =
        "WAS_WSADMIN_PORT_ERROR";
    public static final String WAS_WSADMIN_CELL_NOT_FOUND =
        "WAS_WSADMIN_CELL_NOT_FOUND";
    public static final String WAS_WSADMIN_NODE_NOT_FOUND =
        "WAS_WSADMIN_NODE_NOT_FOUND";
    public static final String WAS_WSADMIN_SERVER_NOT_FOUND = 
        "WAS_WSADMIN_SERVER_NOT_FOUND";
    public static final String WAS_PRESENTATION_ERROR =
        "WAS_PRESENTATION_ERROR";
    public static final String WAS_MBEAN_ERROR =
        "WAS_MBEAN_ERROR";
    public static final String WAS_TEST_MBEANS =
        "WAS_TEST_MBEANS";
}
