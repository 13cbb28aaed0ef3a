package oracle.rc.asadapter.jboss.connection;

import java.net.InetAddress;
import java.net.UnknownHostException;

import oracle.rc.asadapter.connection.AppServerConnectionDescriptor;
import oracle.rc.asadapter.connection.AppServerProvider;

/**
 * Parameters for running a local JBoss 5.0.x server
 **/
public class JBoss5Descriptor extends AppServerConnectionDescriptor
{
    // JBoss server specific
    final static String JBOSS_DEPLOY_DIR  = "JBoss_deploy_dir";
    /**
     * Descriptor property keys; renaming one orphans values already stored under the old key.
     */
    final static String JBOSS_SERVER_NAME = "SERVER_NAME";
    final static String JBOSS_ENABLE_JMX = "ENABLE_JMX";

    public JBoss5Descriptor(AppServerProvider provider)
    {
        super(provider);
    }

    protected String[] getDefaultProperties()
    {
        return factoryDefaults_;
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
        return "JBoss_5.0.x_Local";
    }

    public String getDeployDir()
    {
        return get(JBOSS_DEPLOY_DIR);
    }

    public void setDeployDir(String deployDir)
    {
        set(JBOSS_DEPLOY_DIR, deployDir);
    }

    /**
     * Return the server name
     * @return Server name
     */
    public String getServerName()
    {
        return get(JBOSS_SERVER_NAME);
    }

    /**
     * Set the server name
     * @param serverName Server name
     */
    public void setServerName(String serverName)
    {
        set(JBOSS_SERVER_NAME, serverName);
    }

    public String getHostname()
    {
        return get("HOSTNAME");
    }

    public void setHostname(String hostname)
    {
        set("HOSTNAME", hostname);
    }

    public boolean isEnableJmx()
    {
        // Only an exact "Y" enables JMX; a missing value, "N", "y" or any other text reads as
        // disabled.
        if ("Y".equals(get(JBOSS_ENABLE_JMX)))
            return true;
        return false;
    }

    public void setEnableJmx(boolean enableJmx)
    {
        if (enableJmx)
            set(JBOSS_ENABLE_JMX, "Y");
        else
            set(JBOSS_ENABLE_JMX, "N");
    }

    /**
     * JMX reuses the RMI host and port, so there is no separate JMX endpoint to configure.
     */
    public String getJMXHostname()
    {
        // Use the RMI hostname
        return getHostname();
    }

    public String getJMXPort()
    {
        return getRMIPort();
    }

    /**
     * Refuses to set a JMX host separately because the getter derives it from the hostname.
     */
    public void setJMXHostname(String hostname)
    {
        throw new IllegalStateException("Use setHostname()");
    }

    public void setJMXPort(String port)
    {
        throw new IllegalStateException("Use setRMIPort()");
    }

    private static String hostName()
    {
        try
        {
            // Resolved once, when the defaults array is initialized at class load, not per
            // descriptor.
            return InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException e)
        {
            // Falls back to the loopback name so class initialization never fails on an
            // unresolvable host.
            return "localhost";
        }
    }

    /**
     * Flat key/value pairs, so the length must stay even. The user defaults to empty, and JMX then
     * connects on the local host name and port 19000.
     */
    static final String[] factoryDefaults_ =
    {
        "user",        "",
        "HOSTNAME",    hostName(),
        "RMI_PORT",    "19000"
    };

}
