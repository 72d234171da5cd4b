/*
 * Holds the details of one AWR baseline and turns them into display text, a statistics table and
 * an HTML report. The baseline is identified by the numeric name of its parent BaselineBean. init
 * keeps the connection and has BaselineInitializer fill the fields from the database. It then
 * fetches one interval series per statistic for the baseline's time span from the OraInstance and
 * converts each series into a row of name, total, per-second and per-transaction values. The name,
 * moving window size and locale live on the parent bean, which this bean reads and writes through.
 */
package oracle.sysman.emo.adm.instance.baseline;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.cabo.share.util.FastMessageFormat;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.inst.AdvisorTasksController;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.model.OraInstance;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;

public class BaselineDetailsBean extends  DBMonitoringObject implements BaselineConst
{

  public BaselineDetailsBean( BaselineBean parentBean )
  {
    m_parentBean = parentBean;
    m_oraInstance = parentBean.getInstance();
    // The parent's name must be a decimal integer, or a NumberFormatException is thrown here; a
    // name of "12" gives baseline id 12.
    Integer id = new Integer( parentBean.getName() );
    m_baselineID = id.intValue();
  }

  public BaselineBean getParentBean()
  {
    return m_parentBean;
  }

  public void init(EMConnection conn) throws Exception
  {
    m_connection = conn;
    // Order matters: _initStats reads the snapshot times that the initializer sets, and it fetches
    // statistics only once m_isInitialized is true.
    _initDetails();
    _initStats();
  }

  private void _initDetails() throws SQLException
  {
    ((BaselineInitializer)m_parentBean.getInitializer()).initialize(this, m_connection);
    // Reached only if initialize returns normally; an SQLException propagates out of init and
    // leaves the bean marked uninitialized.
    m_isInitialized = true;
  }


  public String getATEnableSB()
  {
    // The yes/no labels come from the DBMsg bundle for the parent's locale.
    return m_adaptiveThresholdsEnable ? getString("BSLN_YES") : getString("BSLN_NO");
  }


  public void setATEnable( boolean enable )
  {
    m_adaptiveThresholdsEnable = enable;
  }



  protected String timeToString( Timestamp time )
  {
    // A new formatter is built on each call, using SHORT date and time styles in the parent bean's
    // locale.
    DateFormat formatter =
      DateFormat.getDateTimeInstance( DateFormat.SHORT,
                                      DateFormat.SHORT,
                                      m_parentBean.getLocale() );
    return formatter.format( time );
  }

  public String getStartSnapTimeSB()
  {
    return timeToString( m_startSnapTime );
  }


  public String getEndSnapTimeSB()
  {
    return timeToString( m_endSnapTime );
  }


  public String getCreationTimeSB()
  {
    return timeToString( m_creationTime );
  }



  /** Baseline ID
    */
 public int getBaselineID()
 {
  return m_baselineID;
 }

 public void setBaselineID( int baselineID )
 {
  m_baselineID = baselineID;
 }


 /** Baseline type string
   * MOVING_WINDOW & GENERATED
   */
 public String getBaselineType()
 {
  return m_baselineType;
 }

 public void setBaselineType( String baselineType )
 {
  m_baselineType = baselineType;
 }

  /** Baseline type ID
    */
 public int getBaselineTypeID()
 {
  return m_baselineTypeID;
 }

 public String getBaselineTypeIDStr()
 {
  return "" + m_baselineTypeID;
 }

 public void setBaselineTypeID( String type )
 {
  // The match ignores case: "moving_window" gives 1, "GENERATED" gives 2, and any other type gives
  // 0. BaselineInitializer relies on these ids to pick which type-specific column to read. A null
  // type fails at toUpperCase.
  String typeU = type.toUpperCase();
  if ( "MOVING_WINDOW".equals( typeU ))
    m_baselineTypeID = 1;
  else if ("GENERATED".equals( typeU ))
    m_baselineTypeID = 2;
  else
    m_baselineTypeID = 0;
 }

 /** Start snapshot ID
   */
 public int getStartSnapID()
 {
  return m_startSnapID;
 }

