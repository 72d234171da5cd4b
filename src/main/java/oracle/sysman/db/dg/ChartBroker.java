/*
 * Supplies the data behind a standby configuration's rate charts and its log status table.
 * updateData refreshes each database's log information and apply status through m_configImpl. The
 * chart getters then turn successive readings into rates, and append timestamped rows to rolling
 * vectors held by this object. LogStatusData builds table rows from the same DBInfo objects and
 * averages those vectors per database. Rates are differences between consecutive calls, so each
 * chart getter changes state, and initSetup must have loaded the log sizes before apply rates can
 * be nonzero.
 */
package oracle.sysman.db.dg;

import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * This bean provides values for the apply rate and archive rate charts.
 */
public class ChartBroker extends ChartBean
{
  /**
   * Limit on rows in each rolling vector, counted over all databases together; because addUpToMax
   * removes only when the size is already above it, a full vector holds MAX_DATA_POINTS + 1 rows.
   */
  public static final int MAX_DATA_POINTS = 60;
  /**
   * Last cumulative redo total, shared by getArchiveRate and getArchiveRate10i; zero means no
   * baseline yet, so the first call after it is zero returns 0.0.
   */
  private double previous = 0.0 ;
  /**
   * Largest online log size in bytes, loaded by initSetup; getApplyRate scales percentages by it,
   * so while it is 0 every apply rate comes out 0.
   */
  private double byteSize = 0.0;
  /**
   * Largest archived log block size, multiplied by an instance's total size in getApplyRate when
   * apply has moved to the next log.
   */
  private int logSize = 0;
  /**
   * Rolling rows of {database name, Date timestamp, Double rate}, appended by the chart getters
   * and averaged by LogStatusData.calculateRate.
   */
  private Vector applyRateData = new Vector();
  private Vector archiveRateData = new Vector();
  /**
   * Set by setEMConnection; while false, getArchiveRateChart adds no rows.
   */
  private boolean primaryConnectionValid = false;

  /**
   * Reads a cumulative counter, so getArchiveRate must difference two readings to get a rate.
   */
  private static String  archiveRateSQL = "select value from v$sysstat where name = 'redo size'";
  private static String  sizeSQL = "select max(block_size) from v$archived_log where dest_id=1";
  private static String  byteSQL = "select max(bytes) from v$log";
  private static String  currentLogSQL =
      "SELECT  le.leseq, 100*cp.cpodr_bno/LE.lesiz from x$kcccp cp,x$kccle le WHERE  LE.leseq =CP.cpodr_seq";
  private static String  physicalStatus =
      "select sequence#,status,block#,blocks from v$managed_standby where process like 'MRP%'";
  private static String  logicalAppliedSCN =
      "select applied_scn from SYS.dba_logstdby_progress";
  private static String  logicalStatus =
      "select a.applied_scn, b.first_change#, b.next_change#, b.sequence# from " +
      "SYS.dba_logstdby_progress a," +
      "   SYSTEM.LOGMNR_LOG$ b where sequence# = " +
      "(select min(sequence#) from SYSTEM.LOGMNR_LOG$ where session# = 1 and " +
      "(next_change#) > (select applied_scn from SYS.dba_logstdby_progress))";

  /**
   * Holds the table most recently built by getLogStatus.
   */
  private LogStatusData logStatus = null;

  public ChartBroker(ConfigBean configBean)
  {
    super(configBean);
  }

  public void setEMConnection(EMConnection conn)
  {
    // The base class stores the connection first, so the checks below see the new m_conn; if
    // either field is null the flag keeps its earlier value.
    super.setEMConnection(conn);
    if (m_configInfo == null || m_conn == null)
      return;
    // 10i configurations skip the primary check and always allow archive rates.
    if (m_configInfo.is10i())
    {
      primaryConnectionValid = true;
      return;
    }
    else
      primaryConnectionValid = StandbyUtil.isConnectedToPrimary(m_configBean);
    if (!primaryConnectionValid)
      StandbyUtil.logger.error("ChartBean.setEMConnection: not connected to primary, archive rate not available.");
  }

  public String getChartWidth()
  {
    return m_configBean.getChartWidth();
  }

  public String getChartHeight()
  {
    return m_configBean.getChartHeight();
  }

