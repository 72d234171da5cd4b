/*
 * Reads the redo latency histogram in gv$fs_failover_histogram over the given EMConnection and
 * keeps three results: a frequency-weighted average latency, the highest latency that has a
 * nonzero frequency, and a table of up to ten highest-latency rows. Callers set the optional day
 * window with setLastDays and setLastDaysSelected, then call calculate, which runs the three
 * queries in turn, and only then read the getters; before calculate they return zero or null. Each
 * query step logs and swallows its own errors, so a failed step leaves its field at its prior
 * value while the others still run.
 */
package oracle.sysman.db.dg;

import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleStatement;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ThresholdAdvisorStatistics 
{
  private ResourceBundle  msgBundle;
  private int             lastDays;
  private long            maxValue;
  private double          averageValue;
  private TopTenValuesTable   topTenValues;
  private boolean         lastDaysSelected;
  private EMConnection    emConnection;
  private String         oTargetName;
  private String         oTargetType;
  /**
   * The constructor always replaces this default-locale instance, so formatting follows the locale
   * passed in.
   */
  private NumberFormat    m_numberFormat = NumberFormat.getInstance(Locale.getDefault());
 
  /**
   * Weighted mean: each bucket's latency counts as many times as its frequency, e.g. latency 2
   * with frequency 3 and latency 4 with frequency 1 give (6+4)/4 = 2.5.
   */
  private static final String AVERAGE_VALUE_QUERY   = 
       "select (sum(REDO_LATENCY*FREQUENCY)/sum(FREQUENCY)) from gv$fs_failover_histogram";
  /**
   * Buckets with zero frequency are left out, so an empty bucket's latency cannot become the
   * maximum.
   */
  private static final String MAX_VALUE_QUERY       = 
       "select max(REDO_LATENCY) from gv$fs_failover_histogram where FREQUENCY > 0";
  /**
   * Split in two so setTopTenValues can insert the day filter as an extra AND condition inside the
   * inner query; ordering happens inside the subquery and ROWNUM is applied outside it, so the
   * outer filter keeps the ten largest latencies rather than ten arbitrary rows.
   */
  private static final String TOP_TEN_VALUE_QUERY_1 = 
       "select * from (select i.instance_name, f.REDO_LATENCY, f.FREQUENCY"+
       " from gv$fs_failover_histogram f, gv$instance i where f.FREQUENCY > 0 and f.inst_id = i.inst_id";
  private static final String TOP_TEN_VALUE_QUERY_2 =       
       " order by f.REDO_LATENCY desc) where ROWNUM < 11";

  
  public ThresholdAdvisorStatistics(Locale locale,ResourceBundle m_Bundle, EMConnection emc, String targetName, String targetType)
  {
    // Limits formatted output to one decimal place, e.g. an average of 2.46 is shown as 2.5 with
    // the locale's decimal separator.
    m_numberFormat = NumberFormat.getNumberInstance(locale);
    m_numberFormat.setMaximumFractionDigits(1);        
    msgBundle      = m_Bundle;
    emConnection   = emc;
    oTargetName    = targetName; 
    oTargetType    = targetType; 
  }


  private void setAverageValue()
  {
    OracleStatement  stmt  = null;
    OracleResultSet  rs    = null;
    StringBuffer query         = new StringBuffer(AVERAGE_VALUE_QUERY); 

    // The base query has no WHERE clause, so the day filter starts one here; with lastDays 7 the
    // condition keeps rows whose LAST_TIME falls within the past seven days (SYSDATE-7).
    if( getLastDaysSelected() ) {
      query.append(" WHERE TO_DATE(LAST_TIME, 'MM/DD/YYYY HH24:MI:SS') >= SYSDATE-") 
           .append(getLastDays());  
    }  

    try {
      stmt = (OracleStatement) emConnection.createStatement();

      rs = (OracleResultSet) stmt.executeQuery(query.toString());

      // With no matching rows the average is SQL NULL, which getDouble reads as 0.0.
      if (rs.next()) {
	averageValue = rs.getDouble(1);
      }
    }
    catch (SQLException e) {
      e.printStackTrace();
      StandbyUtil.logger.error("SQLException",e);
    }
    catch (Exception e) {
      e.printStackTrace();
      StandbyUtil.logger.error("error in ThresholdAdvisorStatistics:setAverageValue()",e);
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  
  /**
   * Formats the stored average with the constructor's one-decimal formatter, so it returns "0"
   * until calculate has stored a value.
   */
  public String getAverageValue()
  {
    return m_numberFormat.format(averageValue);
  }


  private void setMaxValue()
  {
    OracleStatement  stmt  = null;
    OracleResultSet  rs    = null;

    StringBuffer query         = new StringBuffer(MAX_VALUE_QUERY); 
      
    try {
      if( getLastDaysSelected() ) {
        // Here the base query already has a WHERE clause, so the day filter joins it with AND.
        query.append(" AND TO_DATE(LAST_TIME, 'MM/DD/YYYY HH24:MI:SS') >= SYSDATE-") 
             .append(getLastDays());      
      }
    
      stmt = (OracleStatement) emConnection.createStatement();

      rs = (OracleResultSet) stmt.executeQuery(query.toString());

      if (rs.next()) {
	// getLong reads a SQL NULL maximum as 0.
	maxValue = rs.getLong(1);
      }
    }
    catch (SQLException e) {
      e.printStackTrace();
      StandbyUtil.logger.error("SQLException",e);
    }
    catch (Exception e) {
      e.printStackTrace();
      StandbyUtil.logger.error("error in ThresholdAdvisorStatistics:setMaxValue()",e);
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  
  public long getMaxValue()
  {
    return maxValue;
  }


  private void setTopTenValues()
  {
    OracleStatement  stmt  = null;
    OracleResultSet  rs    = null;
    Vector instances       = null;

    // for a single instance primary db, we need not display the 
    // instance name by which to sort the statistics of the latencies & 
    // frequencies. Only if the database is rac_db, we will populate the 
    // vector which stores the instance names and display it. Hence, we
    // are making it null.
    if( oTargetType.equals( "rac_database" ) ) {
       instances  = new Vector(); 
    }

    Vector latencies       = new Vector();
    Vector frequencies     = new Vector();

    StringBuffer query         = new StringBuffer(TOP_TEN_VALUE_QUERY_1); 
      
    try {      
      if( getLastDaysSelected() ) {
        query.append(" AND TO_DATE(LAST_TIME, 'MM/DD/YYYY HH24:MI:SS') >= SYSDATE-") 
             .append(getLastDays());      
      }
      
      // The ordering and row limit must come after the optional filter, which is why the query is
      // closed only here.
      query.append(TOP_TEN_VALUE_QUERY_2);
      
      stmt = (OracleStatement) emConnection.createStatement();

      rs = (OracleResultSet) stmt.executeQuery(query.toString());

      int i = 0;
      while (rs.next()) {
        if( instances != null ) {
            instances.add( rs.getString(1) );
        }
        // Latency and frequency are read with getInt and kept as decimal strings, so any
        // fractional part is dropped.
        latencies.add( String.valueOf(rs.getInt(2)) );
	frequencies.add( String.valueOf(rs.getInt(3)) );
      }      
    
      // Built only after every row is read; if the query fails, the previous table (null at first)
      // stays in place.
      topTenValues = new TopTenValuesTable(msgBundle, instances, latencies, frequencies);          
    }
    catch (SQLException e) {
      e.printStackTrace();
      StandbyUtil.logger.error("SQLException",e);
    }
    catch (Exception e) {
      e.printStackTrace();
      StandbyUtil.logger.error("error in ThresholdAdvisorStatistics:setTopTenValues()",e);
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  
  public void setLastDays(int lastDays)
  {
    this.lastDays = lastDays;
  }


  public int getLastDays()
  {
    return lastDays;
  }

  
  public void setLastDaysSelected(boolean lastDaysSelected)
  {
    this.lastDaysSelected = lastDaysSelected;
  }


  public boolean getLastDaysSelected()
  {
    return lastDaysSelected;
  }


  public TopTenValuesTable getTopTenValues()
  {
    return topTenValues;
  }

  
  /**
   * Runs the three queries in this order with the current day window; a failure in one is logged
   * and does not stop the next.
   */
  public void calculate()
  {
    setAverageValue();
    setMaxValue();
    setTopTenValues();
  }
  
  /**
   * Lets a caller swap connections between calculate runs; the old connection is not closed here.
   */
  public void setEMConnection(EMConnection emc )
  {
    emConnection = emc;
  }

  public String getTargetName()
  {
   return oTargetName;
  }
  
}
