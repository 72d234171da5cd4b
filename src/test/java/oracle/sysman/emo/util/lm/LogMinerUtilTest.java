package oracle.sysman.emo.util.lm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Quoting of object names for the LogMiner filters.
 */
class LogMinerUtilTest
{
  @Test
  void anUpperCaseNameWithASpaceIsQuoted()
  {
    assertEquals("\"MY TABLE\"", LogMinerUtil.addQuoteForMultiByteChars("MY TABLE"));
  }
}
