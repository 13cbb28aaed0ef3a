package oracle.rc.asadapter.jboss.connection.spi;

import java.util.Arrays;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.ConnectionDescriptor;
import oracle.rc.asadapter.connection.PresentationType;
import oracle.rc.asadapter.connection.spi.PresentationProvider;
import oracle.rc.asadapter.jboss.JBoss5Utils;
import oracle.rc.asadapter.jboss.connection.JBoss5Descriptor;

/**
 * Base for JBoss 5 presentation providers; subclasses declare their types through
 * getPresentationTypes().
 */
public abstract class JBoss5PresentationProvider implements PresentationProvider
{
    public boolean containsPresentation(AppServerConnection conn,
                                        PresentationType<?> type)
    {
        // Compares by identity, so only the shared PresentationType instances match.
        for (PresentationType pt : getPresentationTypes(conn))
        {
            if (type == pt)
                return true;
        }
        return false;
    }

    /**
     * Answer an array of supported presentation types by the provider for a
     * given connection.
     * @param conn The connection
     * @return Array of presentation types
     */
    public PresentationType[] getPresentationTypes(AppServerConnection conn)
    {
        // JBoss Connection Type Check!
        if (!JBoss5Utils.isJBoss5(conn))
            return new PresentationType[0];

        // Returns a copy so callers cannot change the subclass's static array.
        PresentationType[] types = getPresentationTypes();
        return Arrays.copyOf(types, types.length);
    }

    /**
     * Answer an array of required presentation dependencies for the
     * presentation type.
     * @param asConnection the connection
     * @param type the desired presentation type
     * @return Array of dependent presentation types
     */
    public PresentationType[] getDependencies(AppServerConnection asConnection,
                                              PresentationType<?> type)
    {
        // No JBoss presentation depends on another.
        return new PresentationType[0];
    }

    /**
     * Get the descriptor from the connection
     * @param asConnection the connection
     * @return JBoss5Descriptor
     */
    protected JBoss5Descriptor getDescriptor(AppServerConnection asConnection)
    {
        return ConnectionDescriptor.newInstance(JBoss5Descriptor.class,
                                                asConnection.getAppServerProvider());
    }

    protected abstract PresentationType[] getPresentationTypes();
}
