package oracle.sysman.db.adm.intg;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The metric average link of the shared generator, one request after another. */
class McAvgURLGeneratorTest
{
  @Test
  void aCurrentPeriodLinkLeavesTheNextLinkOnTheAveragePage()
  {
    McAvgURLGenerator generator = new McAvgURLGenerator();
    assertTrue(generator.getURL(null, null, new HashMap<>(Map.of("target", "mktg", "timePeriod", "current"))).contains("/monitoring/mcCurrent$"));
    assertTrue(generator.getURL(null, null, new HashMap<>(Map.of("target", "mktg", "timePeriod", "lastDay"))).contains("/monitoring/mcAvg$"));
  }
}
