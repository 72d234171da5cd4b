package oracle.sysman.targetauth.url;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EMDBExemptedURLParameterTest
{
  @Test
  void anEqualsNullParameterMatchesOnlyAnAbsentValue()
  {
    EMDBExemptedURLParameter param = new EMDBExemptedURLParameter("event", EMDBExemptedURLParameterType.EQUALS_NULL);
    assertTrue(param.matches(null));
    assertFalse(param.matches("edit"));
  }
}
