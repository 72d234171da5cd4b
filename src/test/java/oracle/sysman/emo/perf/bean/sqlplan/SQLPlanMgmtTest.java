package oracle.sysman.emo.perf.bean.sqlplan;

import static org.junit.jupiter.api.Assertions.assertTrue;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SQLPlanMgmtTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    System.setProperty("console.repos.data", "src/test/resources/perf-sql-plan-baselines.sql");
    host = new Host(System.out);
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void theViewPlanLinkOfABaselineNamesItsPlan() throws Exception
  {
    SQLPlanMgmt bean = new SQLPlanMgmt();
    bean.init();
    bean.initPlanBaseline((EMConnection) host.repository(), "sales", "oracle_database");
    String link = bean.getAttribute("SQL_PLAN_7ufhv5j75yuhc8b1ad7f4", "PLAN_NAME", "VIEW_PLAN", "baseline");
    assertTrue(link.contains("planHash=SQL_PLAN_7ufhv5j75yuhc8b1ad7f4"), link);
  }
}
