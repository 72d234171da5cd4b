package oracle.sysman.dbTarget.db.emlOverride.mntr.metrics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

class MetricDetailUtilTest
{
  @Test
  void aWholeValueBeyondTheIntRangeIsShownInFull()
  {
    assertEquals("5000000000", MetricDetailUtil.formatValue(5000000000d));
  }

  @Test
  void markupWithAttributesIsShownAsTextWhilePlainTagsStay()
  {
    HashMap filter = new HashMap();
    filter.put(MetricDetailUtil.FILTER_ENCODE_BASIC_SEC_TAGS, "true");
    assertEquals("&lt;span class=&quot;note&quot;&gt;Sales&lt;/span&gt;",
                 MetricDetailUtil.encodeChars("<span class=\"note\">Sales</span>", filter));
    assertEquals("<b>Sales</b>", MetricDetailUtil.encodeChars("<b>Sales</b>", filter));
  }
}
