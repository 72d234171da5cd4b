/*
 * Extends the advisor tasks object with the cluster database's instance list, shown through
 * RacInstsDS. The constructor runs the parent setup, then queries the instances, and picks the
 * query by database version. Each row is stored as a three-element array ordered to match
 * RacInstsDS's name, number and node columns. getRacInstsDS wraps the list lazily, and the advisor
 * tasks data source is created with rac_database as its target type.
 */
package oracle.sysman.emo.rac.advfrwk;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.bean.advfrwk.AdvisorTasksDataSource;
import oracle.sysman.emo.perf.bean.advfrwk.AdvisorTasksObject;
import oracle.sysman.emo.rac.perform.metric.rt.RacSQLList;

import org.apache.log4j.Category;

public class RacAdvisorTasksObject extends AdvisorTasksObject
{
  private ArrayList m_insts           = null;
  private RacInstsDS m_instsDS        = null;

  public RacAdvisorTasksObject(EMConnection conn) 
  {
    super(conn);
    initInsts(conn);
  }


  /**
   * m_insts is reset before the null check, so a null connection leaves an empty list. A SQL error
   * is logged and keeps any rows already read.
   */
  public void initInsts(EMConnection con)
  {
    m_insts = new ArrayList();
    PreparedStatement stmt = null;
    ResultSet result = null;
    if (con == null)
    {
      return;
    }
    String sql ="";
    try
    {
      sql =  RacSQLList.instQuery;
      if(con.isVersionEqualOrHigher("12.1"))
      {
        sql = RacSQLList.instQuery_121;
      }

      stmt = con.prepareStatement(sql);
      result = stmt.executeQuery();

      while (result.next())
      {
        // The second result column goes to NAME_COL, the first to INSTID_COL and the third to
        // NODE_COL.
        Object[] row = new Object[3];
        row[0] = (Object)result.getString(2);
        row[1] = (Object)result.getString(1);
        row[2] = (Object)result.getString(3);
        m_insts.add(row);
      }
    }
    catch (SQLException e)
    {
      RacTargetUtil.logStackTrace(s_log, "ERROR in RacAdvisorTasksObject.initInsts(): " + e.toString(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  public RacInstsDS getRacInstsDS()
  {
    // The first call builds the data source and sorts it by name in ascending order; later calls
    // only reload it with the current m_insts.
    if (m_instsDS == null)
    {
      if (m_insts != null)
      {
        m_instsDS = new RacInstsDS(m_insts);
        //
        // Set the locale as the child DataSource classes' locale
        //
        m_instsDS.setLocale(getLocale());

        m_instsDS.setIndexOfFirstVisibleRow(0);

        // Sort in ascending order by default
        m_instsDS.sort(RacInstsDS.NAME_COL, true);
      }
      else
      {
        m_instsDS = new RacInstsDS(new ArrayList());
      }
    }
    else
    {
      m_instsDS.setObjects(m_insts);
    }
    return m_instsDS;
  }

  public void setRacInstsDS(RacInstsDS instsDS)
  {
    m_instsDS = instsDS;
  }

 public void setSelectedIndex(int selectedIndex)
 {
   m_selectedIndex = selectedIndex;
 }

 public int getSelectedIndex()
 {
   return m_selectedIndex;
 }


 // Overridden so that the data source is created with rac_database as its target type
 public AdvisorTasksDataSource getAdvisorTasksDataSource()
 {
   if (m_advisorTasksDS == null)
   {
     m_advisorTasksDS = new AdvisorTasksDataSource();
     m_advisorTasksDS.setTargetType("rac_database");
   }
   return m_advisorTasksDS;
 }

  /**
   * Defaults to the first row.
   */
  private int m_selectedIndex     = 0;
  private static Category s_log =  Category.getInstance("db.rac");
}
