/*
 * Checks the WebSphere JSR-88 provider against the StandIn server. The deployment manager must
 * list exactly the hosted server as its target, testPresentation must close whatever it opens, and
 * an empty runtimes folder must fail with a fixed message.
 */
package oracle.rc.asadapter;

import static oracle.rc.asadapter.connection.PresentationType.JSR88;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.ConnectionException;
import oracle.rc.asadapter.connection.spi.BasicPresentation;
import oracle.rc.asadapter.websphere.connection.spi.Websphere7Jsr88Provider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Jsr88ProviderTest
{
    @Test
    void managerTargetsTheHostedServer() throws Exception
    {
        AppServerConnection conn = StandIn.websphere();
        Websphere7Jsr88Provider provider = new Websphere7Jsr88Provider();
        @SuppressWarnings("unchecked")
        BasicPresentation<DeploymentManager> pres = provider.getPresentation(conn, JSR88);
        Target[] targets = pres.get().getTargets();
        // The presentation is released before the assertion, so a failing assertion cannot leave
        // it open.
        provider.releasePresentation(conn, pres);
        assertEquals(List.of(StandIn.SERVER), Arrays.stream(targets).map(Target::getName).toList());

        // openConnections reads the ConnectionIds of StandIn's connector MBean for the SOAP port,
        // so equal counts before and after show that the test closed its own connection.
        int open = StandIn.openConnections(StandIn.SOAP_PORT);
        provider.testPresentation(conn, JSR88);
        assertEquals(open, StandIn.openConnections(StandIn.SOAP_PORT));
    }

    @Test
    void failsWithoutTheClientJar(@TempDir Path emptyRuntimes)
    {
        AppServerConnection conn = StandIn.websphere("RUNTIMES_PATH", emptyRuntimes.toString());
        ConnectionException e = assertThrows(ConnectionException.class,
                                             () -> new Websphere7Jsr88Provider().getPresentation(conn, JSR88));
        // The message is compared in full, so any change to its text breaks this test.
        assertEquals("Unable to locate implementation class for JSR-88", e.getMessage());
    }
}
