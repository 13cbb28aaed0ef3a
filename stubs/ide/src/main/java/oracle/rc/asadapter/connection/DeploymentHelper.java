// Stand-in for the host IDE's adapter framework: the deployment helper presentation.
package oracle.rc.asadapter.connection;

public interface DeploymentHelper {
}
