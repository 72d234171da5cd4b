/*
 * Decides whether a CAWR menu item is shown. When the parent class leaves the item visible,
 * getMenuItem reads the feature status from the repository and hides the item unless that status
 * is 1. It then may disable and hide the item on pluggable database pages, according to the
 * disable criteria. The query runs on every call, and nothing is cached here.
 */
package oracle.sysman.db.common.pojo.menu;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

import oracle.jdbc.OracleStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class manages the visibility of CAWR Nav Items based on the CAWR
 * feature status and target type.
 * 
 */
public class CAWRDBNavigationMenuCommand extends EMNavigationMenuCommand
{

  private static final Logger s_log = Logger.getLogger(CAWRDBNavigationMenuCommand.class);

  /** Create a CAWRDBNavigationMenuCommand */
  public CAWRDBNavigationMenuCommand()
  {
  }

  /**
   * Get MenuItem object which can be used to initialize the subpages
   * 
   * @param emContext
   *          the current context
   * @return Initialized EMMenuItem object
   */
  @Override
  public EMMenuItem getMenuItem(EMContext emContext)
  {
    EMMenuItem mi = super.getMenuItem(emContext);

    boolean isVisible = mi.isVisible();
    if (isVisible) {

      Connection conn = null;
      ResultSet rs = null;
      Statement stmt = null;
      // Stays 0 when no row is found or the query throws, which hides the item below.
      int i = 0;
      try {
        // The connection, statement and result set are released in the finally block whichever
        // path is taken.
        conn = EMSecurityContext.getConnection();
        stmt = (OracleStatement) conn.createStatement();
        rs = stmt.executeQuery("SELECT STATUS FROM DB_CAW_FEATURE_STATUS WHERE NAME = 'CAWR'");
        // Only the first row's status is read.
        if (rs.next()) {
          i = rs.getInt(1);
        }
      }
      catch (SQLException e) {
        e.printStackTrace();
      }
      finally {
        JDBCUtil.close(conn, stmt, rs);
      }
      if (i == 1) {
        mi.setVisible(true);
      }
      else {
        mi.setVisible(false);
      }

      @SuppressWarnings("unchecked")
      Map<String, String> disableCriteriaMap = (Map<String, String>) getValue("disableCriteriaMap");
      if (disableCriteriaMap != null && disableCriteriaMap.size() > 0 && disableCriteriaMap.containsKey("isPDBA")) {
        String pdbaScopeVal = disableCriteriaMap.get("isPDBA");
        String targetType = emContext.getPageContext().getType();
        // Example: on an oracle_pdb page with isPDBA set to "false", the item is both disabled and
        // hidden, even when the feature status was 1.
        if (targetType != null && targetType.equals("oracle_pdb")) {
          if (pdbaScopeVal != null && pdbaScopeVal.equals("false")) {
            mi.setDisabled(true);
            mi.setVisible(false);
          }
        }
      }
    }
    s_log.fine("set visibile property for cawr");
    return mi;
  }
}
