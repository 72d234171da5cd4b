package oracle.sysman.si.agent.utils.pojo.snmpmgmt;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import java.util.Properties;

import org.junit.jupiter.api.Test;

/** The check of a switch's SNMP configuration. */
class AbstractSnmpManagementTest
{
  @Test
  void aConfigurationThatPassesEveryCheckIsValid()
  {
    Properties env = new Properties();
    env.setProperty("dispatch.url", "snmp://sw1.example.com");
    AbstractSnmpManagement mgmt = new JuniperSnmpManagement(env)
    {
      @Override
      public String getAddressAccessingTarget()
      {
        return null; // no route to look up here
      }
    };
    assertDoesNotThrow(mgmt::validateSnmpConfiguration);
  }
}
