/*
 * Reads the relocation events of one target from the repository and wraps them in a
 * RelocationHistoryDS for a table. init stores the connection and target,
 * createTargetRelocationHistoryData queries and builds the data source, and getHistoryDataSource
 * returns it, which stays null until the create method has run.
 */
package oracle.sysman.emo.rac;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

import org.apache.log4j.Category;

/**
 * Bean providing the relocation history of a target.
 */

public class RelocationHistoryBean  
{


  private Connection conn;
  private TargetInstance target;  
  private RelocationHistoryDS historyDS;
  private static Category s_log = Category.getInstance("db.rac");

  public RelocationHistoryBean()
  {
  } 

  public void init(Connection repConn, TargetInstance target)
  {
    this.conn = repConn;
    this.target = target;        
  }

  /**
   * This method gets the Relocation History Data to display in the table.
   * 
   */
  public void createTargetRelocationHistoryData(String contextPath, Locale locale)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
 // Selects relocate activities of the target from the last seven days, newest first; the two bind
 // variables are the target name and type, turned into a GUID inside the query.
 String queryStr = "select source_host_name,host_name,occurence_time"
              + " from mgmt_config_activities where "
              + "target_guid = mgmt_target.get_target_guid(?,?)"
              + " and config_type='"
              + "relocate"
              + "' and occurence_time > (SYSTIMESTAMP-"
              + "INTERVAL '7' DAY"
              + ")"
              + "  order by occurence_time desc ";
  String targetName = target.getName();
  String targetType = target.getType();

  ArrayList<Object[]> historyRows = new ArrayList<Object[]>();
  try
  {
    stmt = conn.prepareStatement(queryStr);
    stmt.setString(1, targetName);
    stmt.setString(2, targetType);
    rs = stmt.executeQuery();
    while (rs.next())
    {
      String sourceHost = rs.getString(1);
      String destHost = rs.getString(2);
      Date eventTime  =  rs.getTimestamp(3);

      // Element order matches the SOURCE_COL, DESTINATION_COL and TIME_COL indexes of
      // RelocationHistoryDS.
      Object[] row = new Object[3];
      row[0] = sourceHost;
      row[1] = destHost;
      row[2] = eventTime;
      historyRows.add(row);      
    }
  }
  catch (Throwable e)
    {
      // The failure is logged and not rethrown; the data source is still built below from whatever
      // rows were read before it, possibly none.
      s_log.error("Failed to read relocation history for target " + targetName + " (" + targetType + ")", e);
    }
    finally
    {
      // Runs on success and failure alike, closing the statement and result set.
      JDBCUtil.close(stmt, rs);
    }
  initHistoryDataSource(historyRows, contextPath, locale);

  }

  /**
   * Builds the history data source from the fetched rows.
   */
  private void initHistoryDataSource(ArrayList<Object[]> rows, String contextPath, Locale locale)
  {

    historyDS = new RelocationHistoryDS(rows);
    // Starts the display at the first row.
    historyDS.setIndexOfFirstVisibleRow(0);
    historyDS.setLocale(locale);
    historyDS.setContextPath(contextPath);
 }

 

  public RelocationHistoryDS getHistoryDataSource()
  {
    return this.historyDS;
  }

}
