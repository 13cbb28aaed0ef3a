/*
 * Exercises the JBoss and WebSphere JSR-160 providers against the StandIn server, which serves JMX
 * on StandIn.RMI_PORT. Both success cases go through assertLiveUntilReleased. The failure cases
 * point a setting at a port where nothing listens or at an empty runtimes folder, and they expect
 * a ConnectionException.
 */
package oracle.rc.asadapter;

import static oracle.rc.asadapter.TestConnections.JBOSS_5;
import static oracle.rc.asadapter.TestConnections.connect;
import static oracle.rc.asadapter.connection.PresentationType.JSR160;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;

import javax.management.MBeanServerConnection;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.ConnectionException;
import oracle.rc.asadapter.connection.spi.BasicPresentation;
import oracle.rc.asadapter.connection.spi.PresentationProvider;
import oracle.rc.asadapter.jboss.connection.spi.JBoss5Jsr160Provider;
import oracle.rc.asadapter.websphere.connection.spi.Websphere7Jsr160Provider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Jsr160ProvidersTest
{
    @Test
    void jbossGivesALiveConnectionThatReleaseCloses() throws Exception
    {
        // Reading StandIn.RMI_PORT loads StandIn, and its static initializer starts the server
        // before the provider connects.
        assertLiveUntilReleased(new JBoss5Jsr160Provider(), jboss(StandIn.RMI_PORT, "Y"));
    }

    @Test
    void jbossGivesNoPresentationWithoutJmxEnabled()
    {
        // With ENABLE_JMX set to "N", the provider is expected to return null rather than throw.
        assertNull(new JBoss5Jsr160Provider().getPresentation(jboss(StandIn.RMI_PORT, "N"), JSR160));
    }

    @Test
    void jbossFailsWithThePresentationErrorWhenNothingListens()
    {
        // freePort binds port 0, reads the port the system chose and closes the socket, so nothing
        // listens there afterwards.
        AppServerConnection conn = jboss(StandIn.freePort(), "Y");
        ConnectionException e = assertThrows(ConnectionException.class,
                                             () -> new JBoss5Jsr160Provider().getPresentation(conn, JSR160));
        // Only the English prefix of JBOSS_PRESENTATION_ERROR is checked, because {0} holds the
        // cause's text; the second argument shows the actual message on failure.
        assertTrue(e.getMessage().startsWith("Error creating JSR160 Presentation: "), e.getMessage());
    }

    @Test
    void websphereGivesALiveConnectionThroughTheClientJar() throws Exception
    {
        assertLiveUntilReleased(new Websphere7Jsr160Provider(), StandIn.websphere());
    }

    @Test
    void websphereFailsWithoutTheClientJar(@TempDir Path emptyRuntimes)
    {
        // connect stores the pairs in order, so a key given here replaces the same key in
        // StandIn's own list.
        AppServerConnection conn = StandIn.websphere("RUNTIMES_PATH", emptyRuntimes.toString());
        assertThrows(ConnectionException.class, () -> new Websphere7Jsr160Provider().getPresentation(conn, JSR160));
    }

    @Test
    void websphereFailsWithTheConnectionErrorWhenNothingListens()
    {
        AppServerConnection conn = StandIn.websphere("RMI_PORT", StandIn.freePort());
        ConnectionException e = assertThrows(ConnectionException.class,
                                             () -> new Websphere7Jsr160Provider().getPresentation(conn, JSR160));
        // For WebSphere the cause is checked rather than the text, and it must be the IOException
        // from the failed connect.
        assertInstanceOf(IOException.class, e.getCause());
    }

    private static AppServerConnection jboss(String rmiPort, String enableJmx)
    {
        return connect(JBOSS_5, "HOSTNAME", "localhost", "RMI_PORT", rmiPort, "ENABLE_JMX", enableJmx);
    }

    @SuppressWarnings("unchecked")
    private static void assertLiveUntilReleased(PresentationProvider provider, AppServerConnection conn)
        throws Exception
    {
        // The cast is unchecked because getPresentation returns BasicPresentation<?>.
        BasicPresentation<MBeanServerConnection> pres =
            (BasicPresentation<MBeanServerConnection>)provider.getPresentation(conn, JSR160);
        MBeanServerConnection mbs = pres.get();
        assertTrue(mbs.getMBeanCount() > 0);
        // testPresentation runs while the presentation is still held, and it must not throw.
        provider.testPresentation(conn, JSR160);
        provider.releasePresentation(conn, pres);
        // After release, the same MBeanServerConnection must fail with an IOException, which shows
        // that release closed its connector.
        assertThrows(IOException.class, mbs::getMBeanCount);
    }
}
