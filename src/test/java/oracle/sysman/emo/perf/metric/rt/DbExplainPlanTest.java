package oracle.sysman.emo.perf.metric.rt;

import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

/** The real-time explain plan metric. */
class DbExplainPlanTest
{
  @Test
  void aStatementWithNoCachedPlanGivesNoDataWhenOtherPlansAreCached() throws Exception
  {
    DbExplainPlanContext ctx = new DbExplainPlanContext("0A1B", "123", 0, "select 1 from dual", "SCOTT");
    HashMap plans = new HashMap();
    plans.put("0C2D_456_0", new ArrayList[0]);
    ctx.setPlans(plans);
    assertNull(new DbExplainPlan().getData(new Date(), ctx));
  }
}
