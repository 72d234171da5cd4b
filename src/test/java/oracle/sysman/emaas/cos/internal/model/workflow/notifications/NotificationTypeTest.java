package oracle.sysman.emaas.cos.internal.model.workflow.notifications;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.jupiter.api.Test;

class NotificationTypeTest
{
  @Test
  void aTypeReadsBackFromItsJsonForm() throws Exception
  {
    ObjectMapper mapper = new ObjectMapper();
    String json = mapper.writeValueAsString(NotificationType.DATAPIPELINE);
    assertEquals(NotificationType.DATAPIPELINE, mapper.readValue(json, NotificationType.class));
  }
}
