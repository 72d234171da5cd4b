/*
 * Passes a RacSqlObject's SQL text and database user to its per-instance data source as a
 * client-context map. It also stamps the object's last update time, and only then initialises the
 * data source.
 */
package oracle.sysman.emo.rac.perform.sql;

import java.util.Date;
import java.util.HashMap;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;

import org.apache.log4j.Category;

public class RacSqlObjectInitializer {


  private static Category s_log = Category.getInstance("db.rac");

  public static void initialize(RacSqlObject attribute, EMConnection con) throws
      Exception {
    // initializing Datasources
    initSqlByInstDS(attribute,con);


  }

  private static  void initSqlByInstDS(RacSqlObject attribute, EMConnection con) throws Exception {
    HashMap props = new HashMap();

    props.put(SqlUtil.SQL_TEXT, attribute.m_sqlText);
    props.put(SqlUtil.DB_USER, attribute.m_dbUser);
    // Stamped before the data source's init, so the time is set even when init then throws.
    attribute.m_lastUpdatedTime = new Date();

    attribute.m_sqlByInstDS.setClientContext(props);
    attribute.m_sqlByInstDS.init();
  }
}
