package oracle.sdpinternal.messaging.management.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.management.ManagementFactory;

import javax.management.Attribute;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.jupiter.api.Test;

/** The messaging's user preference configuration, as a management client sees it in the MBean server. */
class ConfigMXBeanImplTest
{
  @Test
  void aClientSetsAndReadsTheUserNameCaseSensitivity() throws Exception
  {
    ConfigMXBeanImpl impl = new ConfigMXBeanImpl();
    impl.setConfigObject(new Config());
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    ObjectName name = new ObjectName("oracle.sdp.messaging:type=Config,name=ConfigMXBeanImplTest");
    server.registerMBean(impl, name);
    try
    {
      server.setAttribute(name, new Attribute("UserNameCaseSensitive", Boolean.TRUE));
      assertEquals(Boolean.TRUE, server.getAttribute(name, "UserNameCaseSensitive"));
    }
    finally
    {
      server.unregisterMBean(name);
    }
  }
}
