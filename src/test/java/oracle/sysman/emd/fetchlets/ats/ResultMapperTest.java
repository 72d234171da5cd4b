package oracle.sysman.emd.fetchlets.ats;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

class ResultMapperTest
{
  private static HashMap<String, Object> step(String name)
  {
    HashMap<String, Object> step = new HashMap<String, Object>();
    step.put(ResultMapper.STEP_NAME, name);
    return step;
  }

  @Test
  void aStepNameWithTwoQuestionMarksMergesWithItsBaseStep()
  {
    List<HashMap<String, Object>> steps = new ArrayList<HashMap<String, Object>>();
    steps.add(step("method_api_v1_tenants"));
    steps.add(step("method_api_v1_tenants?next=a?b"));
    HashMap<String, Object> ats = new HashMap<String, Object>();
    ats.put(ResultMapper.PAGE, steps);

    ResultMapper mapper = new ResultMapper(ats, "page", null);

    assertEquals(1, mapper.getStepSize());
    assertEquals("method_api_v1_tenants", mapper.getStepName(0));
  }
}
