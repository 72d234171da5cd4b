package oracle.sysman.emaas.cos.internal.model.scheduler.impl;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.jupiter.api.Test;

class CreateScheduleMessageImplTest
{
  @Test
  void theInternalAndRetryFlagsSurviveAJsonRoundTrip() throws Exception
  {
    Date now = new Date();
    CreateScheduleMessageImpl message = new CreateScheduleMessageImpl("s", "CRON", "0 0 * * *", now, now, null, "UTC", false, "",
        "u", now, "t", true, "caller", true, null, false);
    ObjectMapper mapper = new ObjectMapper();
    CreateScheduleMessageImpl read = mapper.readValue(mapper.writeValueAsString(message), CreateScheduleMessageImpl.class);
    assertTrue(read.isInternalRequest());
    assertTrue(read.isRetrySchedule());
  }
}
