/*
 * Registers a new SqlPlanTopoController as the "sqlPlanTopoPageType" page type controller of the
 * TopoManager for the given servlet context.
 */
package oracle.sysman.emo.perf.bean.sql.plan.topo;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.topo.TopoManager;

public class SqlPlanTopoManager implements ISqlPlanTopoManager
{
  public void setTopoPageType(ServletContext context)
  {
    TopoManager tm = TopoManager.getInstance(context);

    tm.setTopoController("sqlPlanTopoPageType", new SqlPlanTopoController());
  }
}
