/*
 * Helpers for a WebSphere 7 connection: recognise its descriptor type, build the client class path
 * from three admin and ORB jars under the configured runtimes directory, and find the deployment
 * factory class named in those jars' manifests. getClientClassPath produces the path that
 * getDeploymentFactoryImplementationClass then scans in order.
 */
package oracle.rc.asadapter.websphere;

import java.io.IOException;
import java.net.URL;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import oracle.ide.net.JarUtil;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;
import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.ConnectionDescriptor;
import oracle.rc.asadapter.websphere.connection.Websphere7Descriptor;

/**
 * WebSphere utilities.
 */
public class Websphere7Utils
{
    final static String[] defaultClassPath =
    {
        "com.ibm.ws.admin.client_7.0.0.jar",
        "com.ibm.ws.orb_7.0.0.jar",
        "com.ibm.ws.ejb.thinclient_7.0.0.jar"
    };

    final static String MANIF_DEPLOYMENT_FACTORY_IMPL = "J2EE-DeploymentFactory-Implementation-Class";

    public static boolean isWebsphere7(AppServerConnection connection)
    {
        return ConnectionDescriptor.isMatchingType(connection.getAppServerProvider(),
                                                   Websphere7Descriptor.class);
    }

    public static URLPath getClientClassPath(Websphere7Descriptor desc)
    {
        String runtimesPath = desc.getRuntimesPath();
        URL runtimesURL = URLFactory.newFileURL(runtimesPath);

        URLPath path = new URLPath();

        // An unresolvable runtimes path gives an empty URLPath, for which the manifest lookup
        // returns null.
        if (runtimesURL != null)
        {
            for (String cp : defaultClassPath)
            {
                // Each jar name is resolved relative to the runtimes URL, in array order.
                URL url = URLFactory.newURL(runtimesURL, cp);
                path.add(url);
            }
        }

        return path;
    }

    public static String getDeploymentFactoryImplementationClass(URLPath path) throws IOException
    {
        for (URL url : path.asList())
        {
            Manifest mf = JarUtil.getManifest(url);

            Attributes attr = mf.getMainAttributes();

            String className = attr.getValue(MANIF_DEPLOYMENT_FACTORY_IMPL);
            // The first jar whose main manifest attributes name a deployment factory wins; later
            // jars are not read.
            if (className != null)
                return className;
        }

        return null;
    }

    public static Websphere7Descriptor getDescriptor(AppServerConnection conn)
    {
        // Creates a new descriptor from the connection's provider on each call.
        return ConnectionDescriptor.newInstance(Websphere7Descriptor.class,
                                                conn.getAppServerProvider());
    }

}
