package oracle.sysman.emaas.cos.internal.model.scheduler.impl;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.jupiter.api.Test;

class TriggerExecutionMessageImplTest
{
  @Test
  void theInternalAndRetryFlagsSurviveAJsonRoundTrip() throws Exception
  {
    Date now = new Date();
    TriggerExecutionMessageImpl message = new TriggerExecutionMessageImpl("s", now, now, false, "", "u", now, "t", true, "caller", true, null, false);
    ObjectMapper mapper = new ObjectMapper();
    TriggerExecutionMessageImpl read = mapper.readValue(mapper.writeValueAsString(message), TriggerExecutionMessageImpl.class);
    assertTrue(read.isInternalRequest());
    assertTrue(read.isRetrySchedule());
  }
}
