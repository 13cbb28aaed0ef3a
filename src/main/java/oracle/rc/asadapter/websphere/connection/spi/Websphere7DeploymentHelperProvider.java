/*
 * Offers the deployment-helper presentation and tests it by running a deployment connection check
 * through WsAdmin. The presentation itself wraps an empty DeploymentHelper and opens nothing.
 * testPresentation builds a WsAdmin from the connection's descriptor settings and turns any error
 * message it returns into a ConnectionException.
 */
package oracle.rc.asadapter.websphere.connection.spi;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.ConnectionException;
import oracle.rc.asadapter.connection.DeploymentHelper;
import oracle.rc.asadapter.connection.PresentationType;
import oracle.rc.asadapter.connection.spi.BasicPresentation;
import oracle.rc.asadapter.websphere.Websphere7Utils;
import oracle.rc.asadapter.websphere.connection.Websphere7Descriptor;
import oracle.rc.asadapter.websphere.connection.WebspherePresentationType;
import oracle.rc.asadapter.websphere.connection.WsAdmin;

public class Websphere7DeploymentHelperProvider
    extends Websphere7PresentationProvider {

    private static PresentationType[] _supportedTypes =
        { WebspherePresentationType.WSDEPLOYMENT_HELPER };
 
    @Override
    protected PresentationType[] getPresentationTypes() {
        return _supportedTypes;
    }

    public BasicPresentation<DeploymentHelper> getPresentation(AppServerConnection asConnection,
            PresentationType type) {
        // Connection and type are not consulted; every call returns a new presentation around an
        // empty anonymous DeploymentHelper.
        return new Websphere7DeploymentHelperPresentation(new DeploymentHelper() {},
                                                          this);
    }

    /**
     * Get a wsadmin wrapper for running supporting 
     * wsadmin scripts.
     * @param asConnection
     * @return
     */
    private WsAdmin getWsAdmin(AppServerConnection asConnection) {
        Websphere7Descriptor desc =
            Websphere7Utils.getDescriptor(asConnection);
        // An empty or null hostname becomes localhost inside the WsAdmin constructor.
        String host = desc.getHostname();
        // The SOAP port, not the RMI port that the JMX presentation uses, is what WsAdmin passes
        // as its -port value.
        String port = desc.getSOAPPort();                     
        String user = desc.getUserName();
        String pass = desc.getPassword();
        String path = desc.getScriptFilePath();
        String node = desc.getTargetNode();
        String cell = desc.getTargetCell();
        String server = desc.getServerName();
        
        return new WsAdmin(host, port, user, pass, path,
                           node, cell, server);                        
    }
    
    public void testPresentation(AppServerConnection asConnection, PresentationType<?> type) {
        BasicPresentation<WsAdmin> pres = null;                        
        try {       
            WsAdmin wsAdmin = getWsAdmin(asConnection);                      
            // runDeploymentConnectionTest returns null on success; otherwise its message names the
            // missing cell, node or server, or reports the failed process or exception.
            String err = wsAdmin.runDeploymentConnectionTest();
            if (err != null) {
                throw new ConnectionException(err);
            }
        } finally {
            if (pres != null)
                releasePresentation(asConnection, pres);
        }    
    }

    /**
     * Nothing to free: the helper presentation holds no connection or process.
     */
    public void releasePresentation(AppServerConnection asConnection, 
                                    BasicPresentation<?> presentation) {
    }

    /**
     * Binds the helper to the WSDEPLOYMENT_HELPER type and this provider.
     */
    private static class Websphere7DeploymentHelperPresentation
    extends BasicPresentation<DeploymentHelper> {

        private Websphere7DeploymentHelperPresentation(DeploymentHelper deploymentHelper,
                                                       Websphere7DeploymentHelperProvider provider) {

            super(deploymentHelper, WebspherePresentationType.WSDEPLOYMENT_HELPER,
                  provider);
        }
    }
}
