package oracle.sysman.db.adm.intg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The reevaluate link of a tablespace full alert. */
class ReevalTbspFullURLGeneratorTest
{
  @Test
  void theReportedDateStartsTheQueryOfAReturnUrlThatHasNone()
  {
    Map<String, String> props = new HashMap<>(Map.of("target", "mktg", "type", "oracle_database", "keyValue", "USERS",
                                                     "returnUrl", "/em/console/alerts", "reportedDateInLong", "1700000000000"));
    new ReevalTbspFullURLGenerator().getURL(null, null, props);
    assertEquals("/em/console/alerts?reportedDateInLong=1700000000000", props.get("cancelURL"));
  }
}
