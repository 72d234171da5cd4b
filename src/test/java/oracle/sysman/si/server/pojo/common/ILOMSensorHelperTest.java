package oracle.sysman.si.server.pojo.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.metrics.SensorStatus;
import oracle.sysman.si.netswitch.ib.OracleInfiniBandSwitchImpl;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ILOMSensorHelperTest
{
  @TempDir
  Path dir;

  @Test
  void aDiscreteSensorWithoutUnitHasAStatus() throws Exception
  {
    Path file = SiSession.write(dir, "dispatch.url=ssh://ib-sensor.example.com\n$ show -l all /SYS\n-> show -l all /SYS\n\n"
        + " /SYS/PS0/P_PWR_OK\n    Properties:\n        type = Power Supply\n        class = Threshold Sensor\n"
        + "        value = State Asserted\n        alarm_status = cleared\n\n->\n");
    List<?> rows = (List<?>) SiSession.run(file, "call", OracleInfiniBandSwitchImpl.class.getName(), "getSensorStatus",
        "null", "null", "@si");
    assertEquals(1, rows.size());
    assertEquals("cleared", ((SensorStatus) rows.get(0)).getStatus());
  }
}