  public String getChartLegendPosition()
  {
    return m_configBean.getChartLegendPosition();
  }

  public String getPerfTitle()
  {
    HttpServletRequest request = m_pageInfo.getServletRequest();
    return StandbyUtil.formatOEMTitle(request, getPerfHeader());
  }

  /**
   * The status chart is shown only when a connection exists and its version is 10.0.0 or higher.
   */
  public boolean getShowStatusChart()
  {
    if (m_conn != null)
      return m_conn.isVersionEqualOrHigher("10.0.0");

    return false;
  }

  /**
   * Clears the accumulated total size on every valid standby, the same value getApplyRate reads
   * and then zeroes.
   */
  public void resetBeanInfo()
  {
    if (m_configInfo == null)
      return;
    Enumeration theEnum = m_configInfo.getDBEnum();
    while(theEnum.hasMoreElements())
    {
      DBInfo dbInfo = (DBInfo) theEnum.nextElement();
      if (!dbInfo.isPrimary() && dbInfo.isDBValid())
        dbInfo.resetTotalSize();
    }
  }

  public void initSetup()
  {
    // Zero means not loaded yet, so a query that returns 0 is simply repeated on the next call.
    if ( logSize == 0 )
    {
      logSize = getIntValue( sizeSQL ); 
    }
    if ( byteSize == 0 )
    {
      byteSize = getDValue( byteSQL ); 
    }
  }


  /**
   *  Updates the log information and log apply status of every database
   *  in the configuration.
   */
  public void updateData()
  {
    if (m_configInfo == null)
      return;

    // Remembers the current database name so the catch below can report which database failed.
    String name = "";
    try
    {
      // A failure here is only logged; the per-database loop still runs.
      if (m_configInfo.is10i())
        m_configImpl.getPDLandRNA(m_configInfo);
    }
    catch(VxxStandbyException e) 
    {
      StandbyUtil.logger.error( "ChartBean Standby Exception:"+
                                  e.getMessage());
    }

    Enumeration theEnum = m_configInfo.getDBEnum();
    while(theEnum.hasMoreElements())
    {
      // Each database has its own try, so one failing member does not stop the rest; errors also
      // go to the page through handleError.
      try
      {
        DBInfo dbInfo = (DBInfo) theEnum.nextElement();
        name = dbInfo.getName();
        m_configImpl.updateLogInfo(dbInfo);
        if (!dbInfo.isPrimary())
          getLogApplyStatus(dbInfo);
        else
          updatePrimaryInfo(dbInfo);
      }
      catch(VxxStandbyException e) 
      {
        StandbyUtil.logger.error( "ChartBean Standby Exception:"+
                                  e.getMessage());
        StandbyUtil.handleError(m_pageInfo, e, name, m_DGBundle);
      }
    }

    // Test data is gathered only while a test is running, and its failures are logged at info
    // level only.
    if (m_configBean.isTestRunning())
    {
      theEnum = m_configInfo.getDBEnum();
      while(theEnum.hasMoreElements())
      {
        try
        {
          DBInfo dbInfo = (DBInfo) theEnum.nextElement();
          getTestData(dbInfo);
        }
        catch(VxxStandbyException e)
        {
          if (StandbyUtil.logger.isInfoEnabled())
            StandbyUtil.logger.info( "ChartBean Test Exception:"+
                                    e.getMessage());
        }
      }
    }
  }

  /**
   * Sets the log status of the single instance, or of every instance of a multithreaded primary,
   * to the database error string when the database is invalid and otherwise to the localized
   * current-log text.
   */
  private void updatePrimaryInfo(DBInfo dbInfo) throws VxxStandbyException
  {
    if (!dbInfo.isMultiThreadedPrimary())
    {
      InstanceInfo instInfo = dbInfo.getSingleInstance();
      if (!dbInfo.isDBValid())
        instInfo.setLogStatus(dbInfo.getErrorString());
      else
        instInfo.setLogStatus(m_DGBundle.getString("CURRENT_LOG"));
    }
    else
    {
      Vector instanceList = dbInfo.getInstanceList();
      for(int i = 0; i < instanceList.size(); i++)
      {
        InstanceInfo instInfo = (InstanceInfo)instanceList.elementAt(i);
        if (!dbInfo.isDBValid())
          instInfo.setLogStatus(dbInfo.getErrorString());
        else
          instInfo.setLogStatus(m_DGBundle.getString("CURRENT_LOG"));
      }
    }
  }

