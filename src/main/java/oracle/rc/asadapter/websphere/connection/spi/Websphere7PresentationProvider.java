/*
 * Shared base for the version 7 presentation providers. Each subclass names its types through the
 * abstract getPresentationTypes(), and this class exposes them only for connections
 * Websphere7Utils recognizes, answers membership checks and builds descriptors.
 */
package oracle.rc.asadapter.websphere.connection.spi;

import java.util.Arrays;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.ConnectionDescriptor;
import oracle.rc.asadapter.connection.PresentationType;
import oracle.rc.asadapter.connection.spi.PresentationProvider;
import oracle.rc.asadapter.websphere.Websphere7Utils;
import oracle.rc.asadapter.websphere.connection.Websphere7Descriptor;

public abstract class Websphere7PresentationProvider
        implements PresentationProvider {

    public boolean containsPresentation(AppServerConnection conn,
                                        PresentationType<?> type) {
        // Comparison is by identity, so only the same PresentationType constant matches.
        for (PresentationType pt: getPresentationTypes(conn)) {
            if (type == pt) {
                return true;
            }
        }
        return false;
    }

    public PresentationType[] getPresentationTypes(AppServerConnection conn) {
        // Connections to other servers get an empty array, so containsPresentation is false for
        // them.
        if (!Websphere7Utils.isWebsphere7(conn)) {
            return new PresentationType[0];
        }
        PresentationType[] types = getPresentationTypes();
        // Returns a copy so callers cannot alter the subclass's shared static array.
        return Arrays.copyOf(types, types.length);
    }

    public PresentationType[] getDependencies(AppServerConnection asConnection,
                                              PresentationType<?> type) {
        return new PresentationType[0];
    }

    protected Websphere7Descriptor getDescriptor(AppServerConnection asConnection) {
        return ConnectionDescriptor.newInstance(Websphere7Descriptor.class,
                                            asConnection.getAppServerProvider());
    }

    protected abstract PresentationType[] getPresentationTypes();

}
