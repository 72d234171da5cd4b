/*
 * Loads disk group I/O history from the repository metric tables and turns it into chart data for
 * one disk group. It uses a daily form, or an hourly form when the time option is "last24Hr".
 * getMetricColumn queries one metric column across the disk group's ASM instances, and
 * getRawMetrics pairs the read and write results into read, write and total series. initialize27
 * runs one three-way UNION query per chart (response time, throughput, IOPS, IO size), with binds
 * from getSqlBindings, and stores the rows in four inherited lists. The four chart getters copy
 * those lists into SimpleChartDataSource objects. Both query paths reset the shared m_dateFormat
 * to match their SQL timestamp format before parsing.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleResultSet;
import oracle.sql.NUMBER;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DiskGroupHistPerfBean extends HistPerfBean
{

  /**
   * Parent health bean that supplies the refresh choice, names, locale, cluster flag and the
   * DiskGroup whose instances getMetricColumn queries; it stays null after the no-argument
   * constructor.
   */
  private DiskGroupHealth m_dgHealthBean = null;
  /**
   * ASM target name, bound as target_name in the mgmt$metric queries and used as the fallback
   * IN-list instance in getMetricColumn.
   */
  protected String m_asmTargetName = null;
  /**
   * Disk group name, matched against key_part_2 in getMetricColumn and against key_value in
   * getMetricSql.
   */
  protected String m_dgTargetName = null;
  /**
   * Bound as metric_name by getSqlBindings; the parent constructor sets it to
   * DiskGroup_Performance.
   */
  protected String m_metricName = null;
  //Bind values for the SQL built by getMetricSql
  protected Vector m_sqlBindings = null;

  /**
   * Leaves m_dgHealthBean and this class's name fields null, while getMetricColumn reads the disk
   * group through m_dgHealthBean.
   */
  public DiskGroupHistPerfBean()
  {
    super();     
  }

  /**
   * Copies the parent's settings; the inherited m_targetName is set to the ASM target, not the
   * disk group, so the cluster branch of getMetricColumn filters on the ASM target name.
   */
  public DiskGroupHistPerfBean(DiskGroupHealth parent) 
  {
    m_dgHealthBean = parent;
    m_timeOption = m_dgHealthBean.getRefreshChoice();

    m_dgTargetName = m_dgHealthBean.getTargetName();
    m_locale = m_dgHealthBean.getLocale();

    m_asmTargetName = m_dgHealthBean.getAsmTargetName();
    m_targetName  = m_asmTargetName;
    m_metricName = "DiskGroup_Performance";

    m_isCluster = m_dgHealthBean.isCluster();
  }

  /**
   * Changes the metric_name that getSqlBindings binds on later initialize27 calls.
   */
  public void  setMetricName(String metricName)
  {
    m_metricName = metricName;
  }

  protected String getMetricName()
  {
    return m_metricName;
  }

  protected String getASMTargetName()
  {
    return m_asmTargetName;
  }
  
  /**
   * Maps a key of read, write or total and a chart type of response, size, iops or throughput to a
   * metric column, then returns that column's localized label; for example ("read", "iops") gives
   * toNLSString("reads_ps"). Any other pair returns the key itself, not localized.
   */
  protected  String getPerformanceMetrcsName(String key, String type)
  {
    if ("response".equals(type))
    {
      if ("read".equals(key))
      {
        return  toNLSString("read_response_time");
      }
      else if ("write".equals(key))
      {
        return  toNLSString("write_response_time");
      }
      else if ("total".equals(key))
      {
        return  toNLSString("io_response_time");
      }
    }
    else if ("size".equals(type))
    {
      if ("read".equals(key))
      {
        return  toNLSString("read_size");
      }
      else if ("write".equals(key))
      {
        return  toNLSString("write_size");
      }
      else if ("total".equals(key))
      {
        return  toNLSString("io_size");
      }
    }
    else if ("iops".equals(type))
    {
      if ("read".equals(key))
      {
        return  toNLSString("reads_ps");
      }
      else if ("write".equals(key))
      {
        return  toNLSString("writes_ps");
      }
      else if ("total".equals(key))
      {
        return  toNLSString("io_ps");
      }
    }
    else if ("throughput".equals(type))
    {
      if ("read".equals(key))
      {
        return  toNLSString("read_throughput");
      }
      else if ("write".equals(key))
      {
        return  toNLSString("write_throughput");
      }
      else if ("total".equals(key))
      {
        return  toNLSString("io_throughput");
      }
    }
      
    return key;
            
  }

  /**
   * Ignores the map and always returns total, read, write in that order, the same order as the
   * column arrays below.
   */
  protected  Object[] getKeysAsArray( HashMap metric )
  {  
    String[] keys = {"total", "read", "write"};
    return keys;
  }

  /**
   * 
   * Return the total disk IO by combining the read metric and the write metric
   * 
   * @param readMetricColumn SQL column name for read metric in DB view
   * @param writeMetricColumn SQL column name for write metric in DB view
   * 
   * @return the HashMap with read,write,total metrics.  
   * Each metric is a list of rows with values:
   * timestmp,Max Value,Average Count
   * 
   * @throws Exception
   */
  public  HashMap getRawMetrics(String readMetricColumn, String writeMetricColumn) throws Exception
  {
    HashMap metric = new  HashMap();

    HashMap io_read = getMetricColumn(readMetricColumn);
    HashMap io_write = getMetricColumn(writeMetricColumn);

    ArrayList  metric1Rows = (ArrayList)io_read.get(readMetricColumn);
    ArrayList  metric2Rows = (ArrayList)io_write.get(writeMetricColumn);
    // If either column came back without rows, the empty map is returned, so callers get neither a
    // read nor a write series.
    if (metric1Rows == null || metric2Rows == null) return metric;

    if (metric1Rows != null)
      metric.put("read", metric1Rows);
    if (metric2Rows != null)
      metric.put("write", metric2Rows);

    ArrayList  metricRows3 = new ArrayList();
    metric.put("total", metricRows3);

    // Totals pair read and write rows by position, so the two lists must be aligned and the write
    // list at least as long. For example, read [t, 5, 12] and write [t, 3, 12] give total [t, 8,
    // 12], keeping the read row's timestamp and count. Null or empty read rows are skipped.
    for (int i = 0; i < metric1Rows.size(); i++)
    {
      ArrayList row = new ArrayList();
      ArrayList metric1Row = (ArrayList)metric1Rows.get(i);
      if (metric1Row != null && !metric1Row.isEmpty())
      {
         ArrayList metric2Row = (ArrayList)metric2Rows.get(i);
         //time stamp        
         row.add( (metric1Row.get(0)) ); 
         NUMBER value1 =  (NUMBER) metric1Row.get(1);
         NUMBER value2 =  (NUMBER) metric2Row.get(1);
         NUMBER val = value1.add(value2);
         row.add( val );
         row.add( (metric1Row.get(2)) ); 

         metricRows3.add(row);
      }
    }

    return metric;
  }

  /**
   * Returns a map from metricColumn to its rows, each [Date, NUMBER sum of max_value, int average
   * collection count]. The map is empty when the query yields nothing or fails, and null is
   * returned when there is no connection.
   */
  public HashMap getMetricColumn(String metricColumn)  
  {
    HashMap metrics = new HashMap();
  
    PreparedStatement stmt = null;
    OracleResultSet result = null;

    try
    {
      if (m_connection == null )
      {
        return null;
      }

      // Daily form gives one row per day since midnight getLastNumDays() days ago, summed over the
      // matching instances and ordered oldest first.
      String sqlString = "select to_char(collection_time, 'MM/DD/YY') as timestmp,sum(max_value),avg(count_of_collections) " +
                         " from gc_metric_values_daily  where metric_group_name= ? and entity_type=? and entity_name  in (";
      // A cluster instance adds a key_part_1 filter, bound later to getInstanceIntValue().
      if (m_isClusterInstance)
         sqlString = "select to_char(collection_time, 'MM/DD/YY') as timestmp,sum(max_value),avg(count_of_collections) " +
                         " from gc_metric_values_daily  where metric_group_name= ? and entity_type=? and key_part_1 = ?  and entity_name  in (";                        
      StringBuffer sql = new StringBuffer(sqlString);

      String sqlClause = ")  and metric_column_name = ? and key_part_2 = ? and collection_time > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD') group by key_part_2, to_char(collection_time, 'MM/DD/YY') order by min(collection_time) ";      

      // The pattern must match the to_char format in the SQL, or parsing falls back to the current
      // time.
      m_dateFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);
      boolean bLast24Hr = m_timeOption.equals("last24Hr");
      // Hourly form reads from the start of the hour two days back and orders newest first so the
      // fill loop can stop after 24 hours; it has no day-count bind.
      if (bLast24Hr)
      {
         sqlString = "select to_char(collection_time, 'MM/DD/YY HH24') as timestmp,sum(max_value),avg(COUNT_OF_COLLECTIONS) " +
                         " from gc_metric_values_hourly  "+
                         " where metric_group_name=? and entity_type=? and entity_name in (";
         if (m_isClusterInstance)
           sqlString = "select to_char(collection_time, 'MM/DD/YY HH24') as timestmp,sum(max_value),avg(COUNT_OF_COLLECTIONS) " +
                         " from gc_metric_values_hourly  "+
                         " where metric_group_name=? and entity_type=? and key_part_1 = ?  and entity_name in (";                      
     
         sql = new StringBuffer(sqlString);
         sqlClause = ")  and metric_column_name = ? and key_part_2 = ? and collection_time >= to_date(to_char(sysdate-2, 'YYYY-MM-DD HH24'), 'YYYY-MM-DD HH24') group by key_part_2, to_char(collection_time, 'MM/DD/YY HH24') order by min(collection_time) desc ";             
        m_dateFormat = new SimpleDateFormat("MM/dd/yy HH", Locale.US);
      }

      // IN-list instances are the disk group's filtered instances, or the ASM target if there are
      // none; a cluster instance or a cluster replaces the list with a single name.
      DiskGroup dgObject = m_dgHealthBean.getDiskGroup();
      dgObject.populateInstances();
      Vector instances = dgObject.getFilterInstances();
      if (instances == null || instances.size() == 0)
      {
        instances = new Vector();
        instances.add(m_asmTargetName);
      }
      if (m_isClusterInstance)
      {
        instances = new Vector(); 
        instances.add(m_parentClusterName);
      }
      else if (m_isCluster)
      {
        instances = new Vector();
        instances.add(m_targetName);
      }
      // One placeholder per instance, so three instances give "?,?,?".
      for (int i = 0; i < instances.size(); i++)
      {
        if ( i != 0)
          sql.append(",");

        sql.append("?");
      }

      String actualSQL = sql.toString()+sqlClause;

      stmt = m_connection.prepareStatement(actualSQL);
      
      // Binds follow the placeholder order: metric group, entity type, optional key_part_1, the
      // instances, metric column, disk group and, in daily form only, the day count.
      int idx = 1;
      // The inherited b_isMetadataGt30 flag chooses which metric group name is queried.
      stmt.setString(idx++, (b_isMetadataGt30 ? "Instance_Diskgroup_Performance":"Instance_Disk_Performance"));
      if (!m_isCluster && !m_isClusterInstance)
      {
        stmt.setString(idx++, "osm_instance");
      }
      else
        stmt.setString(idx++, "osm_cluster");
      if (m_isClusterInstance)
      {
        stmt.setString(idx++, getInstanceIntValue()+"");
      }
      for (int i = 0; i < instances.size(); i++)
      {
        stmt.setString(idx++, (String)instances.get(i));
      }
      stmt.setString( idx++,  metricColumn );
      stmt.setString( idx++,  m_dgTargetName );
      String lastNumDays = getLastNumDays();
      if (!bLast24Hr)
          stmt.setString(idx, lastNumDays);
 
      result = (OracleResultSet)stmt.executeQuery();

      // In hourly form rows starts as the list from getSize24List and is filled by set, so it
      // needs at least 24 entries. Results arrive newest first and are written from index 23
      // downward, leaving the newest hour last. After 24 rows the loop stops, so with 30 rows the
      // six oldest are dropped.
      ArrayList rows = new ArrayList();
      if (bLast24Hr)
        rows = getSize24List();
      int addIndex = 23;
      boolean rowCountGtZero = false;
      while ( result != null && result.next() )
      { 
          rowCountGtZero =  true;
          if (bLast24Hr && addIndex < 0) break; 

          ArrayList row = new ArrayList();          

          // An unparsable timestamp leaves the current time as the row date.
          String time = result.getString(1);
          Date date = new Date();
          try
          {
            date = m_dateFormat.parse(time);
          }
          catch (ParseException pe)
          { 
          }
          row.add( date );

          NUMBER value = result.getNUMBER(2);
          row.add( value );

          int count = result.getInt(3);
          row.add( count );

          if (bLast24Hr )
            rows.set(addIndex--, row);
          else
            rows.add(row);
      }
      
      // The key is added only when at least one row came back; getRawMetrics relies on its absence
      // to detect missing data.
      if (rowCountGtZero)
        metrics.put( metricColumn, rows);
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally 
    { 
       // Closes the statement and result set on success and on failure.
       JDBCUtil.close(stmt, result);
    }               
   
    return metrics;
  }
  
  /**
   * Fills the four chart lists with [localized column label, Date, Float] rows from the
   * mgmt$metric views. The order is response time, throughput, IOPS and then IO size. SQL errors
   * are printed and leave the remaining lists empty.
   */
  public  void initialize27() throws AdminObjectException
  {
      PreparedStatement stmt = null;
      ResultSet result = null;
 
      try
      {
         if (m_connection == null )
         {
             return;
         }        

         m_chartData1 = new ArrayList();
         m_chartData2 = new ArrayList();
         m_chartData3 = new ArrayList();
         m_chartData4 = new ArrayList();
         // One SQL text serves all four charts: three copies of a SELECT joined by UNION, with
         // getSqlBindings supplying one bind set per copy, each naming one of the chart's three
         // columns.
         String sql = getMetricSql(); 
         // These patterns must match the to_char formats used in getMetricSql.
         m_dateFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);
         boolean bLast24Hr = m_timeOption.equals("last24Hr");
         if (bLast24Hr)
         {
          m_dateFormat = new SimpleDateFormat("MM/dd/yy HH", Locale.US);
         }
        
         // Response time
         m_chartData1 = new ArrayList();
         stmt =  m_connection.prepareStatement(sql);
         Vector bindings = getSqlBindings(0);
         // JDBC parameters are 1-based, so n runs one ahead of the binding index; the daily form
         // binds 15 values and the hourly form 12.
         int i = 0;
         int n = i+1;
         for (  ; i < bindings.size(); i++)
           stmt.setString( n++, (String)bindings.elementAt(i));
         
         result = stmt.executeQuery();

         while (result.next())
         { 
           // Column 1 is the metric column name, which becomes the localized series label; column
           // 3 is the average value.
           String key = result.getString(1);
           String time = result.getString(2);

           Date date = new Date();
           try
           {
             date = m_dateFormat.parse(time);
           }
           catch (ParseException pe)
           { 
           }

               float value = result.getFloat(3);

               Object[] oneRow = new Object[3];
               oneRow[0] = toNLSString(key);
                oneRow[1] = date;
               oneRow[2] = new Float(value);

               m_chartData1.add(oneRow);
         }

        // Each statement is closed before stmt and result are reassigned, because the finally
        // block only sees the last pair.
        JDBCUtil.close(stmt, result);
        
         // Throughput
         m_chartData2 = new ArrayList();
         stmt =  m_connection.prepareStatement(sql);
         // Same query, now bound to the throughput columns.
         bindings = getSqlBindings(1);
         int i1 = 0;
         int n1 = i1+1;
         for (  ; i1 < bindings.size(); i1++)
           stmt.setString( n1++, (String)bindings.elementAt(i1));
        
         result = stmt.executeQuery();

         while (result.next())
         { 
           String key = result.getString(1);

           String time = result.getString(2);
           Date date = new Date();
           try
           {
             date = m_dateFormat.parse(time);
           }
           catch (ParseException pe)
           { 
           }

               float value = result.getFloat(3);

               Object[] oneRow = new Object[3];
               oneRow[0] = toNLSString(key);
               oneRow[1] = date;
               oneRow[2] = new Float(value);

               m_chartData2.add(oneRow);
         }

        JDBCUtil.close(stmt, result);
        
        // IOPS
         m_chartData3 = new ArrayList();
         stmt =  m_connection.prepareStatement(sql);
         // Same query, bound to the IOPS columns.
         bindings = getSqlBindings(2);
         int i2 = 0;
         int n2 = i2+1;
         for (  ; i2 < bindings.size(); i2++)
           stmt.setString( n2++, (String)bindings.elementAt(i2));
        
         result = stmt.executeQuery();

         while (result.next())
         { 
           String key = result.getString(1);
           String time = result.getString(2);
           Date date = new Date();
           try
           {
             date = m_dateFormat.parse(time);
           }
           catch (ParseException pe)
           { 
           }

               float value = result.getFloat(3);

               Object[] oneRow = new Object[3];
               oneRow[0] = toNLSString(key);
               oneRow[1] = date;
               oneRow[2] = new Float(value);

               m_chartData3.add(oneRow);
         }

        JDBCUtil.close(stmt, result); 

        // IO Size
         m_chartData4 = new ArrayList();
         stmt =  m_connection.prepareStatement(sql);
         // Same query, bound to the IO size columns; this pair is closed by the finally block.
         bindings = getSqlBindings(3);
         int i3 = 0;
         int n3 = i3+1;
         for (  ; i3 < bindings.size(); i3++)
           stmt.setString( n3++, (String)bindings.elementAt(i3));
         
         result = stmt.executeQuery();

         while (result.next())
         { 
           String key = result.getString(1);
           String time = result.getString(2);
           Date date = new Date();
           try
           {
             date = m_dateFormat.parse(time);
           }
           catch (ParseException pe)
           { 
           }

               float value = result.getFloat(3);

               Object[] oneRow = new Object[3];
               oneRow[0] = toNLSString(key);
               oneRow[1] = date;
               oneRow[2] = new Float(value);

               m_chartData4.add(oneRow);
         }
       }
       catch (SQLException sqle)
       {
          sqle.printStackTrace(); 
       }
       finally 
       { 
         JDBCUtil.close(stmt, result); 
       }               

  }

  /*
   * Set up the m_sqlBindings for the SQL
   */
  protected Vector getSqlBindings(int metricType )
  {
     // Types 0 to 3 select response, throughput, IOPS or size columns; any other value keeps the
     // response columns.
     String[] metCols = getResponseMetricColumns();
     switch (metricType)
     {
       case  0:  metCols = getResponseMetricColumns();
                 break;
       case  1:  metCols = getIOThroughputMetricColumns();
                 break;
       case  2:  metCols = getIOPSMetricColumns();
                 break;
       case  3:  metCols = getIOSizeMetricColumns();
                 break;
     } 
     // Rebuilt on every call and also returned. For each column it holds target name, disk group,
     // metric name, column and, outside last24Hr, the day count, which matches one UNION branch of
     // getMetricSql. For example, type 2 in daily form yields 15 values, with io_ps as the fourth.
     m_sqlBindings = new Vector();

     for (byte i = 0; i < metCols.length; i++)
     {
       m_sqlBindings.add(m_asmTargetName);
       m_sqlBindings.add(m_dgTargetName);
       m_sqlBindings.add(getMetricName());
       m_sqlBindings.add( metCols[i]);
       boolean bLast24Hr = m_timeOption.equals("last24Hr");
       if (!bLast24Hr)
          m_sqlBindings.add(getLastNumDays());
     }

     return m_sqlBindings;
  }

  protected String getMetricSql()
  {
        // Daily form reads mgmt$metric_daily from midnight getLastNumDays() days back, with target
        // type fixed to osm_instance.
        StringBuffer sqlBuff = new StringBuffer("select metric_column, to_char(rollup_timestamp, 'MM/DD/YY'), average from mgmt$metric_daily");

        String sqlClause = " where target_type='osm_instance'"+
                           "   and target_name=?"+ 
                           "   and key_value=?"+
                           "   and metric_name=?"+
                           "   and metric_column=?"+
                           "   and rollup_timestamp > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD')";
        sqlBuff.append(sqlClause);
        // last24Hr instead reads mgmt$metric_hourly from the start of the hour one day back, with
        // four binds per copy instead of five.
        if ( m_timeOption.equals( "last24Hr" ) )
        {
            sqlBuff = new StringBuffer("select metric_column, to_char(rollup_timestamp, 'MM/DD/YY HH24'), "+
                 "average from mgmt$metric_hourly");

            sqlClause = " where target_type='osm_instance'"+
                          "   and target_name=?"+ 
                          "   and key_value=?"+
                          "   and metric_name=?"+
                          "   and metric_column=?"+
                          "   and rollup_timestamp > to_date(to_char(sysdate-1, 'YYYY-MM-DD HH24'), 'YYYY-MM-DD HH24')";

            sqlBuff.append(sqlClause);
        }                

        String sql = sqlBuff.toString();
        // Repeats the SELECT three times joined by UNION, one branch per bound column; UNION also
        // drops duplicate rows.
        sqlBuff.append(" UNION ").append(sql).append(" UNION ").append(sql);
        return sqlBuff.toString();
  }

  protected  String toNLSString( String metricColumn)
  {
      // Null or blank names give the empty string, as do names matching none of the twelve columns
      // below.
      if ( metricColumn == null  || metricColumn.trim().length() == 0 )
        return "";

      // The bundle is looked up for m_locale on every call; names are matched ignoring case, and
      // io_ps maps to the IO_UOM key.
      ResourceBundle rb = ResourceBundle.getBundle( OsmObjectMsg.class.getName(), m_locale );
      String nlsStr = "";
      if ( metricColumn.equalsIgnoreCase("io_response_time" ) )
          nlsStr = rb.getString( "IO_RESPONSE_TIME" );
      else if ( metricColumn.equalsIgnoreCase("read_response_time" ) )
          nlsStr = rb.getString( "READ_RESPONSE_TIME" );
      else if ( metricColumn.equalsIgnoreCase("write_response_time" ) )
          nlsStr = rb.getString( "WRITE_RESPONSE_TIME" ); 
      else if ( metricColumn.equalsIgnoreCase("io_throughput" ) )
          nlsStr = rb.getString( "IO_THROUGHPUT" );
      else if ( metricColumn.equalsIgnoreCase("read_throughput" ) )
          nlsStr = rb.getString( "READ_THROUGHPUT" );
      else if ( metricColumn.equalsIgnoreCase("write_throughput" ) )
          nlsStr = rb.getString( "WRITE_THROUGHPUT" );
      else if ( metricColumn.equalsIgnoreCase("io_ps" ) )
          nlsStr = rb.getString( "IO_UOM" );
      else if ( metricColumn.equalsIgnoreCase("reads_ps" ) )
          nlsStr = rb.getString( "READS_PS" );
      else if ( metricColumn.equalsIgnoreCase("writes_ps" ) )
          nlsStr = rb.getString( "WRITES_PS" );
      else if ( metricColumn.equalsIgnoreCase("io_size" ) )
          nlsStr = rb.getString( "IO_SIZE" );
      else if ( metricColumn.equalsIgnoreCase("read_size" ) )
          nlsStr = rb.getString( "READ_SIZE" );
      else if ( metricColumn.equalsIgnoreCase("write_size" ) )
          nlsStr = rb.getString( "WRITE_SIZE" );
      
      
      return nlsStr;
  }

  protected String[] getResponseMetricColumns()
  {
      // Each column array lists total, read and write in that order, and getSqlBindings binds them
      // in that order to the three UNION branches.
      String[] cols = new String[3];

      cols[0] = "io_response_time";
      cols[1] = "read_response_time";
      cols[2] = "write_response_time";

      return cols;
  }

  protected  String[] getIOThroughputMetricColumns()
  {
      String[] cols = new String[3];

      cols[0] = "io_throughput";
      cols[1] = "read_throughput";
      cols[2] = "write_throughput";

      return cols;
  }

  protected String[] getIOPSMetricColumns()
  {
      String[] cols = new String[3];

      cols[0] = "io_ps";
      cols[1] = "reads_ps";
      cols[2] = "writes_ps";

      return cols;
  }

  protected String[] getIOSizeMetricColumns()
  {
      String[] cols = new String[3];

      cols[0] = "io_size";
      cols[1] = "read_size";
      cols[2] = "write_size";

      return cols;
  }

  /**
   * Return SimpleChartDataSource for the response time chart
   * 
   * @return SimpleChartDataSource
   */
  public SimpleChartDataSource getResponseTimeChartData()
  {
     // Copies the rows that initialize27 built, each [label, Date, Float], in list order;
     // initialize27 must have filled the list first.
     Object[][] dataRows = new Object[m_chartData1.size()][3];
     for (int n = 0; n < m_chartData1.size(); n++)
     {
       dataRows[n] = (Object [] )m_chartData1.get(n);
     }

     return  new SimpleChartDataSource( dataRows );
  }

  /**
   * Return SimpleChartDataSource for the throughput chart
   * 
   * @return SimpleChartDataSource
   */
  public SimpleChartDataSource getThroughputChartData()
  {
     // Same copy for the throughput list.
     Object[][] dataRows = new Object[m_chartData2.size()][3];
     for (int n = 0; n < m_chartData2.size(); n++)
     {
       dataRows[n] = (Object [] )m_chartData2.get(n);
     }

     return  new SimpleChartDataSource( dataRows );
  }

  /**
   * Return SimpleChartDataSource for the IO per second chart
   * 
   * @return SimpleChartDataSource
   */
  public SimpleChartDataSource getIOPerSecondChartData()
  {
     // Same copy for the IOPS list.
     Object[][] dataRows = new Object[m_chartData3.size()][3];
     for (int n = 0; n < m_chartData3.size(); n++)
     {
       dataRows[n] = (Object [] )m_chartData3.get(n);
     }

     return  new SimpleChartDataSource( dataRows );
  }

  /**
   * Return SimpleChartDataSource for the IO size chart
   * 
   * @return SimpleChartDataSource
   */
  public SimpleChartDataSource getIOSizeChartData()
  {
     // Same copy for the IO size list.
     Object[][] dataRows = new Object[m_chartData4.size()][3];
     for (int n = 0; n < m_chartData4.size(); n++)
     {
       dataRows[n] = (Object [] )m_chartData4.get(n);
     }

     return  new SimpleChartDataSource( dataRows );
  }
 
}