  /**
   * Only 10i standbys are handled; the property is read as "thread,log,status,percent", for
   * example "1,42,APPLYING_LOG,37.5" gives percent 37.5, log "42" and the localized applying text.
   */
  private void getLogApplyStatus(DBInfo dbInfo) throws VxxStandbyException
  {
    if (!dbInfo.is10i())
      return;

    // On RAC the instance that actually applies redo is used instead, and without one nothing is
    // updated.
    InstanceInfo instInfo = dbInfo.getSingleInstance();
    if (dbInfo.isRAC())
    {
      instInfo = dbInfo.getActualApplyInstanceInfo();
      if (instInfo == null)
      {
        StandbyUtil.logger.error("ChartBean.getLogApplyStatus: no apply instance...");
        return;
      }
    }

    String prop =
        m_configImpl.getMemberProperty("LogApplyStatus", dbInfo, m_conn);

    // A missing property puts the database error string in the status and leaves percent and
    // current log as they were.
    if (prop == null || prop.equals(""))
    {
      if (StandbyUtil.logger.isInfoEnabled())
        StandbyUtil.logger.info( "ConfigImpl::getLogApplyStatus: no value");
      instInfo.setLogStatus(dbInfo.getErrorString());
      return;
    }
    // Fewer than four tokens make nextToken throw NoSuchElementException, which this method does
    // not catch.
    StringTokenizer tokenizer = new StringTokenizer(prop, ",");
    String thread = tokenizer.nextToken();
    String log = tokenizer.nextToken();
    String status = tokenizer.nextToken();
    String percent = tokenizer.nextToken();
    
    // A non-numeric percent is logged and leaves the old percentage, while status and log are
    // still updated.
    try 
    {
      if (percent != null && !percent.equals("") )
      {
        double val = (Double.valueOf(percent)).doubleValue();
        instInfo.setPercentCompleted(val);
      }
    }
    catch (NumberFormatException nfe)
    {
      StandbyUtil.logger.error(
              "ConfigImpl::getLogApplyStatus: NumberFormatException");
    }
    // The two known codes map to bundle text; any other code goes through FormatString.
    if (status.equalsIgnoreCase("WAIT_FOR_LOG"))
      status = m_DGBundle.getString("WAITING_FOR_LOG");
    else if (status.equalsIgnoreCase("APPLYING_LOG"))
      status = m_DGBundle.getString("APPLYING_LOG");
    else
      status = StandbyUtil.FormatString(status);

    // With a multithreaded primary the thread number is appended, since log numbers repeat across
    // threads.
    if (m_configInfo.getPrimary().isMultiThreadedPrimary())
    {
      Object theArguments[] = {thread};
      status = status +
               StandbyUtil.getMessage("FROM_THREAD", theArguments, m_DGBundle);
    }
    instInfo.setLogStatus(status);
    instInfo.setCurrentLog(log);
  }

  /**
   * Rebuilt from scratch on each call: one row per enabled standby whose two values are both
   * non-negative.
   */
  public SimpleChartDataSource getApplyBehindChart()
  {
    Vector data = new Vector();
    if (m_configInfo != null)
    {
      Enumeration theEnum = m_configInfo.getDBEnum();
      while(theEnum.hasMoreElements())
      {
        DBInfo dbInfo = (DBInfo) theEnum.nextElement();
        if (dbInfo.isPrimary() || (! dbInfo.isEnabled()))
          continue;

        double pdl = dbInfo.getPotentialDataLoss();
        double aad = dbInfo.getActualApplyDelay();
        if (pdl >= 0.0 && aad >= 0.0)
        {
          Object row[] = new Object[] {dbInfo.getName(),
                                       new Double(pdl), new Double(aad)};
          data.add(row);
        }
      }
    }
    try
    {
      // Any exception from the data source is discarded and null is returned.
      return new SimpleChartDataSource(data);
    }
    catch (Exception e)
    {}
    return null;
  }

