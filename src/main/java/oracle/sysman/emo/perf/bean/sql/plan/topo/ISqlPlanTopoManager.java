package oracle.sysman.emo.perf.bean.sql.plan.topo;

import javax.servlet.ServletContext;

/**
 * Sets up the graphical (topology) view of SQL execution plans in a servlet context. The
 * database administration pages load its implementation by name, so they do not depend on the
 * performance pages at compile time.
 */
public interface ISqlPlanTopoManager
{
  /**
   * Registers the page type of the SQL plan topology view with the topology manager of the
   * context.
   * @param context the servlet context
   */
  public void setTopoPageType(ServletContext context);
}
