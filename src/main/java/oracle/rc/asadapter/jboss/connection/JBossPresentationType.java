/*
 * Declares a presentation type constant whose handle is a JMX MBeanServerConnection, labelled as
 * the JSR-160 runtime MBean server.
 */
package oracle.rc.asadapter.jboss.connection;

import javax.management.MBeanServerConnection;

import oracle.rc.asadapter.connection.PresentationType;

public interface JBossPresentationType extends PresentationType
{
    /** Handle to the JBoss MBeanServerConnection. */
    PresentationType<MBeanServerConnection> JSR160_RUNTIME =
            new PresentationType.Default("JSR-160 Runtime", "Runtime MBean Server",
                                         MBeanServerConnection.class);
}
