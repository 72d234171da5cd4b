package oracle.iam.passwordmgmt.domain.rules;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import org.junit.jupiter.api.Test;

/** The rule that limits how often one character may occur in a password. */
class MaxRepeatedCharsRuleTest
{
  @Test
  void anEmptyPasswordRepeatsNothing()
  {
    assertDoesNotThrow(() -> new MaxRepeatedCharsRule(2).validate(new char[0]));
  }
}