 public void setStartSnapID( int startSnapID )
 {
  m_startSnapID = startSnapID;
 }



 /** End snapshot ID
   */
 public int getEndSnapID()
 {
  return m_endSnapID;
 }

 public void setEndSnapID( int endSnapID )
 {
  m_endSnapID = endSnapID;
 }


 /** Start snapshot time
   */
 public Timestamp getStartSnapTime()
 {
  return m_startSnapTime;
 }

 public void setStartSnapTime( Timestamp startSnapTime )
 {
  m_startSnapTime = startSnapTime;
 }


 /** End snapshot time
   */
 public Timestamp getEndSnapTime()
 {
  return m_endSnapTime;
 }

 public void setEndSnapTime( Timestamp endSnapTime )
 {
  m_endSnapTime = endSnapTime;
 }

 public String getShutDown()
 {
  return m_shutDown;
 }

 public void setShutDown( String shutDown )
 {
  m_shutDown = shutDown;
 }

 /* Get a boolean if there has been an error
  * ERROR_COUNT > 0
  */
 public boolean getHasError()
 {
   // Depends only on the count read from the baseline row, not on how many error details were
   // loaded.
   return (m_errorCount > 0);
 }

 public int getErrorCount()
 {
  return m_errorCount;
 }

 public void setErrorCount( int errorCount )
 {
  m_errorCount = errorCount;
 }


 public ArrayList getErrorDetails()
 {
  return m_errorDetails;
 }

 public int getMaxErrorDetailsCount()
 {
  // This is the full size of the details list, not a page size; getErrorDetailsTable uses it as
  // the exclusive end of its loop.
  return m_errorDetails.size();
 }


 public void setStartErrorDetails( int start )
 {
  m_errorDetailsStart = start;
 }


 public int getStartErrorDetails()
 {
  return m_errorDetailsStart;
 }
 private int m_errorDetailsStart = 1;

 public GenDataObjectList getErrorDetailsTable()
 {
   GenDataObjectList errorList = new GenDataObjectList(true, 5);
   // The start position is 1-based and must be at least 1. With the default of 1 every detail is
   // added; with a start of 3 and 5 details, indexes 2 to 4 give three rows, and a start past the
   // end gives an empty list.
   int start = getStartErrorDetails()-1; 
   int max = getMaxErrorDetailsCount();
   for (int i=start; i<max; i++)
   {
     Object obj = m_errorDetails.get(i);
     // Each element must be a Hashtable, as built by BaselineInitializer.initializeError with keys
     // SNAP_ID, DBID, INSTANCE_NUMBER, TABLE_NAME and ERROR_NUMBER.
     errorList.addItem(new DictionaryData((Hashtable)obj));
   }
   return errorList;
 }

 public void setErrorDetails( ArrayList errors )
 {
  m_errorDetails = errors;
 }

 /* Percentage of total time captured in snapshot
  * PCT_TOTAL_TIME
  */
 public int getPctTotalTime()
 {
  return m_pctTotalTime;
 }

 public void  setPctTotalTime( int pctTotalTime )
 {
  m_pctTotalTime = pctTotalTime;
 }



 public void setCreationTime( Timestamp creationTime )
 {
  m_creationTime = creationTime;
 }

 /**
  *  Expiration - snapshot expiration
  *  EXPIRATION
  *
  */
 public int getExpiration()
 {
  return m_expiration;
 }


 public void setExpiration( int expiration )
 {
  m_expiration = expiration;
 }


 /**
  * Baseline Template Name
  * TEMPLATE_NAME
  */
 public String getTemplate(  )
 {
  return m_template;
 }

 public void setTemplate( String template )
 {
  m_template = template;
 }

  /**
   * Get the Baseline name
   * @return String - the baseline name
   */
  public String getBaselineName()
  {
    // BaselineInitializer sets the name through setBaselineName, so it is stored on the parent
    // bean and not on this bean.
    return m_parentBean.getBaselineName();
  }

  /**
   * Set the Baseline name
   * @param baselineName - the baseline name
   */
  public void setBaselineName(String baselineName)
  {
    m_parentBean.setBaselineName( baselineName );
  }

