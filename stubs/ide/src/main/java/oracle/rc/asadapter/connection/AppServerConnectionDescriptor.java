// Stand-in for the host IDE's adapter framework: the settings every application server has.
package oracle.rc.asadapter.connection;

public abstract class AppServerConnectionDescriptor extends ConnectionDescriptor {

    protected AppServerConnectionDescriptor(AppServerProvider provider) {
        super(provider);
    }

    public String getUserName() {
        return get("user");
    }

    public String getPassword() {
        return get("password");
    }

    public String getRMIPort() {
        return get("RMI_PORT");
    }

    public String getSOAPPort() {
        return get("SOAP_PORT");
    }
}
