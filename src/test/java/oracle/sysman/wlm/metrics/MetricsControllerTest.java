package oracle.sysman.wlm.metrics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.wlm.WLMMsg;
import oracle.sysman.wlm.policy.PolicyPagesTest;

import org.junit.jupiter.api.Test;

class MetricsControllerTest
{
  @Test
  void refreshLinkReopensTheSelectedClass() throws Exception
  {
    Method m = MetricsController.class.getDeclaredMethod("getRefreshDest", PageInfo.class);
    m.setAccessible(true);
    String url = (String) m.invoke(new MetricsController(),
        PolicyPagesTest.page(Map.of("target", "crs1", "type", "cluster", "pcName", "pc1")));
    assertTrue(url.contains("pcName=pc1") && url.contains("pageId=" + MetricsController.PC_METRIC_PAGE), url);
  }

  @Test
  void tableOfOneSelectedClassSkipsTheOthers() throws Exception
  {
    MetricsObj obj = new MetricsObj(PolicyPagesTest.page(Map.of("target", "crs1", "type", "cluster")), new WLMMsg());
    obj.pcNames = new String[] { "pc1", "pc2" };
    for (String name : new String[] { "psmMinMaxAvgObj", "artMinMaxAvgObj", "demMinMaxAvgObj" })
    {
      MetricsObj.MinMaxAvgCompute values = obj.new MinMaxAvgCompute();
      values.setPCNameValue("pc1", 1.0);
      Field f = MetricsObj.class.getDeclaredField(name);
      f.setAccessible(true);
      f.set(obj, values);
    }
    assertEquals(1, obj.getMinMaxAvgTable().getLength());
  }
}
