/*
 * Tells whether a connection's app server provider matches the JBoss 5 descriptor type; the JBoss
 * presentation providers use this to offer no presentation types to other servers.
 */
package oracle.rc.asadapter.jboss;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.ConnectionDescriptor;
import oracle.rc.asadapter.jboss.connection.JBoss5Descriptor;

/**
 * JBoss utilities.
 **/
public class JBoss5Utils
{
    public static boolean isJBoss5(AppServerConnection connection)
    {
        return ConnectionDescriptor.isMatchingType(connection.getAppServerProvider(),
                                                   JBoss5Descriptor.class);
    }
}
