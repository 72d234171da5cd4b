/*
 * Holds the SQL text, database user, breadcrumbs and last update time for a cluster SQL page,
 * together with its per-instance data source. init hands this object to RacSqlObjectInitializer,
 * which reads m_sqlText and m_dbUser. The setters or setProperties must therefore run before init
 * for the data source to receive them.
 */
package oracle.sysman.emo.rac.perform.sql;

import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBMonitoringObject;

import org.apache.log4j.Category;

public class RacSqlObject extends DBMonitoringObject {
  private static Category s_log = Category.getInstance("db.rac");

  public String       m_sqlText = null;
  public String       m_dbUser;
  public HashMap      m_breadCrumbs;
  public Date         m_lastUpdatedTime;
  /**
   * Created with the object. A source swapped in later through setSqlByInstDS has not been through
   * this object's init.
   */
  public RacSqlByInstDS m_sqlByInstDS = new RacSqlByInstDS();

  public RacSqlObject() {
  }

  /**
   * Any failure while initialising is logged, so the data source can be left without data and
   * no error reaches the caller.
   */
  public void init(EMConnection conn) {
    try {
      RacSqlObjectInitializer.initialize(this, conn);
    }
    catch (Exception e) {
      s_log.error("Exception in RacSqlObject.init()", e);
    }

  }

  public String getSqlText() {
    return m_sqlText;
  }

  public void setSqlText(String sqlText) {
    m_sqlText = sqlText;
  }

  public String getDbUser() {
    return m_dbUser;
  }

  public void setDbUser(String dbUser) {
    m_dbUser = dbUser;
  }

  public void setBreadCrumbs(HashMap breadCrumbs) {
    m_breadCrumbs = breadCrumbs;
  }

  public HashMap getBreadCrumbs() {
    return m_breadCrumbs;
  }

  public void setProperties(String dbUser, String sqlText) {
    m_dbUser = dbUser;
    m_sqlText = sqlText;
  }

  public RacSqlByInstDS getSqlByInstDS() {
    return m_sqlByInstDS;
  }

  public void setSqlByInstDS(RacSqlByInstDS sqlByInstDS) {
    m_sqlByInstDS = sqlByInstDS;
  }

  public String getHeader() {
    ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(),
        getLocale());

    return rb.getString("SQL_OBJECT");
  }

  public Date getLastUpdatedTime() {
    return m_lastUpdatedTime;
  }

  /**
   * Always holds exactly one element, which is null when no SQL text was set.
   */
  public Vector getSqlTexts() {
    Vector sqlTexts = new Vector(1);
    sqlTexts.addElement(getSqlText());

    return sqlTexts;
  }
}
