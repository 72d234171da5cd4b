package oracle.sysman.emSDK.emaas.platform.agent.management.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.jupiter.api.Test;

class CloudAgentSummaryTest
{
  @Test
  void anInstanceDirReadBeforeTheEntityTypeIsAccepted() throws Exception
  {
    CloudAgentSummary agent = new ObjectMapper().readValue(
        "{\"agentInstanceDir\":\"/u01/agent\",\"entityType\":\"Lama\",\"agentLogDir\":\"/u01/agent/sysman/log\"}",
        CloudAgentSummary.class);

    assertEquals("/u01/agent", agent.getAgentInstanceDir());
    assertEquals("/u01/agent/sysman/log", agent.getAgentLogDir());
  }

  @Test
  void anAgentWithoutOsGetsASlashSeparatedLogDir() throws Exception
  {
    CloudAgentSummary agent = new ObjectMapper().readValue(
        "{\"entityType\":\"Lama\",\"agentInstanceDir\":\"/u01/agent\"}", CloudAgentSummary.class);

    assertEquals("/u01/agent/sysman/log", agent.getAgentLogDir());
  }
}
