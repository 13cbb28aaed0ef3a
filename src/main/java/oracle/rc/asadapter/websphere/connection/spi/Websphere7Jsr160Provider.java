/*
 * Supplies JSR 160 JMX presentations when the descriptor enables JMX. A proxy factory built from
 * the client class path creates a connector, which is connected and wrapped with its MBean server
 * connection. The factory and the six settings it was built for live in static fields shared by
 * all instances, and any change to those settings replaces it. testPresentation opens a
 * presentation, queries it and always passes it to releasePresentation, which closes the
 * connector.
 */
package oracle.rc.asadapter.websphere.connection.spi;

import java.io.IOException;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;

import oracle.ide.net.URLPath;
import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.ConnectionException;
import oracle.rc.asadapter.connection.PresentationType;
import oracle.rc.asadapter.connection.spi.BasicPresentation;
import oracle.rc.asadapter.websphere.Websphere7Utils;
import oracle.rc.asadapter.websphere.connection.Websphere7Descriptor;
import oracle.rc.asadapter.websphere.res.WasBundle;

public class Websphere7Jsr160Provider extends Websphere7PresentationProvider{
    /**
     * Cache of the last factory and the values it was built for; shared across every instance and
     * connection.
     */
    static Websphere7ProxyFactory _factory = null;
    static String _host = null;
    static String _port = null;
    static String _user = null;
    static String _pass = null;
    static String _runPath = null;
    static String _secPath = null;

    @Override
    protected PresentationType[] getPresentationTypes() {
        return types;
    }

    public BasicPresentation getPresentation(AppServerConnection asConnection,
                                             PresentationType type) {
        assert type == types[0];          
        ClassLoader parent =
            Websphere7Jsr160Provider.class.getClassLoader();
        
        Websphere7Descriptor desc = getDescriptor(asConnection);
        // Returns null rather than throwing when there is no descriptor or JMX is off, so callers
        // must check for null.
        if (desc == null || (!desc.isEnableJmx())) {
            return null;
        }
        URLPath path = Websphere7Utils.getClientClassPath(desc);
        if (_factory != null) {
            // The cached factory is reused only when all six cached values are non-null and equal
            // to the descriptor's; a single null, such as an unset security path, forces a new
            // factory on every call.
            if (!(_host != null && _host.equals(desc.getJMXHostname()) &&
                  _port != null && _port.equals(desc.getJMXPort()) &&
                  _user != null && _user.equals(desc.getUserName()) &&
                  _pass != null && _pass.equals(desc.getPassword()) &&
                  _runPath != null && _runPath.equals(desc.getRuntimesPath()) &&
                  _secPath != null && _secPath.equals(desc.getSecurityPath()))) {
                _factory = null;
            }
        }
        if (_factory == null) {
            _factory =
                    new Websphere7ProxyFactory(path, parent);
            _host = desc.getJMXHostname();
            _port = desc.getJMXPort();
            _user = desc.getUserName();
            _pass = desc.getPassword();
            _runPath = desc.getRuntimesPath();
            _secPath = desc.getSecurityPath();
        }
        // The naming factory property is process-wide, so its previous value is saved and restored
        // in finally once the connector is built.
        String prop = System.getProperty("java.naming.factory.initial");
        JMXConnector connector = null;
        try {
            System.setProperty("java.naming.factory.initial",
                         "com.ibm.websphere.naming.WsnInitialContextFactory");
            connector =
                    _factory.createJMXConnector(asConnection);
            connector.connect();
            MBeanServerConnection mbs = connector.getMBeanServerConnection();
            return new Websphere7Jsr160Presentation(mbs, connector, this);
        } catch (IOException e) {
            e.printStackTrace();
            if (connector != null) {
                try {
                    connector.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            throw new ConnectionException("Error creating JSR160 Presentation",
                                          e);
        } finally {
            // clearProperty is needed because System.setProperty rejects a null value with
            // NullPointerException.
            if (prop == null) {
                System.clearProperty("java.naming.factory.initial");
            } else {
                System.setProperty("java.naming.factory.initial",prop);
            }
        }
    }

    public void testPresentation(AppServerConnection asConnection,
                                 PresentationType type) {
        
        BasicPresentation<MBeanServerConnection> pres = null;                        
        try {            
            // This is null when JMX is disabled, in which case the test passes without contacting
            // the server.
            pres = getPresentation(asConnection, PresentationType.JSR160);   
            if (pres != null) {
                MBeanServerConnection mbs = pres.get();
                // throws an exception if can't connect
                mbs.getDomains(); 
                // The MBean count is only printed to standard output; a count of zero does not
                // fail the test.
                int count = 0;
                if (mbs != null && mbs.queryNames(new ObjectName ("*:*"), 
                                                        null) != null) {
                    count =  mbs.queryNames(new ObjectName ("*:*"), 
                            null).size();
                }
                System.out.println(WasBundle.format("WAS_TEST_MBEANS", count));                
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new ConnectionException(WasBundle.format("WAS_MBEAN_ERROR", 
                                                           e.getMessage()), e);
        } finally {
            // Runs even when pres is null or the query failed; releasePresentation ignores null.
            releasePresentation(asConnection, pres);
        }
    }
    

    public void releasePresentation(AppServerConnection asConnection,
                                    BasicPresentation presentation) {

        // Null and presentations of other classes are ignored; a close failure is only printed, so
        // release never throws IOException.
        if (presentation != null &&
            Websphere7Jsr160Presentation.class.isInstance(presentation)) {
            
            Websphere7Jsr160Presentation pres =
                (Websphere7Jsr160Presentation)presentation;
            JMXConnector connector = pres.getJMXConnector();
            try {
                connector.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    static PresentationType[] types = { PresentationType.JSR160 };

    private static class Websphere7Jsr160Presentation
            extends BasicPresentation<MBeanServerConnection> {
        /**
         * Kept so releasePresentation can close the connection behind the MBean server connection.
         */
        final JMXConnector jmxConnector_;

        private Websphere7Jsr160Presentation(MBeanServerConnection mbs,
                                             JMXConnector jmxConnector,
                                             Websphere7Jsr160Provider provider) {
            super(mbs, PresentationType.JSR160, provider);
            jmxConnector_ = jmxConnector;
        }

        JMXConnector getJMXConnector() {
            return jmxConnector_;
        }
    }
}
