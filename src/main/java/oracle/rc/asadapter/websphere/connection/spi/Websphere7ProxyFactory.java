/*
 * Builds remote clients for a WebSphere 7 server and runs them through this class loader.
 * createJMXConnector turns the connection's descriptor into IIOP JMX and CORBA naming URLs and
 * returns the connector behind a JDK proxy of JMXConnector. createDeploymentManager loads the
 * JSR-88 factory class named by the client class path and asks it for a DeploymentManager. Every
 * proxied call goes through DynInvocationHandler, which brackets the real call with the inherited
 * push and pop, as the connector creation does.
 */
package oracle.rc.asadapter.websphere.connection.spi;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.Properties;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.factories.DeploymentFactory;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import oracle.ide.net.URLPath;
import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.AppServerProvider;
import oracle.rc.asadapter.connection.ConnectionDescriptor;
import oracle.rc.asadapter.connection.ConnectionException;
import oracle.rc.asadapter.connection.spi.DynClassLoader;
import oracle.rc.asadapter.websphere.Websphere7Utils;
import oracle.rc.asadapter.websphere.connection.Websphere7Descriptor;

/**
 * Websphere 7 proxy factory for classes needed through reflection.
 */
public class Websphere7ProxyFactory extends DynClassLoader {
        
    public Websphere7ProxyFactory(URLPath path, ClassLoader parent) {
        super(path, parent);
    }
    
    JMXConnector createJMXConnector(AppServerConnection asConnection)
        throws MalformedURLException, IOException {
        AppServerProvider provider = asConnection.getAppServerProvider();
        Websphere7Descriptor desc =
            ConnectionDescriptor.newInstance(Websphere7Descriptor.class, 
                                             provider);       
        String host = desc.getJMXHostname();
        String port = desc.getJMXPort();
        String protocol = "iiop";
        String jmxPath = "/jndi/JMXConnector";
        String providerPath = "/WsnAdminNameService";
        String [] credentials = new String [] { 
            desc.getUserName(),
            desc.getPassword()
        };
        String jmxUrl = String.format("service:jmx:%s://%s:%s%s",
                                      protocol,
                                      host,
                                      port,
                                      jmxPath);
        String providerUrl = 
            String.format("corbaloc:%s:%s:%s%s", protocol, host, port, 
                          providerPath);
        Hashtable env = new Hashtable();
        JMXServiceURL url = new JMXServiceURL(jmxUrl);
        env.put("java.naming.provider.url", providerUrl);
        env.put("jmx.remote.credentials", credentials);
        env.put("java.naming.factory.initial", 
                "com.ibm.websphere.naming.WsnInitialContextFactory");

        // This sets a JVM-wide system property that is never cleared, so it stays in force for
        // later connections in the same process; with a null security path any earlier value is
        // left as it is.
        if(desc.getSecurityPath() != null) {
            System.setProperty("com.ibm.CORBA.ConfigURL", 
                               "file:" + desc.getSecurityPath() + 
                               "/sas.client.props");
        }
                               
        // pop sits in finally so the pairing holds even when connector creation throws.
        try{
            push();
            JMXConnector connector = JMXConnectorFactory.newJMXConnector(url,
                                                                         env);
            return createProxy(connector, JMXConnector.class);
        } finally {
            pop();
        }
    }
    
    /**
     * Passing this loader to Proxy.newProxyInstance means the proxy class is defined here, so
     * JMXConnector must be visible through this loader.
     */
    private <T> T createProxy(Object delegate, Class intf) {
        InvocationHandler h = new DynInvocationHandler(delegate);
        return (T)Proxy.newProxyInstance(this, new Class[] {intf}, h);
    }
    
    /**
     * The class path from the descriptor serves only to find the factory class name; the class
     * itself is loaded through this loader, and every failure surfaces as a ConnectionException.
     */
    public DeploymentManager createDeploymentManager(Websphere7Descriptor desc){
        URLPath classPath = Websphere7Utils.getClientClassPath(desc);
        String dmImplClass;
        try {
            dmImplClass = 
                Websphere7Utils.getDeploymentFactoryImplementationClass(classPath);
        } catch(IOException e) {
            throw new ConnectionException("Unable to locate implementation " +
                                          "class for JSR-88", e);
        }
        DeploymentFactory factory = null;       
        String host = desc.getHostname();
        String port = desc.getSOAPPort();
        String user = desc.getUserName();
        String pass = desc.getPassword();
        // The SOAP port is used here, not the JMX port, e.g. "deployer:WebSphere:was1:8880".
        String connectString = String.format("deployer:WebSphere:%s:%s", 
                                             host, port);
        DeploymentManager mgr = null;
        try {
            // newInstance needs an accessible no-argument constructor; any failure, including a
            // class that is not a DeploymentFactory, is wrapped.
            Class clazz = loadClass(dmImplClass);
            factory = (DeploymentFactory)clazz.newInstance();
        } catch(Exception e) {
            throw new ConnectionException("Unable to instantiate JSR-88 " +
                                           "implementation class", e);
        }
        
        try {
            Properties p = System.getProperties();
            p.list(System.out);
            mgr = factory.getDeploymentManager(connectString, user, pass);  
        } catch(Exception e) {
            e.printStackTrace();
            // The new exception carries the connect string and the cause's message, but not the
            // cause itself.
            String msg =
                String.format("Unable to create connection using connect " +
                              "string '%s':%s", connectString, e.getMessage());                        
            throw new ConnectionException(msg);
        }
        return mgr;        
    }
        

    // class to invoke proxied classes
    class DynInvocationHandler implements InvocationHandler {
        /**
         * This is the real object behind the proxy; it is fixed at construction and shared by all
         * calls.
         */
        final Object delegate_;
        
        DynInvocationHandler(Object delegate) {
            delegate_ = delegate;
        }
        
        public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {

            try {
                push();
                Class clz = delegate_.getClass();
                // The lookup matches by name and parameter types on the delegate's runtime class;
                // getMethod finds only public methods.
                Method m = clz.getMethod(method.getName(), 
                                         method.getParameterTypes());
                // This lets the call go through even when the delegate's class is not public.
                m.setAccessible(true);
                return m.invoke(delegate_, args);
            } catch(InvocationTargetException e) {
                e.printStackTrace();
                // the delegate's own exception, which the caller declares and handles
                throw e.getCause();
            }
            catch (NoSuchMethodException e) {
                e.printStackTrace();
                // A method missing on the delegate is reported to the proxy caller wrapped in an
                // InvocationTargetException.
                throw new InvocationTargetException(e);
            } finally {
                pop();
            }
        }    
    }

}