  /**
   * Each call computes one new rate per standby and appends it, so calling this twice per refresh
   * adds extra rows and resets the total sizes that getApplyRate uses.
   */
  public SimpleChartDataSource getApplyRateChart()
  {
    if (m_configInfo != null)
    {
      Enumeration theEnum = m_configInfo.getDBEnum();
      while(theEnum.hasMoreElements())
      {
        DBInfo dbInfo = (DBInfo) theEnum.nextElement();
        if (dbInfo.isPrimary())
          continue;

        double rate = getApplyRate(dbInfo);
        if (StandbyUtil.logger.isInfoEnabled())
          StandbyUtil.logger.info( "Apply Rate: "+rate);
        // Rows stamped with m_timeStamp let calculateRate later divide by elapsed time.
        if (rate >= 0.0)
        {
          Object row[] = new Object[] { dbInfo.getName(),
                                        m_timeStamp,
                                        new Double(rate)};
          addUpToMax(applyRateData, row);
        }
      }
    }

    try
    {
      return new SimpleChartDataSource(applyRateData);
    }
    catch (Exception e)
    {
      StandbyUtil.logger.error( "ChartBean.getApplyRateChart exception: " + e);
    }
    return null;
  }

  /**
   * Only primaries are charted; 10i reads the member property summed over threads, older versions
   * query the redo counter directly.
   */
  public SimpleChartDataSource getArchiveRateChart()
  {
    if (m_configInfo != null && primaryConnectionValid)
    {
      Enumeration theEnum = m_configInfo.getDBEnum();
      while(theEnum.hasMoreElements())
      {
        DBInfo dbInfo = (DBInfo) theEnum.nextElement();
        if (!dbInfo.isPrimary())
          continue;

        double rate = 0.0;
        if (dbInfo.is10i())
          rate = getArchiveRate10i(dbInfo);
        else
          rate = getArchiveRate();

        if (StandbyUtil.logger.isInfoEnabled())
          StandbyUtil.logger.info( "Archive Rate: "+rate);
        if (rate >= 0.0)
        {
          Object row[] = new Object[] { dbInfo.getName(), m_timeStamp,
                                        new Double(rate)};
          addUpToMax(archiveRateData, row);
        }
      }
    }

    try
    {
      return new SimpleChartDataSource(archiveRateData);
    }
    catch (Exception e)
    {
      StandbyUtil.logger.error( "ChartBean.getArchiveRateChart exception: " + e);
    }
    return null;
  }

  /**
   * At size 60 a row is added giving 61; at 61 the oldest is dropped and the new one added, so the
   * size stays 61.
   */
  public void addUpToMax(Vector vec, Object row)
  {
    if (vec.size() > MAX_DATA_POINTS)
      vec.removeElementAt(0);
    vec.add(row);
  }

  public String getTimeStamp()
  {
    return StandbyUtil.getPageRefreshTS(m_DGBundle, m_configBean.getLocale());
  }

  /**
   * Example: previous 10,485,760 and current 15,728,640 give 5,242,880 / 1024 / 1024 = 5.0,
   * rounded to two decimals by rint(val*100)/100; this is per call interval, not per second.
   */
  public double getArchiveRate()
  {
    double val = 0.0;
    double current = getDValue( archiveRateSQL );
    if ( previous > 0.0 )
    {
      val = (current - previous)/1024/1024;
      val = (java.lang.Math.rint(val*100))/100;
    }
    previous = current;
    return val;
  }


