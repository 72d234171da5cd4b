package oracle.sysman.wlm.recommend;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Map;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.wlm.policy.PolicyPagesTest;

import org.junit.jupiter.api.Test;

class WhatIfAnalysisControllerTest
{
  @Test
  void recommendationLinkIsBuiltWithoutAType() throws Exception
  {
    Method m = WhatIfAnalysisController.class.getDeclaredMethod("getWLMRecoPage", PageInfo.class);
    m.setAccessible(true);
    String url = (String) m.invoke(new WhatIfAnalysisController(), PolicyPagesTest.page(Map.of("target", "crs1")));
    assertTrue(url.contains("target=crs1"), url);
  }

  @Test
  void requestWithoutAFetchTimeKeepsTheBeanTime()
  {
    PageInfo pageInfo = PolicyPagesTest.page(Map.of("target", "crs1", "type", "cluster"));
    WhatIfAnalysisController controller = new WhatIfAnalysisController();
    WhatIfAnalysisBean bean = (WhatIfAnalysisBean) controller.getBean(pageInfo);
    Calendar time = Calendar.getInstance();
    bean.setLastRecoFetchTime(time);
    controller.setRequestAttributes(pageInfo);
    assertSame(time, bean.getLastRecoFetchTime());
  }
}
