package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.Date;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.jupiter.api.Test;

class WorkflowSubmissionMessageImplTest
{
  @Test
  void theActionContextSurvivesAJsonRoundTrip() throws Exception
  {
    WorkflowSubmissionMessageImpl message = new WorkflowSubmissionMessageImpl("id", "n", "1", null, null, null, "u", new Date(), "t", null, null,
        null, "", null, new WorkflowActionContextImpl("m", Collections.singletonList("e1")), null, null);
    ObjectMapper mapper = new ObjectMapper();
    WorkflowSubmissionMessageImpl read = mapper.readValue(mapper.writeValueAsString(message), WorkflowSubmissionMessageImpl.class);
    assertEquals("m", read.getWorkflowActionContext().getActionMappingId());
  }
}
