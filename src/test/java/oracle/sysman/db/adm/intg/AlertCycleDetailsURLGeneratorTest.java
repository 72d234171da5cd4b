package oracle.sysman.db.adm.intg;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The alert cycle link of the shared generator, one request after another. */
class AlertCycleDetailsURLGeneratorTest
{
  @Test
  void aManualRefreshLinkLeavesTheNextLinkOnTheMetricDetailPage()
  {
    AlertCycleDetailsURLGenerator generator = new AlertCycleDetailsURLGenerator();
    Map<String, String> props = new HashMap<>(Map.of("target", "mktg", "type", "oracle_database", "pageType", "refreshManual"));
    assertTrue(generator.getURL(null, null, props).contains("/monitoring/metricDetailCurrent$"));
    props.put("pageType", "alertHistory");
    assertTrue(generator.getURL(null, null, props).contains("/monitoring/metricDetail$"));
  }
}
