/*
 * Supplies JSR 88 deployment-manager presentations: each getPresentation call builds a fresh proxy
 * factory from the descriptor's client class path and asks it for a DeploymentManager, with no
 * caching between calls. testPresentation fetches one, calls getTargets to prove the connection,
 * and releases it in a finally block, so the manager is released even when the check throws.
 */
package oracle.rc.asadapter.websphere.connection.spi;

import javax.enterprise.deploy.spi.DeploymentManager;

import oracle.ide.net.URLPath;
import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.PresentationType;
import oracle.rc.asadapter.connection.spi.BasicPresentation;
import oracle.rc.asadapter.websphere.Websphere7Utils;
import oracle.rc.asadapter.websphere.connection.Websphere7Descriptor;

public class Websphere7Jsr88Provider extends Websphere7PresentationProvider{

    @Override
    protected PresentationType[] getPresentationTypes() {
        return types;
    }

    public BasicPresentation getPresentation(AppServerConnection asConnection,
                                             PresentationType type) {

        // Only JSR88 is offered; any other type fails this check when assertions are enabled.
        assert type == types[0];
        ClassLoader parent =
            Websphere7Jsr88Provider.class.getClassLoader();
        Websphere7Descriptor desc = getDescriptor(asConnection);
        URLPath path = Websphere7Utils.getClientClassPath(desc);
        Websphere7ProxyFactory factory =
            new Websphere7ProxyFactory(path, parent);
        DeploymentManager mgr = factory.createDeploymentManager(desc);
        return new Websphere7Jsr88Presentation(mgr, this);
    }

    public void testPresentation(AppServerConnection asConnection,
                                 PresentationType type) {
        BasicPresentation<DeploymentManager> pres =
            getPresentation(asConnection,
                            PresentationType.JSR88);        
        try {
            DeploymentManager mgr = pres.get();
            // throws an exception if can't connect
            mgr.getTargets();
        } finally {
            releasePresentation(asConnection, pres);
        }
    }
    
    public void releasePresentation(AppServerConnection asConnection, 
                                    BasicPresentation presentation) {
        // With assertions off, a presentation of another class fails at the cast below with
        // ClassCastException, and null fails when get() is called.
        assert presentation instanceof Websphere7Jsr88Presentation;
        Websphere7Jsr88Presentation pres = 
            (Websphere7Jsr88Presentation)presentation;
        DeploymentManager mgr = pres.get();
        // release() frees the DeploymentManager, as JSR 88 requires once a caller is done with it.
        mgr.release();
    }
    
    static PresentationType[] types = { PresentationType.JSR88 };

    private static class Websphere7Jsr88Presentation
            extends BasicPresentation<DeploymentManager> {
        private Websphere7Jsr88Presentation(DeploymentManager mgr,
                                            Websphere7Jsr88Provider provider) {
            super(mgr, PresentationType.JSR88, provider);                    
        }
    }

}