  /**
   * Get the Baseline moving window size
   * @return int - The moving window size
   */
  public int getMWSize()
  {
    return m_parentBean.getMWSize();
  }

  /**
   * Set the Baseline moving window size
   * @param MWSize - The moving window size
   */
  public void setMWSize(int MWSize)
  {
    m_parentBean.setMWSize( MWSize );
  }


  public String getHeader()
  {
    // The bundle pattern is filled with the baseline name as its single argument.
    String header = getString("BSLN_VIEW_HEADER");
    FastMessageFormat format = new FastMessageFormat(header);
    Object[] input = {getBaselineName()};
    return format.format(input);
  }

    public String getReportHeader()
  {
    String header = getString("BSLN_REPORT_HEADER");
    FastMessageFormat format = new FastMessageFormat(header);
    Object[] input = {getBaselineName()};
    return format.format(input);
  }


  public String getString( String MsgID )
  {
    // The bundle is looked up on every call; a key missing from DBMsg raises
    // MissingResourceException.
    ResourceBundle rb = ResourceBundle.getBundle( DBMsg.class.getName(), m_parentBean.getLocale() );
    return rb.getString( MsgID );
  }


 /**
   * Set the instance object
   * @param oraInstance the instance object to be set
   */
  public void setInstance( OraInstance oraInstance )
  {
    m_oraInstance = oraInstance;
  }

  /**
   * Check whether this bean is initialized.
   * @return boolean.
   *  - true if this bean is initialized;
   *  - false otherwise.
   */
  public boolean isInitialized()
  {
    return m_isInitialized;
  }

  private boolean isValid()
  {
    return true;
  }

  private void _initStats()
    throws Exception
  {


    // isValid returns true, so the guard depends only on whether the baseline row has been loaded.
    if ( this.isInitialized() && isValid() )
    {
      TimeInterval m_timeInterval =
         new TimeInterval(m_parentBean.getLocale(), m_startSnapTime, m_endSnapTime);

      // Clearing keeps a repeated init from appending duplicate series. The list index must match
      // the statisticNames index, because getDivideValue and statisticNamesForDisplay are looked
      // up by position.
      m_statsIDS.clear();
      for (int i = 0; i < statisticNames.length; i++)
      {
        m_statsIDS.add( m_oraInstance.getStatistic( statisticNames[i], m_timeInterval.getInterval() ) );
      }

      m_transactions = m_oraInstance.getTransactions(m_timeInterval.getInterval());
    }

    // Runs even when statistics were not fetched; the rows are then rebuilt from whatever series
    // remain in the list, which is empty on a first call.
    _convertStatsToTable();
  }

  private void _convertStatsToTable()
    throws Exception
  {
    m_statsForTable.clear();
    for ( int i = 0; i < m_statsIDS.size(); i++ )
    {
      IntervalDataSeries ids = (IntervalDataSeries)m_statsIDS.get(i);
      Object[] obj = new Object[4];

      double divideValue = getDivideValue(i);

      obj[0] = statisticNamesForDisplay[i];
      // Column 1 is the total change over the interval, and columns 2 and 3 are the rate and the
      // value computed with the transactions series. NaN becomes 0 before scaling, or after it for
      // the total. For DB time (index 1), a diff of 12345 shows as 123.45.
      obj[1] = new Double( _replaceNaNs(ids.getDiff()/divideValue) );
      obj[2] = new Double( _replaceNaNs(ids.getRate())/ divideValue);
      obj[3] = new Double( _replaceNaNs(ids.getRate(m_transactions))/ divideValue);
      m_statsForTable.add(obj);
    }
  }

  /**
   * Replace NaNs with 0's so that sorting doesn't crap out.
   * @param data value to check for NaN
   * @return non NaN replacement for data
   */
  private double _replaceNaNs(
    double data)
  {
    // A NaN becomes 0 so that the formatted cell reads 0.00 rather than the NaN symbol.
    if (Double.isNaN(data))
    {
      data = 0.0;
    }
    return data;
  }

  public ArrayList getStatsForTable()
  {
    return m_statsForTable;
  }

