package oracle.sysman.emo.model;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.perf.metric.impl.MonitoredInstance;

import org.junit.jupiter.api.Test;

/** An instance of the performance model. */
class OraInstanceTest
{
  @Test
  void anInstanceBuiltFromAMonitoredInstanceAloneTakesANewConnection() throws Exception
  {
    Host host = new Host(System.out);
    try
    {
      EMConnection conn = (EMConnection) host.repository();
      new OraInstance(new MonitoredInstance(conn, "PERFSTAT", 1L, 1)).refreshConnection(conn);
    }
    finally
    {
      host.close();
    }
  }
}