  /**
   * The property is read as "thread,bytes" pairs; for example "1,5000,2,3000" gives current 8000,
   * and with previous 6000 the result is 2000 / 1000 = 2.0.
   */
  public double getArchiveRate10i(DBInfo dbInfo)
  {
    double val = 0.0;
    double current = 0.0;
    String prop = "";

    try 
    {
      prop =
          m_configImpl.getMemberProperty("RedoGenerated", dbInfo, m_conn);

      // Every early 0.0 return leaves previous unchanged, so the next good reading is compared
      // with the last good one.
      if ( prop == null || prop.length() == 0 )
      {
        StandbyUtil.logger.error(
                  "ChartBean::getArchiveRate: RedoGenerated not returned " );
        return 0.0;
      }
    }
    catch(VxxStandbyException e) 
    {
      StandbyUtil.logger.error(
                  "ChartBean::getArchiveRate: Standby Exception:"+
                              e.getMessage());
      return 0.0;
    }

    StringTokenizer tokenizer = new StringTokenizer(prop, ",");
    // An odd number of tokens makes the second nextToken throw NoSuchElementException.
    while (tokenizer.hasMoreTokens())
    {
      tokenizer.nextToken(); // skip the thread number.
      String value = tokenizer.nextToken(); // this is the redo in bytes.
      try
      {
        current += (Double.valueOf(value)).doubleValue();
      }
      catch (NumberFormatException nfe)
      {
        StandbyUtil.logger.error(
                  "ChartBean::getArchiveRate: NumberFormatException");
        return 0.0;
      }
    }

    if ( previous > 0.0 )
    {
      // Rounded to three decimals; because previous is shared with getArchiveRate, mixing both
      // paths would compare unrelated totals.
      val = ( current - previous )/1000;
      val = (java.lang.Math.rint(val*1000))/1000;
    }
    previous = current;
    return val;
  }

  /**
   * Starts at 160 pixels and adds 30 per database beyond four: six databases give 160 + 2*30 =
   * 220.
   */
  public String getApplyRateHeight()
  {
    int height = 160;
    if ((m_configInfo!=null)&&(m_configInfo.getDBSize() > 4))
    {
      height = height + (m_configInfo.getDBSize()-4)*30;
    }
    return Integer.toString(height);
  }

  /**
   * Turns the change in percent applied between two refreshes into megabytes, using the previous
   * and current log numbers and percentages stored on the instance.
   */
  public double getApplyRate(DBInfo dbInfo)
  {

    InstanceInfo instInfo = dbInfo.getSingleInstance();
    if (dbInfo.isRAC()) {
      instInfo = dbInfo.getActualApplyInstanceInfo();
    }
    if (instInfo == null)
    {
      StandbyUtil.logger.error(
                  "ChartBean.getApplyRate: no instance...");
      return 0.0;
    }
    double val = 0.0;
    if (instInfo.getLogStatus() != null)
    {
      double curr = instInfo.getPercentCompleted();
      double prev = instInfo.getPrevPercentCompleted();
      int prevLog = 0;
      int currLog = 0;
      // Log names that are not plain numbers leave the log numbers at 0.
      try 
      { 
        prevLog = Integer.parseInt( instInfo.getPrevCurrentLog() );
        currLog = Integer.parseInt( instInfo.getCurrentLog() );
      }
      catch ( NumberFormatException e ) 
      { }
      if ( prevLog == 0 )
      { return 0.0; }
    
      // Same log: curr 60, prev 40 and byteSize 104,857,600 give 0.2 * 104,857,600 / 1,048,576 =
      // 20.0.
      if ( prevLog == currLog )
      { 
         val = (( curr - prev )/100 * byteSize )/1024/1024; 
         val = (java.lang.Math.rint(val*100))/100;
      }
      else if ( (prevLog + 1) == currLog )
      { 
        double lastByteSize = instInfo.getTotalSize() * logSize;
        double prevVal = (( lastByteSize/byteSize - prev/100 )*byteSize
                          )/1024/1024;
        val = (( curr/100 ) * byteSize )/1024/1024;
        val = val + prevVal;
        val = (java.lang.Math.rint(val*100))/100;
      }
    }
    // Zeroes the total size after each calculation.
    instInfo.setTotalSize(0);
    return val;
  }

  /**
   * Builds a new table on every call, reading the current rolling vectors.
   */
  public LogStatusData getLogStatus()
  {
    return (logStatus = new LogStatusData(this) );
  }

  /**
   * Uses the DNRMB key instead of DNRL when the primary is 10i; getTitleRNA does the same with
   * DNAMB and DNAL.
   */
  public String getTitlePDL()
  {
    String title = m_DGBundle.getString("DNRL");
    if (m_configInfo != null)
    {
      DBInfo primary = m_configInfo.getPrimary();
      if (primary != null && primary.is10i())
        title = m_DGBundle.getString("DNRMB");
    }
    return title;
  }