  public BaselineDetailsUIDataSource getBaselineDetailsUIDataSource()
  {
    // On the first call the data source is built, and its constructor sorts m_statsForTable by
    // name in place. Later calls hand over the same list, and this method does not sort it again.
    if (m_baselineDetailsUIDataSource == null)
    {
      m_baselineDetailsDataSource = new BaselineDetailsDataSource(m_statsForTable);
      m_baselineDetailsDataSource.setLocale( m_parentBean.getLocale() );
      m_baselineDetailsUIDataSource = new BaselineDetailsUIDataSource(m_baselineDetailsDataSource);
      // The UI data source constructor sets the first visible row to -1; this resets it to the top
      // row.
      m_baselineDetailsUIDataSource.setIndexOfFirstVisibleRow(0);
    }
    else
    {
      m_baselineDetailsDataSource.setObjects(m_statsForTable);
    }
    return m_baselineDetailsUIDataSource;
  }

  /**
   * Divisor for the statistic at index i, so time values are shown
   * in seconds and the redo size in KB.
   */
  private double getDivideValue( int i )
  {    
    // These indexes are the time statistics whose display labels say seconds, so their values are
    // divided by 100. The test is tied to the order of statisticNames; inserting a name shifts
    // every index here.
    if ( i == 1 || i == 2 || i == 4 || i == 5 || i == 7 || i == 8
         || i == 22 || i == 24 || i == 26 ) 
    { 
      // seconds
      return 100;
    }
    
    // Index 13 is redo size; for example, 2048 becomes 2 in the KB column.
    if ( i == 13 ) 
      //KB
      return 1024;
    
    return 1;
  }
  
  /**
   * The position of each name is significant: getDivideValue and statisticNamesForDisplay refer to
   * these entries by index (27 entries, 0 to 26).
   */
  public static String[] statisticNames =
  {
    "user calls",
    "DB time",
    "DB cpu",
    "parse count (total)",
    "parse time elapsed",
    "parse time cpu",
    "execute count",
    "sql execute elapsed time",
    "sql execute cpu time",
    "opened cursors cumulative",
    "session logical reads",
    "physical reads",
    "physical writes",
    "redo size",
    "user commits",
    "workarea executions - optimal",
    "workarea executions - onepass",
    "workarea executions - multipass",
    "session cursor cache hits",
    "user rollbacks",
    "db block changes",
    "global cache cr blocks received",
    "global cache cr block receive time",
    "global cache current blocks received",
    "global cache current block receive time",
    "global cache gets",
    "global cache get time"
  };

  
  /**
   * Has one label per statisticNames entry, at the same index. Unchanged names are copied from
   * statisticNames, which is declared first and so is already initialized when this array is
   * built.
   */
  public static String[] statisticNamesForDisplay =
  {
    statisticNames[0],
    "DB time (seconds)",
    "DB cpu (seconds)",
    statisticNames[3],
    "parse time elapsed (seconds)",
    "parse time cpu (seconds)",
    statisticNames[6],
    "sql execute elapsed time (seconds)",
    "sql execute cpu time (seconds)",
    statisticNames[9],
    statisticNames[10],
    statisticNames[11],
    statisticNames[12],
    "redo size (KB)",
    statisticNames[14],
    statisticNames[15],
    statisticNames[16],
    statisticNames[17],
    statisticNames[18],
    statisticNames[19],
    statisticNames[20],
    statisticNames[21],
    "global cache cr block receive time (seconds)",
    statisticNames[23],       
    "global cache current block receive time (seconds)",
    statisticNames[25],
    "global cache get time (seconds)"
  };


  /**
   * Taken from the parent bean in the constructor and replaceable through setInstance. Supplies
   * the statistics series as well as the DB id and instance number for the report.
   */
  protected OraInstance m_oraInstance;
  protected boolean m_isInitialized = false;
  protected BaselineDetailsUIDataSource m_baselineDetailsUIDataSource;
  protected BaselineDetailsDataSource m_baselineDetailsDataSource;

