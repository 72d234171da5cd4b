package oracle.sysman.emaas.cos.internal.model.workflow.notifications;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.jupiter.api.Test;

class NotificationStatusTest
{
  @Test
  void aStatusReadsBackFromItsJsonForm() throws Exception
  {
    ObjectMapper mapper = new ObjectMapper();
    String json = mapper.writeValueAsString(NotificationStatus.STEP_COMPLETION);
    assertEquals(NotificationStatus.STEP_COMPLETION, mapper.readValue(json, NotificationStatus.class));
  }
}