  public String getTitleRNA()
  {
    String title = m_DGBundle.getString("DNAL");
    if (m_configInfo != null)
    {
      DBInfo primary = m_configInfo.getPrimary();
      if (primary != null && primary.is10i())
        title = m_DGBundle.getString("DNAMB");
    }
    return title;
  }

  /**
   * One table row as strings, returned field by field by getDataAt.
   */
  private class LogStatusEntry
  {
    public String name;
    public String role;
    public String status;
    public String log;
    public String rate;
    public String percent;
    public String info;

    public LogStatusEntry(String name, String role, String status, String log,
                          String rate, String percent, String info)
    {
      this.name = name;
      this.role = role;
      this.status = status;
      this.log = log;
      this.rate = rate;
      this.percent = percent;
      this.info = info;
    }
  }

  /**
   * Table source whose column constants index both m_columnNames and the fields of each entry; the
   * test column exists only while a test runs.
   */
  private class LogStatusData extends SimpleTableUIDataSource
  {
    public static final int NAME_COLUMN_INDEX = 0;
    public static final int ROLE_COLUMN_INDEX = 1;
    public static final int LOG_STATUS_COLUMN_INDEX = 2;
    public static final int LOG_NUMBER_COLUMN_INDEX = 3;
    public static final int PERCENT_COLUMN_INDEX = 4;
    public static final int RATE_COLUMN_INDEX = 5;
    public static final int TEST_COLUMN_INDEX = 6;
    public static final int MAX_COLS = 6;

    private Vector dbList = new Vector();
    private ConfigInfo config = null;
    private ChartBroker bean = null;
    private ConfigBean configBean = null;
    public String[] m_columnNames;
    private Vector logStatusEntries = new Vector();

    /**
     * The column names are built even without a configuration, so getColumnCount works, and with a
     * null config the table has no rows.
     */
    LogStatusData(ChartBroker _bean)
    {
      bean = _bean;
      config = bean.m_configInfo;
      configBean = bean.m_configBean;
      initializeStrings();

      if (config == null)
        return;

      dbList = config.getDBList();
      setTwoDDataSource(this);
      refreshData();
    }

    public ConfigInfo getConfig()
    {
      return config;
    }

    public int getColumnCount()
    {
      return m_columnNames.length;
    }

    /**
     * columnTypes has seven entries, one for each possible column including the test column.
     */
    public int getColumnType(int columnIndex)
    {
      return columnTypes[columnIndex];
    }

    public String[] getColumnNames()
    {
      return m_columnNames;
    }

    public int getColumnSortingStatus(int columnIndex)
    {
      return 0;
    }

    public int getRowCount()
    {
      return logStatusEntries.size();
    }

    /**
     * Averages one database's rows: the sum of their rates divided by the milliseconds between its
     * first and last timestamps, times 1,000,000; rates 2, 3 and 5 over 120,000 ms give 83.33,
     * shown as "83.0".
     */
    public String calculateRate(Vector data, String dbName)
    {
      String ret = m_DGBundle.getString("NOT_APPLICABLE");
      double totalBytes = 0.0;
      Date firstTime = null;
      int size = data.size();
      if (size == 0)
        return ret;

      firstTime = new Date(0);
      Date lastTime = new Date(0);

      for(int i = 0; i < size; i++)
      {
        Object[] row = (Object[])data.elementAt(i);
        String name = (String)row[0];
        Date timeStamp = (Date)row[1];
        Double rate = (Double)row[2];
        if (dbName.equals(name))
        {
          // A Date of 0 marks "no row yet", so a lone row, or rows sharing one timestamp, leave
          // totalTime 0 and the result is NOT_APPLICABLE.
          if (firstTime.getTime() == 0)
            firstTime = timeStamp;
          lastTime = timeStamp;
          totalBytes += rate.doubleValue();
        }
      }
      long totalTime = lastTime.getTime() - firstTime.getTime();
      if (totalTime > 0)
      {
        double rate = totalBytes/totalTime * 1000 * 1000;
        ret = Double.toString(Math.rint(rate));
      }
      return ret;
    }

    private String getTestData(DBInfo dbInfo)
    {
      return dbInfo.transactions;
    }

