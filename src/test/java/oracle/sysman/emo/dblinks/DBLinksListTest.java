package oracle.sysman.emo.dblinks;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;

import org.junit.jupiter.api.Test;

class DBLinksListTest
{
  static DBLinkViewerBean viewer()
  {
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(DBLinksListTest.class.getClassLoader(),
                                                                            new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> null);
    DBLinkViewerBean bean = new DBLinkViewerBean(new PageInfo(null, null, null, null, request, null));
    bean.initMessageBundle();
    return bean;
  }

  @Test
  void headroomBetweenTheCriticalAndWarningThresholdsIsAWarning()
  {
    DB local = new DB("sales", "oracle_database", true);
    local.setScnHealthCriticalThreshold(10);
    local.setScnHealthWarningThreshold(60);
    ScnMetric scn = new ScnMetric();
    scn.setHeadroom(30);
    local.setScnMetricData(scn);
    DBLink link = new DBLink();
    new DBLinksList(viewer()).setSourceTargetSCNInfo(link, local, new DB("hr", "oracle_database", true));
    assertTrue(link.getSourceTargetSCNInfo().contains("The SCN Health 30 is warning"), link.getSourceTargetSCNInfo());
  }
}
