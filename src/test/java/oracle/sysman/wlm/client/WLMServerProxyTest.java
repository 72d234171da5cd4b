package oracle.sysman.wlm.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.junit.jupiter.api.Test;

class WLMServerProxyTest
{
  public interface Collector
  {
    void enablePCMetricsCollection(String[] names);
  }

  @Test
  void theNamesReachTheServerAsOneArray() throws Exception
  {
    String[][] got = new String[1][];
    MBeanServer server = MBeanServerFactory.newMBeanServer();
    ObjectName on = new ObjectName("wlm:type=Server");
    server.registerMBean(new StandardMBean(names -> got[0] = names, Collector.class), on);

    new WLMServerProxy(null, server, "sys", on).enablePCMetricsCollection(new String[] { "pc1", "pc2" });

    assertArrayEquals(new String[] { "pc1", "pc2" }, got[0]);
  }
}