    /**
     * Rebuilds every row from dbList on each call.
     */
    public void refreshData()
    {
      logStatusEntries = new Vector();
      for(int i = 0; i < dbList.size(); i++)
      {
        DBInfo dbInfo = (DBInfo)dbList.elementAt(i);
        // A multithreaded primary gets one row per current log, taking thread, log and percent
        // from elements 0, 1 and 2 of each row.
        if (dbInfo.isPrimary() && dbInfo.isMultiThreadedPrimary())
        {
          Vector currentRAClogs = dbInfo.getCurrentLogs();
          for(int j = 0; j < currentRAClogs.size(); j++)
          {
            String rowData[] = (String[])currentRAClogs.elementAt(j);
            Object argsp[] = {rowData[0]};
            String thread =
                    StandbyUtil.getMessage("THREAD1", argsp, m_DGBundle);
            logStatusEntries.add(new LogStatusEntry(dbInfo.getName(),
                        dbInfo.getTypeString(), m_DGBundle.getString("CURRENT_LOG")+
                        thread,
                        rowData[1], calculateRate(bean.archiveRateData, dbInfo.getName()),
                        rowData[2], getTestData(dbInfo)));
          }
        }
        else
        {
          InstanceInfo instInfo = dbInfo.getSingleInstance();
          if (dbInfo.isRAC())
            instInfo = dbInfo.getActualApplyInstanceInfo();

          if (instInfo != null)
          {
            String percent = "";
            double value = instInfo.getPercentCompleted();
            // Zero or negative percentages are shown blank.
            if (value > 0)
              percent = Double.toString(value);

            // Primaries are averaged over archive-rate rows and standbys over apply-rate rows.
            Vector data = bean.applyRateData;
            if (dbInfo.isPrimary())
              data = bean.archiveRateData;
            logStatusEntries.add(new LogStatusEntry(dbInfo.getName(),
                        dbInfo.getTypeString(), instInfo.getLogStatus(),
                        instInfo.getCurrentLog(),
                        calculateRate(data, dbInfo.getName()),
                        percent ,getTestData(dbInfo)));
          }
          else
            StandbyUtil.logger.error( "ChartBean:refreshData: no instance.");
        }
      }
    }


    /**
     * An unknown column gives null, while a row index out of range makes elementAt throw.
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
      LogStatusEntry entry = (LogStatusEntry)logStatusEntries.elementAt(rowIndex);
      switch(columnIndex)
      {
      case NAME_COLUMN_INDEX:
        return entry.name;
      case ROLE_COLUMN_INDEX:
        return entry.role;
      case LOG_STATUS_COLUMN_INDEX:
        return entry.status;
      case LOG_NUMBER_COLUMN_INDEX:
        return entry.log;
      case PERCENT_COLUMN_INDEX:
        return entry.percent;
      case RATE_COLUMN_INDEX:
        return entry.rate;
      case TEST_COLUMN_INDEX:
        return entry.info;
      }
      return null;
    }

    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
      return true;
    }

    private int[] sortingStatus = { 1, 1, 1, 1, 1, 1, 1 };

    public final int[] columnTypes = { 0, 0, 0, 0, 1, 1, 1 };

    public int getMaximumLength(int i)
    {
      return 5;
    }

    /**
     * With a test running the array grows to seven so the test column fits at index 6.
     */
    private void initializeStrings()
    {
      int max = MAX_COLS;
      if (configBean.isTestRunning())
        max++;
      m_columnNames = new String[max];
      m_columnNames[NAME_COLUMN_INDEX] = m_DGBundle.getString("NAME");
      m_columnNames[ROLE_COLUMN_INDEX] = m_DGBundle.getString("ROLE");
      m_columnNames[LOG_STATUS_COLUMN_INDEX] = m_DGBundle.getString("STATUS");
      m_columnNames[LOG_NUMBER_COLUMN_INDEX] =
              m_DGBundle.getString("LFD_LOG_COL");
      m_columnNames[PERCENT_COLUMN_INDEX] =
          m_DGBundle.getString("PERCENT_COMPLETED");
      m_columnNames[RATE_COLUMN_INDEX] = m_DGBundle.getString("PERF_REDO_RATE");
      if (configBean.isTestRunning())
        m_columnNames[TEST_COLUMN_INDEX] =
            m_DGBundle.getString("TEST_APP_DATA");
    }
  }
}
