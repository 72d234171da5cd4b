package oracle.sysman.emo.trb.eng;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/**
 * Format masks of bracket groups, as a masking rule gives them.
 */
class TREngRegexpParserTest
{
  @Test
  void oneCharacterAfterTheLastGroupIsReportedAtItsPosition()
  {
    assertFalse(new TREngRegexpParser("[0-9]{3}").isError());
    assertEquals("9", new TREngRegexpParser("[0-9]{3}-").getError());
  }
}
