/*
 * Decides whether a database target should show the baselines link. It reads the target type and
 * name from the page properties, accepting either of two key spellings. In embedded DB Console
 * mode it accepts at once. Otherwise it asks the baseline engine registry and, only if that says
 * no, queries the target's stored database version and accepts 10.2 or later.
 */
package oracle.sysman.dbTarget.metrics.bsln.ctlr;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.dbTarget.metrics.bsln.model.RdbmsBaselineSQLList;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.intg.Condition;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngineRegistry;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;

/**
 * A condition that determines when to show the "Metric Baselines" link
 * for a database target.
 */
class BaselineableRdbms implements Condition
{
  /**
   * Property name bound as the third parameter of the target-property query.
   */
  private static final String _PROPERTY_DBVERSION = "DBVersion";
  /**
   * Lowest version that qualifies: a stored version that compares equal or higher passes.
   */
  private static final String _DBVERSION_102 = "10.2";

  public boolean isSatisified(ServletContext svlt, ServletRequest req, String pageType, Map props)
  {
    // Stays false for null props, a type other than oracle_database, no matching row, a null
    // version or a SQLException.
    boolean baselineable = false;
    String target, tgType;

    if (props != null)
    {
      // "type" wins and "tgtp" is read only when it is absent; the target name uses "target" then
      // "tgnm" the same way.
      tgType = (String)props.get("type");
      if (tgType == null)
      {
        tgType = (String)props.get("tgtp");
      }

      if ("oracle_database".equals(tgType))
      {
        // Baselines are always available in embedded DB Console mode.
        if (EMServletUtil.isEmbeddedDBConsoleMode())
        {
          baselineable = true;
        }
        else
        {
          target = (String)props.get("target");
          if (target == null)
          {
            target = (String)props.get("tgnm");
          }

          // The registry answer comes first; the database query below runs only when it returns
          // false.
          baselineable = BaselineEngineRegistry.getRegistry().isBaselineable(svlt, req, target, tgType);
          if (!baselineable)
          {
            // check the target's RDBMS version before hiding the link
            ConnectionService cxnSvc = (ConnectionService)ServiceUtil.getService(svlt, ConnectionService.class.getName());
            Connection cxn = null;
            PreparedStatement stmt = null;
            ResultSet rset = null;
            try
            {
              // The cast assumes the request is an HTTP request.
              cxn = cxnSvc.getConnection((HttpServletRequest)req);
              stmt  = cxn.prepareStatement(RdbmsBaselineSQLList.CMD_TARGETPROPERTY);
              // Bind order (target, type, property name) must match the placeholders of
              // CMD_TARGETPROPERTY.
              stmt.setString(1, target);
              stmt.setString(2, tgType);
              stmt.setString(3, _PROPERTY_DBVERSION);
              rset = stmt.executeQuery();
              // Only the first row is read; with no row the result stays false and nothing is
              // logged.
              if (rset.next())
              {
                String vsn = rset.getString(1);
                if (vsn != null)
                {
                  baselineable = (VersionUtil.compareVersion(vsn, _DBVERSION_102) >= 0);
                }
                else
                {
                  RdbmsBaselineController.s_log.warn("Unable to get version of " + tgType + " " + target + ": Metric Baselines link will be hidden");
                }
              }
            }
            catch (SQLException x) {
              // The error is logged, not rethrown, so the method returns false and the link is
              // hidden.
              RdbmsBaselineController.s_log.error(x.getMessage(), x);
            }
            finally
            {
              // Closes all three whatever happened; any of them may still be null if an earlier
              // step failed.
              JDBCUtil.close(cxn, stmt, rset);
            }
          }
        }
      }
    }

    return baselineable;
  }
}