  private int     m_baselineID;
  private String  m_baselineType;
  private int     m_baselineTypeID;
  private int     m_startSnapID;
  private int     m_endSnapID;
  private Timestamp m_startSnapTime;
  private Timestamp m_endSnapTime;
  private String  m_shutDown;
  private int    m_errorCount;
  private int     m_pctTotalTime;
  private Timestamp m_creationTime;
  private int     m_expiration;
  private boolean  m_adaptiveThresholdsEnable;
  private String   m_template;
  /**
   * Holds one IntervalDataSeries per statistic, in statisticNames order.
   */
  private ArrayList m_statsIDS = new ArrayList();
  /**
   * Holds one Object[4] row per statistic. The same list object is shared with the table data
   * source.
   */
  private ArrayList m_statsForTable = new ArrayList();
  private Hashtable  m_errors = new Hashtable();
  private ArrayList m_errorDetails = new ArrayList();
  /**
   * The transactions series, passed to getRate to fill the per-transaction column.
   */
  private IntervalDataSeries m_transactions;
  private BaselineBean  m_parentBean = null;
  protected EMConnection  m_connection = null;
  /**
   * Stays null until a report query completes; initAwrReport resets it to null on failure.
   */
  private StringBuffer m_report = null;

  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.awrbaseline");

  /**
   * Built on first call and cached. If the query failed, m_report stays null and the error
   * message is returned instead.
   */
  public String getAwrReport() 
  {
    if (m_report == null) 
    {
      // initAwrReport sets m_report and returns null on success, or returns an error message and
      // leaves m_report null. A failed report is therefore queried again on the next call.
      String error = initAwrReport();
      if (m_report == null)
      {
        return error;
      }
    }
    return m_report.toString();
  }
  
  public boolean isAwrReportInitialized() 
  {
    return (m_report != null);
  }
  
   public String initAwrReport()
  {
      String result = null;
      PreparedStatement sqlStmt = null;
      ResultSet resultSet = null;

	      try 
        {
	          // The connection is set only by init; before init this exception is caught below and
	          // turned into the returned message.
	          if (m_connection == null)
        	  {
	            throw new SQLException("No database connection");
	          }
          
        	  sqlStmt = m_connection.prepareStatement(
        	    "select output from table(dbms_workload_repository.awr_report_html(?, ?, ?, ?))"
        	    );  
        	  
        	  // The DB id and instance number come from the OraInstance, and the snapshot range
        	  // comes from the values the initializer loaded.
        	  sqlStmt.setLong(1, m_oraInstance.getDbId() );
        	  sqlStmt.setInt(2, m_oraInstance.getInstanceNumber() );
        	  sqlStmt.setInt( 3, m_startSnapID );
        	  sqlStmt.setInt( 4, m_endSnapID );
      	
        	  resultSet = sqlStmt.executeQuery();
      	
        	  // The buffer is created before any rows are read; if reading fails, the catch block
        	  // resets it so a partial report is never cached.
        	  m_report = new StringBuffer();
        	  while(resultSet.next())
      	    {
        	    String s = resultSet.getString(1);
        	    if (s == null) 
        	    {
        	      // A null output row becomes a single space, so every row still contributes one
        	      // line ending in a newline.
        	      s = " ";
        	    }
        	    m_report.append(s).append("\n");
        	  }
	      }
	      catch (SQLException e) 
        {
	        s_log.error(e,e);
	        m_report = null;
      	  
	        // The returned text is derived from the SQL error message by AdvisorTasksController in
	        // the parent's locale; the exception itself is only logged.
	        result = AdvisorTasksController.enhanceMessage(e.getMessage(),"8.0",m_parentBean.getLocale());
	      } 
        finally
	      {
	        // Closes the statement and result set whether the query succeeded or failed.
	        JDBCUtil.close(sqlStmt, resultSet);
	      }

      return result;
  }
  
  public String getStartIdString()
  {
    return (new Integer(m_startSnapID)).toString();
  }

	public String getEndIdString()
  {
    return (new Integer(m_endSnapID)).toString();
  }


  public Hashtable getErrors()
  {
    return m_errors;
  }

  public boolean getNoErrors()
  {
    // A null table and an empty table both count as no errors.
    return ( m_errors == null || m_errors.size() == 0 );
  }

  
}
