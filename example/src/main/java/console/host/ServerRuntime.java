// The host example's application server runtime: what a web app's code asks its server for through JNDI and JMX.
package console.host;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

/**
 * The application server's runtime as a web app of the console reads it: its naming context, where
 * {@code java:comp/env/jmx/runtime} is the server's runtime MBean server, and in it the runtime
 * service, whose server runtime answers the server's URL for a protocol (the URL the start listens
 * at, for http; this server has no https listener).
 */
public final class ServerRuntime
{
  static final String MBEAN_SERVER = "java:comp/env/jmx/runtime";
  static final String RUNTIME_SERVICE = "com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean";
  static final String SERVER = "com.bea:Name=console,Type=ServerRuntime";

  private static String url;

  private ServerRuntime()
  {
  }

  /** The runtime service of the server (the attribute ServerRuntime). */
  public interface RuntimeServiceMBean
  {
    ObjectName getServerRuntime();
  }

  /** The server's runtime (the operation getURL). */
  public interface ServerRuntimeMBean
  {
    String getURL(String protocol);
  }

  /** Installs the runtime of the server listening at the URL (http://host:port): its naming context and MBeans. */
  static synchronized void install(String serverUrl) throws Exception
  {
    url = serverUrl;
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    if (server.isRegistered(new ObjectName(RUNTIME_SERVICE)))
      return;
    ObjectName runtime = new ObjectName(SERVER);
    server.registerMBean(new StandardMBean((RuntimeServiceMBean) () -> runtime, RuntimeServiceMBean.class),
                         new ObjectName(RUNTIME_SERVICE));
    server.registerMBean(new StandardMBean((ServerRuntimeMBean) protocol -> {
      if (!"http".equalsIgnoreCase(protocol))
        throw new IllegalArgumentException("The server has no " + protocol + " listener");
      return url;
    }, ServerRuntimeMBean.class), runtime);
  }

  /** The naming context of the server: it holds the runtime MBean server. */
  public static final class Naming implements InitialContextFactory
  {
    @Override
    public Context getInitialContext(Hashtable<?, ?> environment)
    {
      return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class }, (proxy, method, args) -> {
        switch (method.getName())
        {
          case "lookup":
            if (MBEAN_SERVER.equals(String.valueOf(args[0])))
              return ManagementFactory.getPlatformMBeanServer();
            throw new NameNotFoundException(String.valueOf(args[0]));
          case "close":
            return null;
          case "getEnvironment":
            return new Hashtable<>(environment);
          default:
            throw new OperationNotSupportedException(method.getName());
        }
      });
    }
  }
}
