package oracle.rc.asadapter;

import java.util.HashMap;
import java.util.Map;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.AppServerProvider;

/**
 * Makes connections as the host IDE makes them from a saved connection's settings.
 */
class TestConnections
{
    /**
     * Compared with the descriptors' getDescriptorType(), so each must match one exactly.
     */
    static final String WEBSPHERE_7 = "WebSphere_7.x";
    static final String JBOSS_5 = "JBoss_5.0.x_Local";

    /** settings: key, value, key, value... */
    static AppServerConnection connect(String descriptorType, String... settings)
    {
        Map<String, String> map = new HashMap<>();
        // An odd count throws ArrayIndexOutOfBoundsException; a repeated key keeps its last value,
        // and a null value is stored as null.
        for (int i = 0; i < settings.length; i += 2)
            map.put(settings[i], settings[i + 1]);
        return new AppServerConnection(new AppServerProvider(descriptorType, map));
    }
}
