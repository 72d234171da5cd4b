// The short host example's cloud database service: the web app of the SQL executor, as it bootstraps.
package console.omc;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import oracle.omc.db.util.RuntimeEnvironment;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

/**
 * The context listener of the cloud database service's web app (setting console.rest.listener): it
 * initialises the service's runtime environment from the properties it bundles (sql-service.properties:
 * the SQL executors' settings) and the lookup of the platform's services in their registry, which the
 * start serves at /platform of the server (its URL from the server's runtime).
 */
public class SqlService implements ServletContextListener
{
  @Override
  public void contextInitialized(ServletContextEvent event)
  {
    Properties properties = new Properties();
    try (InputStream in = SqlService.class.getResourceAsStream("sql-service.properties"))
    {
      properties.load(in);
      RuntimeEnvironment.init(properties);
      MBeanServer server = (MBeanServer) new InitialContext().lookup("java:comp/env/jmx/runtime");
      ObjectName runtime = (ObjectName) server.getAttribute(new ObjectName(
        "com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean"), "ServerRuntime");
      String url = (String) server.invoke(runtime, "getURL", new Object[] { "http" }, new String[] { String.class.getName() });
      LookupManager.getInstance().initComponent(List.of(url + "/platform/registry"));
    }
    catch (IOException | JMException | NamingException e)
    {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }

  @Override
  public void contextDestroyed(ServletContextEvent event)
  {
    LookupManager.getInstance().destroy();
    RuntimeEnvironment.getInstance().cleanup();
  }
}
