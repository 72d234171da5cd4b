package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommonResponseTest
{
  @Test
  void anInternalErrorAnswersTheMessageWithoutTheStackTrace()
  {
    assertEquals("boom", CommonResponse.unknownInternalError(null, new IllegalStateException("boom")).getEntity());
  }

  @Test
  void aConditionNotStableAnswerTellsWhetherToRetryAndHidesTheStackTrace()
  {
    String body = (String) CommonResponse.conditionNotStable(null,
        new ConditionNotStableException().withMessage("busy").withShouldRetry(true)).getEntity();
    assertTrue(body.contains("\"shouldRetry\":true"), body);
    assertFalse(body.contains("stackTrace"), body);
  }
}
