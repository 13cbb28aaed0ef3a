package oracle.rc.asadapter.tomcat.connection;

import oracle.rc.asadapter.connection.AppServerProvider;
import oracle.rc.asadapter.connection.ConnectionDescriptor;

/**
 * Parameters for running a local Tomcat 6.x server
 **/
public class Tomcat6Descriptor extends ConnectionDescriptor
{
    // Tomcat specific
    final static String TOMCAT_WEBAPPS_DIR = "Tomcat_webapps_dir";

    /**
     * Extends ConnectionDescriptor directly, unlike the JBoss descriptor, which uses the
     * app-server descriptor base.
     */
    public Tomcat6Descriptor(AppServerProvider provider)
    {
        super(provider);
    }

    protected String[] getDefaultProperties()
    {
        return factoryDefaults_;
    }

    public String getWebAppsDir()
    {
        return get(TOMCAT_WEBAPPS_DIR);
    }

    public void setWebAppsDir(String webAppsDir)
    {
        set(TOMCAT_WEBAPPS_DIR, webAppsDir);
    }

    /**
     * Get the descriptor type. Descriptor types can be considered to be a marker to
     * determine whether the content of a descriptor is compatible with a selected
     * app server provider.
     * In addition, they can also be used to identify how the descriptor is
     * interpreted.
     * @return Descriptor type value
     */
    public String getDescriptorType()
    {
        // Marks which provider this descriptor's content is compatible with; changing it breaks
        // matching for stored descriptors.
        return "Tomcat_6.x_Local";
    }


    /**
     * Empty, so no property has a factory default.
     */
    static final String[] factoryDefaults_ =
    {
    };

}
