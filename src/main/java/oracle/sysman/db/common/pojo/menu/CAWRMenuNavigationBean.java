/*
 * Reports whether the CAWR menu item should be displayed. It reads the feature status from the
 * repository once per HTTP session and stores the outcome as the string "true" or "false" under
 * the caw_status attribute. Later calls in the same session answer from that attribute without
 * querying.
 */
package oracle.sysman.db.common.pojo.menu;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Determines whether the CAWR menu item is displayed. The status is
 * cached in the session.
 * 
 */

public class CAWRMenuNavigationBean 
{

  private static final Logger m_log = 
    Logger.getLogger(CAWRMenuNavigationBean.class.getName());
  /**
   * The default constructor, do nothing.
   */
  public CAWRMenuNavigationBean()
  {
  }

  public boolean isDisplayCAWRMenuItem()
  {
    final String enabled = "1";
    String str = null;
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    // getSession(false) does not create a session, so one must already exist when this is called.
    HttpSession session = request.getSession(false);
    // Any cached value other than "true", compared ignoring case, counts as not displayed.
    if (null != (String) session.getAttribute("caw_status")) {
      String t = (String) session.getAttribute("caw_status");
      if (t.equalsIgnoreCase("true")) return true;
      else return false;
    }
    else {
      Connection conn = null;
      ResultSet rs = null;
      Statement stmt = null;
      // The status is turned into a string only when a row exists; otherwise str stays null.
      int i = 0;
      try {
        conn = EMSecurityContext.getConnection();
        stmt = (OracleStatement) conn.createStatement();
        rs = stmt.executeQuery("SELECT STATUS FROM DB_CAW_FEATURE_STATUS WHERE NAME = 'CAWR'");
        if (rs.next()) {
          i = rs.getInt(1);
          str = Integer.toString(i);
        }
      }
      catch (Exception e) {
        // After a failure, str stays null, so the code below caches "false" for the rest of the
        // session and does not query again.
        m_log.severe("Exception while fetching enable/disable status and " +
            "populating cache for obtaining the status" + e.getMessage(),e);
      }
      finally
 {
        JDBCUtil.close(conn, stmt, rs);
      }
      // Only a status of exactly 1 enables the item; e.g. a status of 0 or 2 becomes "1" mismatch
      // and caches "false".
      if (str != null && ! str.isEmpty() && str.equals(enabled)) {
        session.setAttribute("caw_status", "true");
        return true;
      }
      else {
        session.setAttribute("caw_status", "false");
        return false;
      }
    }
  }

}
