/*
 * Supplies the wsadmin presentation for a WebSphere 7 connection. getPresentation reads host, SOAP
 * port, credentials, script path, node, cell and server from the connection's descriptor and wraps
 * a new WsAdmin in a presentation. testPresentation builds one such presentation, checks the
 * script path and then the port, and turns the first error text into a ConnectionException.
 */
package oracle.rc.asadapter.websphere.connection.spi;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.ConnectionException;
import oracle.rc.asadapter.connection.PresentationType;
import oracle.rc.asadapter.connection.spi.BasicPresentation;
import oracle.rc.asadapter.websphere.Websphere7Utils;
import oracle.rc.asadapter.websphere.connection.Websphere7Descriptor;
import oracle.rc.asadapter.websphere.connection.WebspherePresentationType;
import oracle.rc.asadapter.websphere.connection.WsAdmin;

public class Websphere7WsadminProvider extends Websphere7PresentationProvider {
    
    /**
     * This is the only type the provider reports; the same static array is returned on every call.
     */
    private static PresentationType[] _supportedTypes =
    { WebspherePresentationType.WSADMIN };
    
    protected PresentationType[] getPresentationTypes() {
        return _supportedTypes;
    }

    /**
     * The type argument is not read; each call builds a fresh WsAdmin, so nothing is shared
     * between presentations.
     */
    public BasicPresentation<WsAdmin> getPresentation(AppServerConnection asConnection,
                                                      PresentationType type) {
        Websphere7Descriptor desc =
            Websphere7Utils.getDescriptor(asConnection);
        String host = desc.getHostname();
        String port = desc.getSOAPPort();
        String user = desc.getUserName();
        String pass = desc.getPassword();
        String path = desc.getScriptFilePath();
        String node = desc.getTargetNode();
        String cell = desc.getTargetCell();
        String server = desc.getServerName();
        WsAdmin wsAdmin = new WsAdmin(host, port, user, pass, 
                                      path, node, cell, server);
        return new Websphere7WsadminPresentation(wsAdmin, this);
    }

    public void testPresentation(AppServerConnection asConnection,
                                 PresentationType< ? > type) {
        BasicPresentation<WsAdmin> pres = null;
        try {
            pres = getPresentation(asConnection, 
                                   WebspherePresentationType.WSADMIN);
            WsAdmin wsAdmin = pres.get();
            // A non-null return is an error text; the port test runs only after the path check
            // passes.
            String err = wsAdmin.validatePath();
            if(err != null) {
                throw new ConnectionException(err); 
            }
            err = wsAdmin.runPortTest();
            if(err != null) {
                throw new ConnectionException(err);
            }
        } finally {
            // The null check covers a getPresentation that threw before assignment.
            if(pres != null) {
                releasePresentation(asConnection, pres);
            }
        }
    }

    /**
     * Release does nothing here, so presentations hold nothing that must be freed.
     */
    @Override
    public void releasePresentation(AppServerConnection asConnection,
                                    BasicPresentation< ? > presentation) {
    }

    private static class Websphere7WsadminPresentation extends
        BasicPresentation<WsAdmin> {
        /**
         * This keeps its own reference to the same WsAdmin given to the superclass.
         */
        final WsAdmin _wsAdmin;

        private Websphere7WsadminPresentation(WsAdmin wsAdmin,
    	                                      Websphere7WsadminProvider provider) {
            super(wsAdmin, WebspherePresentationType.WSADMIN, provider);
            _wsAdmin = wsAdmin;
        }
    }
}
