package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import oracle.sysman.emaas.cos.internal.model.step.ExecutionContextImpl;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.jupiter.api.Test;

class WorkflowExecutionMessageImplTest
{
  @Test
  void theInternalFlagSurvivesAJsonRoundTrip() throws Exception
  {
    ExecutionContextImpl context = new ExecutionContextImpl("t", "u", "s", "n", "w", "e", false, null);
    WorkflowExecutionMessageImpl message = new WorkflowExecutionMessageImpl(context, null, new Date(), true, null);
    ObjectMapper mapper = new ObjectMapper();
    assertTrue(mapper.readValue(mapper.writeValueAsString(message), WorkflowExecutionMessageImpl.class).isInternalRequest());
  }
}
