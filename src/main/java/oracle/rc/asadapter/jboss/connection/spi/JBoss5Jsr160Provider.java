/*
 * Supplies a JMX (JSR-160) presentation for a JBoss 5 connection. getPresentation reads the
 * connection's JBoss descriptor, and only when JMX is enabled builds an RMI JMX connector,
 * connects it and wraps the resulting MBeanServerConnection together with that connector.
 * releasePresentation closes the stored connector, so each presentation obtained must be released
 * to free the remote link. testPresentation runs the whole cycle once, counting registered MBeans
 * and releasing in a finally block. Failures while connecting or querying surface as
 * ConnectionException with a localized message.
 */
package oracle.rc.asadapter.jboss.connection.spi;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.ConnectionDescriptor;
import oracle.rc.asadapter.connection.ConnectionException;
import oracle.rc.asadapter.connection.PresentationType;
import oracle.rc.asadapter.connection.spi.BasicPresentation;
import oracle.rc.asadapter.jboss.connection.JBoss5Descriptor;
import oracle.rc.asadapter.jboss.res.JBossBundle;

public class JBoss5Jsr160Provider extends JBoss5PresentationProvider
{
    /**
     * Returns the shared static array itself; the base class's per-connection accessor hands out a
     * copy, so callers there cannot alter it.
     */
    protected PresentationType[] getPresentationTypes()
    {
        return types;
    }

    @SuppressWarnings("unchecked")
    public BasicPresentation<MBeanServerConnection> getPresentation(AppServerConnection asConnection, PresentationType type)
    {
        // Only one type is supported; this check runs only when assertions are enabled, otherwise
        // any type gets the JSR-160 presentation.
        assert type == types[0];

        JBoss5Descriptor desc = getDescriptor(asConnection);

        // A missing descriptor, or a JMX flag not set to "Y", yields null rather than an error, so
        // callers must handle a null presentation.
        if (desc != null && desc.isEnableJmx())
        {
            JMXConnector connector = null;
            try
            {
                connector = createJMXConnector(asConnection);
                // The factory returns an unconnected connector; connect() opens the remote link
                // and can fail with an IOException, or a SecurityException for rejected
                // credentials.
                connector.connect();
                MBeanServerConnection mbs = connector.getMBeanServerConnection();

                // The connector is kept in the presentation so releasePresentation can close it
                // later; the MBeanServerConnection is unusable after that close.
                return new JBoss5Jsr160Presentation(mbs, connector, this);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Closes a connector that was created but failed to connect or hand out its
                // connection before reporting the original error; a close failure is only printed
                // so it does not hide that error.
                if (connector != null)
                {
                    try
                    {
                        connector.close();
                    }
                    catch (IOException closeError)
                    {
                        closeError.printStackTrace();
                    }
                }
                throw new ConnectionException(
                    JBossBundle.format("JBOSS_PRESENTATION_ERROR", e.getMessage()), e);
            }
        }

        return null;
    }

    /**
     * Create a connector to the MBeanServer.
     * @param asConnection the connection
     * @return JMXConnector the connector to the MBeanServer
     * @throws MalformedURLException
     * @throws IOException
     */
    private JMXConnector createJMXConnector(AppServerConnection asConnection)
            throws MalformedURLException, IOException
    {
        // Builds the descriptor afresh from the provider rather than reusing the one checked in
        // getPresentation.
        JBoss5Descriptor desc =
            ConnectionDescriptor.newInstance(JBoss5Descriptor.class,
                                             asConnection.getAppServerProvider());

        // The JMX host and port are the descriptor's hostname and RMI port, whose factory defaults
        // are the local host name and 19000.
        final String host = desc.getJMXHostname();
        final String port = desc.getJMXPort();
        final String[] credentials = new String[]{desc.getUserName(),desc.getPassword()};

        String jmxUrl = String.format("service:jmx:rmi://%s/jndi/rmi://%s:%s/jmxrmi", host, host, port);

        @SuppressWarnings("unchecked")
        Hashtable env = new Hashtable();

        JMXServiceURL url = new JMXServiceURL(jmxUrl);
        // The standard RMI connector expects credentials as a String array holding the user name
        // then the password.
        env.put(JMXConnector.CREDENTIALS, credentials);

        JMXConnector connector = JMXConnectorFactory.newJMXConnector(url, env);

        return connector;
    }

    @Override
    public void testPresentation(AppServerConnection asConnection, PresentationType type)
    {
        int count = 0;
        MBeanServerConnection mbs;
        BasicPresentation<MBeanServerConnection> pres = null;
        try
        {
            // Always tests the JSR-160 type, whatever type was passed in.
            pres = getPresentation(asConnection, PresentationType.JSR160);

            // With JMX disabled there is no presentation, so nothing is printed and no error is
            // raised.
            if (pres != null)
            {
                mbs = pres.get();
                // The returned domains are discarded; the call makes a first remote request so a
                // broken connection fails here.
                mbs.getDomains();

                // If the server registers 120 MBeans, the pattern *:* matches them all and count
                // becomes 120; the query is sent to the server twice.
                if (mbs != null && mbs.queryNames(new ObjectName("*:*"), null) != null)
                    count = mbs.queryNames(new ObjectName("*:*"), null).size();

                System.out.println(JBossBundle.format("JBOSS_TEST_MBEANS", count));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new ConnectionException(
                JBossBundle.format("JBOSS_MBEAN_ERROR", e.getMessage()), e);
        }
        finally
        {
            // Runs on success and failure alike so the connector opened by getPresentation is
            // closed; a null pres is ignored there.
            releasePresentation(asConnection, pres);
        }

    }

    public void releasePresentation(AppServerConnection asConnection, BasicPresentation presentation)
    {
        // Null and presentations of other classes are ignored; only this provider's wrapper
        // carries a connector to close.
        if (presentation != null && JBoss5Jsr160Presentation.class.isInstance(presentation))
        {
            JBoss5Jsr160Presentation pres = (JBoss5Jsr160Presentation)presentation;
            JMXConnector connector = pres.getJMXConnector();
            try
            {
                connector.close();
            }
            catch (IOException e)
            {
                // Close failures are printed and swallowed so releasing never throws.
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the single supported type; the assertion in getPresentation compares against its first
     * entry.
     */
    static PresentationType[] types = new PresentationType[] { PresentationType.JSR160 };

    /**
     * Presentation that also holds the JMX connector behind its MBeanServerConnection, since the
     * connection interface itself has no close method.
     */
    private static class JBoss5Jsr160Presentation extends BasicPresentation<MBeanServerConnection>
    {
        /** Reference to the JMX Connector to aid in closing a JBoss MBeanServerConnection. */
        final JMXConnector jmxConnector_;

        /**
         * Constructor
         * @param obj the connection to JBoss MBeanServer
         * @param jmxConnector
         * @param provider
         */
        private JBoss5Jsr160Presentation(MBeanServerConnection obj, JMXConnector jmxConnector,
                                         JBoss5Jsr160Provider provider)
        {
            super(obj, PresentationType.JSR160, provider);
            jmxConnector_ = jmxConnector;
        }

        /**
         * Return the JMXConnector
         * @return JMXConnector
         */
        JMXConnector getJMXConnector()
        {
            return jmxConnector_;
        }
    }
}
