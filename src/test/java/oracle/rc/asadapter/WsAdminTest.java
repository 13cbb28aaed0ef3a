/*
 * Exercises the WebSphere wsadmin and deployment-helper providers against the StandIn server and
 * its script given as SCRIPT_FILE. The cases cover a passing test on the SOAP port, a missing
 * script, a dead port, a script that blocks on input, an unknown node, and a raw command whose
 * output is read.
 */
package oracle.rc.asadapter;

import static oracle.rc.asadapter.websphere.connection.WebspherePresentationType.WSADMIN;
import static oracle.rc.asadapter.websphere.connection.WebspherePresentationType.WSDEPLOYMENT_HELPER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.ConnectionException;
import oracle.rc.asadapter.websphere.connection.WsAdmin;
import oracle.rc.asadapter.websphere.connection.spi.Websphere7DeploymentHelperProvider;
import oracle.rc.asadapter.websphere.connection.spi.Websphere7WsadminProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WsAdminTest
{
    @Test
    void wsadminTestPassesOnTheSoapPort()
    {
        // The test passes when testPresentation returns without throwing.
        new Websphere7WsadminProvider().testPresentation(StandIn.websphere(), WSADMIN);
    }

    @Test
    void wsadminTestFailsWithoutTheScript()
    {
        AppServerConnection conn = StandIn.websphere("SCRIPT_FILE", "/nowhere/wsadmin.sh");
        ConnectionException e = assertThrows(ConnectionException.class,
                                             () -> new Websphere7WsadminProvider().testPresentation(conn, WSADMIN));
        // The expected message embeds the configured path and ends with a period.
        assertEquals("Cannot open wsadmin script at: /nowhere/wsadmin.sh.", e.getMessage());
    }

    @Test
    void wsadminTestFailsWhenNothingListensOnTheSoapPort()
    {
        // Only SOAP_PORT is swapped, so RMI stays live and the failure must come from the wsadmin
        // path.
        AppServerConnection conn = StandIn.websphere("SOAP_PORT", StandIn.freePort());
        assertThrows(ConnectionException.class, () -> new Websphere7WsadminProvider().testPresentation(conn, WSADMIN));
    }

    @Test
    void wsadminTestFailsWithinItsLimitWhenTheScriptWaitsForInput(@TempDir Path dir) throws Exception
    {
        // The script prints a prompt and then blocks on read, because nothing writes to its input.
        Path script = Files.writeString(dir.resolve("wsadmin.sh"),
                                        "#!/bin/sh\necho 'Add signer to the trust store now? (y/n)'\nread answer\n");
        script.toFile().setExecutable(true);
        AppServerConnection conn = StandIn.websphere("SCRIPT_FILE", script.toString());
        // assertTimeoutPreemptively aborts the call from another thread after 70 seconds, so the
        // provider must give up on the blocked script sooner by itself. The message must carry the
        // script's prompt after "\n\r".
        ConnectionException e = assertTimeoutPreemptively(Duration.ofSeconds(70), () -> assertThrows(
            ConnectionException.class, () -> new Websphere7WsadminProvider().testPresentation(conn, WSADMIN)));
        assertEquals("Error trying to run script " + script + ".\n\rAdd signer to the trust store now? (y/n)",
                     e.getMessage());
    }

    @Test
    void deploymentHelperTestPassesForTheHostedCellNodeAndServer()
    {
        // StandIn hosts cell devNode01Cell, node devNode02 and server server1, and these are the
        // values StandIn.websphere sets.
        new Websphere7DeploymentHelperProvider().testPresentation(StandIn.websphere(), WSDEPLOYMENT_HELPER);
    }

    @Test
    void deploymentHelperReportsAMissingNodeWhoseNameStartsTheCells()
    {
        // "devNode01" begins the cell name "devNode01Cell", so a prefix match on names would
        // wrongly find it; the node must be reported as missing.
        AppServerConnection conn = StandIn.websphere("TARGET_NODE", "devNode01");
        ConnectionException e = assertThrows(ConnectionException.class,
            () -> new Websphere7DeploymentHelperProvider().testPresentation(conn, WSDEPLOYMENT_HELPER));
        assertEquals("Node devNode01 was not found on the WebSphere server.", e.getMessage());
    }

    @Test
    void genericCommandPrintsThePort() throws Exception
    {
        WsAdmin wsAdmin = new Websphere7WsadminProvider().getPresentation(StandIn.websphere(), WSADMIN).get();
        // runGenericCommand returns the running Process, and the test reads its output directly.
        Process proc = wsAdmin.runGenericCommand(" -lang jython -c AdminControl.getPort()");
        String line = new BufferedReader(new InputStreamReader(proc.getInputStream())).readLine();
        assertEquals(StandIn.SOAP_PORT, line);
        // The first output line must be the SOAP port, and the process must exit with status 0.
        assertEquals(0, proc.waitFor());
    }
}
