package oracle.sysman.si.server.pojo.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class ServerCapabilitiesHelperTest
{
  @Test
  void anHmpSshTransportIsNotRankedAsHmp() throws Exception
  {
    Properties env = new Properties();
    env.setProperty("dispatch.url", "hmp-ssh://host01.example.com");
    assertEquals(ServerCapabilitiesHelper.LOW_CAPABILITY, ServerCapabilitiesHelper.getCapabilityValue(env));
  }
}
