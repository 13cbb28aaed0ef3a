/*
 * Checks how descriptors read and write a saved connection's settings through connections built by
 * TestConnections.connect. ConnectionDescriptor.get returns the stored value first and falls back
 * to the descriptor's defaults, while set writes into the provider's shared settings map, so a
 * later descriptor over the same provider sees the write. The last test checks that each JSR-160
 * provider offers its types only for its own descriptor type.
 */
package oracle.rc.asadapter;

import static oracle.rc.asadapter.TestConnections.JBOSS_5;
import static oracle.rc.asadapter.TestConnections.WEBSPHERE_7;
import static oracle.rc.asadapter.TestConnections.connect;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.AppServerProvider;
import oracle.rc.asadapter.connection.ConnectionDescriptor;
import oracle.rc.asadapter.connection.PresentationType;
import oracle.rc.asadapter.jboss.connection.JBoss5Descriptor;
import oracle.rc.asadapter.jboss.connection.spi.JBoss5Jsr160Provider;
import oracle.rc.asadapter.tomcat.connection.Tomcat6Descriptor;
import oracle.rc.asadapter.websphere.Websphere7Utils;
import oracle.rc.asadapter.websphere.connection.Websphere7Descriptor;
import oracle.rc.asadapter.websphere.connection.spi.Websphere7Jsr160Provider;

import org.junit.jupiter.api.Test;

class ConnectionSettingsTest
{
    @Test
    void websphereDefaultsHoldUntilAValueIsStored() throws Exception
    {
        // No settings are passed, so every getter below falls back to the descriptor's defaults.
        AppServerConnection conn = connect(WEBSPHERE_7);
        Websphere7Descriptor desc = Websphere7Utils.getDescriptor(conn);
        assertEquals("8880", desc.getSOAPPort());
        assertEquals("2809", desc.getRMIPort());
        assertEquals("server1", desc.getServerName());
        // The expected node is the local host name plus "Node01", so this value differs from
        // machine to machine.
        assertEquals(InetAddress.getLocalHost().getHostName() + "Node01", desc.getTargetNode());

        // The setter writes into the provider's map, and the fresh descriptor on the next line
        // reads it because a stored value wins over a default.
        desc.setServerName("server2");
        assertEquals("server2", Websphere7Utils.getDescriptor(conn).getServerName());
    }

    @Test
    void jmxEndpointFollowsHostnameAndRmiPort()
    {
        Websphere7Descriptor desc = Websphere7Utils.getDescriptor(
            connect(WEBSPHERE_7, "HOSTNAME", "localhost", "RMI_PORT", "9100"));
        assertEquals("localhost", desc.getJMXHostname());
        assertEquals("9100", desc.getJMXPort());
        // The JMX endpoint is expected to be read-only and to follow HOSTNAME and RMI_PORT, so
        // changing it means changing those settings.
        assertThrows(IllegalStateException.class, () -> desc.setJMXHostname("other"));
        assertThrows(IllegalStateException.class, () -> desc.setJMXPort("1"));
    }

    @Test
    void jbossJmxIsEnabledOnlyByY()
    {
        assertTrue(jboss("Y").isEnableJmx());
        assertFalse(jboss("y").isEnableJmx());
        // connect stores a null value here, which ConnectionDescriptor.get treats as unset, so
        // this case runs the default path.
        assertFalse(jboss(null).isEnableJmx());
    }

    private static JBoss5Descriptor jboss(String enableJmx)
    {
        AppServerProvider provider = connect(JBOSS_5, "ENABLE_JMX", enableJmx).getAppServerProvider();
        // newInstance calls the descriptor's (AppServerProvider) constructor reflectively; a class
        // without one ends in an IllegalArgumentException.
        return ConnectionDescriptor.newInstance(JBoss5Descriptor.class, provider);
    }

    @Test
    void tomcatWebAppsDirIsStoredUnderItsType()
    {
        AppServerProvider provider = connect("Tomcat_6.x_Local").getAppServerProvider();
        // isMatchingType compares this literal with the descriptor's getDescriptorType, so the two
        // strings must match exactly.
        assertTrue(ConnectionDescriptor.isMatchingType(provider, Tomcat6Descriptor.class));
        ConnectionDescriptor.newInstance(Tomcat6Descriptor.class, provider).setWebAppsDir("/srv/webapps");
        // Two separate instances are used, so the value survives only through the shared settings
        // map.
        assertEquals("/srv/webapps",
                     ConnectionDescriptor.newInstance(Tomcat6Descriptor.class, provider).getWebAppsDir());
    }

    @Test
    void providersOfferTypesOnlyOnTheirOwnKindOfConnection()
    {
        AppServerConnection websphere = connect(WEBSPHERE_7);
        AppServerConnection jboss = connect(JBOSS_5);
        // assertArrayEquals compares elements with equals, and Default does not override it, so
        // each match must be the JSR160 constant itself.
        PresentationType[] jsr160 = { PresentationType.JSR160 };
        PresentationType[] none = {};

        assertArrayEquals(jsr160, new Websphere7Jsr160Provider().getPresentationTypes(websphere));
        // A foreign connection is expected to give an empty array, not null.
        assertArrayEquals(none, new Websphere7Jsr160Provider().getPresentationTypes(jboss));
        assertArrayEquals(jsr160, new JBoss5Jsr160Provider().getPresentationTypes(jboss));
        assertArrayEquals(none, new JBoss5Jsr160Provider().getPresentationTypes(websphere));
    }
}
