// Stand-in for the host IDE's adapter framework: what an adapter implements to present connections.
package oracle.rc.asadapter.connection.spi;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.PresentationType;

public interface PresentationProvider {

    boolean containsPresentation(AppServerConnection conn, PresentationType<?> type);

    PresentationType[] getPresentationTypes(AppServerConnection conn);

    PresentationType[] getDependencies(AppServerConnection conn, PresentationType<?> type);

    BasicPresentation<?> getPresentation(AppServerConnection conn, PresentationType<?> type);

    /** Throws a ConnectionException when the presentation can't be had or used. */
    void testPresentation(AppServerConnection conn, PresentationType<?> type);

    void releasePresentation(AppServerConnection conn, BasicPresentation<?> presentation);
}
