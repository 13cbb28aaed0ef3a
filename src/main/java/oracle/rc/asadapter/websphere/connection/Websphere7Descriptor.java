/*
 * Holds connection settings for a version 7 server as string properties under the keys below, read
 * and written through the inherited get and set. Typed accessors wrap those keys. The JMX host and
 * port are derived from the hostname and RMI port rather than stored. getDefaultProperties
 * supplies the factory defaults.
 */
package oracle.rc.asadapter.websphere.connection;

import java.net.InetAddress;
import java.net.UnknownHostException;

import oracle.rc.asadapter.connection.AppServerConnectionDescriptor;
import oracle.rc.asadapter.connection.AppServerProvider;

public class Websphere7Descriptor extends AppServerConnectionDescriptor {
    
    /**
     * SERVER_NAME, TARGET_NODE and TARGET_CELL also key entries in factoryDefaults_; the other
     * keys have no default there.
     */
    static final String WEBSPHERE_SERVER_NAME = "SERVER_NAME";
    static final String WEBSPHERE_TARGET_NODE = "TARGET_NODE";
    static final String WEBSPHERE_TARGET_CELL = "TARGET_CELL";
    static final String WEBSPHERE_SCRIPT_FILE = "SCRIPT_FILE";
    
    static final String WEBSPHERE_ENABLE_JMX = "ENABLE_JMX";
    static final String WEBSPHERE_RUNTIMES_PATH = "RUNTIMES_PATH";
    static final String WEBSPHERE_SECURITY_PATH = "SECURITY_PATH";

    public Websphere7Descriptor(AppServerProvider provider) {
        super(provider);
    }

    @Override
    protected String[] getDefaultProperties() {
        return factoryDefaults_;
    }

    public String getDescriptorType() {
        return "WebSphere_7.x";
    }
    
    public String getServerName() {
        return get(WEBSPHERE_SERVER_NAME);
    }

    public void setServerName(String name) {
        set(WEBSPHERE_SERVER_NAME, name);
    }
    
    public String getTargetNode() {
        return get(WEBSPHERE_TARGET_NODE);
    }

    public void setTargetNode(String node) {
        set(WEBSPHERE_TARGET_NODE, node);
    }
    
    public String getTargetCell() {
        return get(WEBSPHERE_TARGET_CELL);
    }

    public void setTargetCell(String cell) {
        set(WEBSPHERE_TARGET_CELL, cell);
    }
    
    public String getScriptFilePath() {
        return get(WEBSPHERE_SCRIPT_FILE);
    }

    public void setScriptFilePath(String path) {
        set(WEBSPHERE_SCRIPT_FILE, path);
    }
    
    /**
     * Only the exact string "Y" counts as enabled; lowercase "y" or any other value reads as
     * false.
     */
    public boolean isEnableJmx() {
        if ("Y".equals(get(WEBSPHERE_ENABLE_JMX))) {
            return true;
        }
        return false;
    }

    public void setEnableJmx(boolean enabled) {
        if (enabled) {
            set(WEBSPHERE_ENABLE_JMX, "Y");
        } else {
            set(WEBSPHERE_ENABLE_JMX, "N");
        }
    }

    public String getRuntimesPath() {
        return get(WEBSPHERE_RUNTIMES_PATH);
    }

    public void setRuntimesPath(String path) {
        set(WEBSPHERE_RUNTIMES_PATH, path);
    }

    public String getSecurityPath() {
        return get(WEBSPHERE_SECURITY_PATH);
    }

    public void setSecurityPath(String path) {
        set(WEBSPHERE_SECURITY_PATH, path);
    }
    
    public String getHostname() {
        return get("HOSTNAME");
    }

    public void setHostname(String name) {
        set("HOSTNAME", name);
    }

    /**
     * JMX reuses the main hostname and the RMI port, so it always targets the same endpoint as
     * RMI.
     */
    public String getJMXHostname() {
        return getHostname();
    }

    public String getJMXPort() {
        return getRMIPort();
    }

    /**
     * Both JMX setters refuse writes because those values are derived; change the hostname or RMI
     * port instead.
     */
    public void setJMXHostname(String host) {
        throw new IllegalStateException("Use setHostname()");
    }

    public void setJMXPort(String port) {
        throw new IllegalStateException("Use setRMIPort()");
    }

    /**
     * Falls back to "localhost" when the local name cannot be resolved.
     */
    private static String hostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "localhost";
        }
    }

    /**
     * Alternating key and value pairs, built once at class initialization. Node and cell defaults
     * derive from the local name: on a host named box they become boxNode01 and boxNode01Cell.
     */
    final static String[] factoryDefaults_ = new String[] {
        "user", "",
        "HOSTNAME", hostName(),
        "SOAP_PORT", "8880",
        "RMI_PORT", "2809",
        WEBSPHERE_SERVER_NAME, "server1",
        WEBSPHERE_TARGET_NODE, hostName() + "Node01",
        WEBSPHERE_TARGET_CELL, hostName() + "Node01Cell"
    };

}
