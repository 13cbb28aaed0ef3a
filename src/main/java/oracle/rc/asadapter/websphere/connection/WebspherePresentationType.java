/*
 * Declares two extra presentation types for these servers: WSADMIN, whose value is a WsAdmin
 * script wrapper, and WSDEPLOYMENT_HELPER, whose value is a DeploymentHelper; each pairs an id and
 * a display label with its class.
 */
package oracle.rc.asadapter.websphere.connection;

import oracle.rc.asadapter.connection.DeploymentHelper;
import oracle.rc.asadapter.connection.PresentationType;

public interface WebspherePresentationType extends PresentationType {

    PresentationType<WsAdmin> WSADMIN =
      new PresentationType.Default<WsAdmin>("WsAdmin",
                                            "WsAdmin Script", WsAdmin.class);
    PresentationType<DeploymentHelper> WSDEPLOYMENT_HELPER =
        new PresentationType.Default<DeploymentHelper>("DeploymentConfig",
                                              "Websphere Deployment Helper",
                                              DeploymentHelper.class);

}
