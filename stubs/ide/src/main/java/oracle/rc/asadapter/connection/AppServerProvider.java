// Stand-in for the host IDE's adapter framework: one saved connection.
package oracle.rc.asadapter.connection;

import java.util.Map;

/**
 * One saved connection: the type of descriptor its settings were written for, and the settings.
 */
public class AppServerProvider {
    final String descriptorType_;
    final Map<String, String> settings_;

    public AppServerProvider(String descriptorType, Map<String, String> settings) {
        descriptorType_ = descriptorType;
        settings_ = settings;
    }
}
