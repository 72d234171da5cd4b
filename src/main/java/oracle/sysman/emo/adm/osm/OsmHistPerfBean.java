package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import oracle.jdbc.OracleResultSet;
import oracle.sql.NUMBER;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Daily and hourly i/o performance backing bean
 */
public class OsmHistPerfBean extends HistPerfBean
{
    /**
     * 0 - combined metrics option
     * 1 - reads metrics option
     * 2 - writes metrics option
     */
  private int m_viewChoice = 0;

    /**
     * Constructor
     *
     */
  public OsmHistPerfBean()
  {
  }

    /**
     * Constructor
     *
     * @param m_osmBean OSM Health bean
     */
  public OsmHistPerfBean(OsmHealth m_osmBean)
  {
    // The view choice is read once at construction. Later changes to the health bean's choice do
    // not affect this bean.
    super(m_osmBean);
    // -- set the  view choice metric option
    m_viewChoice = getViewChoiceIntValue(m_osmHealthBean.getViewChoice());
  }

    /**
     * get the integer value for the view choice metric option
     *
     * @param viewChoice form parameter view choice metric option
     * @return interger representation of the view choice metric option
     */
  protected int getViewChoiceIntValue(String viewChoice)
  {
    // Null or any unrecognised choice falls back to 0, the combined view. Calling equals on the
    // literal cannot throw on null.
    int iViewChoice = 0;
    if ("reads_opt".equals(viewChoice))
      iViewChoice = 1;
    else if ("writes_opt".equals(viewChoice))
      iViewChoice = 2;

    return iViewChoice;
  }
  
    /**
     * get the  database response time metric <i>column</i> in MGMT views
     *
     * @return database response time metric <i>column</i>
     */
  protected String getResponseMetricColumn()
  {
    String metricColumn = "";
    switch (m_viewChoice)
    {
      case 0: metricColumn = "io_response_time";
              break;
      case 1: metricColumn = "read_response_time";
              break;
      case 2: metricColumn = "write_response_time";
              break;
      // This branch returns "" and is only reached if m_viewChoice is outside 0 to 2;
      // getViewChoiceIntValue never produces such a value.
      default: break;
    }
    return metricColumn;
  }

    /**
     * get the  ASM IO throughput metric <i>column</i> in MGMT views
     *
     * @return ASM IO throughput metric <i>column</i>
     */
  protected String getIOThroughputMetricColumn()
  {
    String metricColumn = "";
    switch (m_viewChoice)
    {
      case 0: metricColumn = "io_throughput";
              break;
      case 1: metricColumn = "read_throughput";
              break;
      case 2: metricColumn = "write_throughput";
              break;
      default: break;
    }
    return metricColumn;
  }

    /**
     * get the ASM IOPS metric <i>column</i> in MGMT views
     *
     * @return IOPS metric <i>column</i>
     */
  protected String getIOPSMetricColumn()
  {
    String metricColumn = "";
    switch (m_viewChoice)
    {
      case 0: metricColumn = "io_ps";
              break;
      case 1: metricColumn = "reads_ps";
              break;
      case 2: metricColumn = "writes_ps";
              break;
      default: break;
    }
    return metricColumn;
  }

    /**
     * get the IO size metric <i>column</i> in MGMT views
     *
     * @return IO size metric <i>column</i>
     */
  private String getIOSizeMetricColumn()
  {
    String metricColumn = "";
    switch (m_viewChoice)
    {
      case 0: metricColumn = "io_size";
              break;
      case 1: metricColumn = "read_size";
              break;
      case 2: metricColumn = "write_size";
              break;
      default: break;
    }
    return metricColumn;
  }

    /**
     * find the row of <Date, Value, Count> with the given date.
     *
     * @param rows metric rows, may be null
     * @param date date to match
     * @return matching row, or null if none
     */
  private ArrayList findRowByDate(ArrayList rows, Object date)
  {
    if (rows == null || date == null)
      return null;
    for (int j = 0; j < rows.size(); j++)
    {
      ArrayList r = (ArrayList) rows.get(j);
      if (r != null && !r.isEmpty() && date.equals(r.get(0)))
        return r;
    }
    return null;
  }

    /**
     * get the raw metric HashMap for dynamic display of HGC (Hierarchical Generic Grapher).
     *
     * @param readMetricColumn database read response time metric column
     * @param writeMetricColumn database write response time metric column
     * return raw metric HashMap
     * @throws Exception if an UI error occur
     */
  public HashMap getRawMetrics(String readMetricColumn, String writeMetricColumn)
    throws Exception
  {
    ArrayList row;
    ArrayList metric1Row;
    ArrayList metric2Row;
    NUMBER value1;
    NUMBER value2;
    NUMBER val;
    HashMap metric = new HashMap();

    // Reads-only or writes-only views return one column's rows unchanged. The combined view adds
    // read and write per row.
    if (m_viewChoice == 1)
         metric = getMetricColumn(readMetricColumn);
    else if (m_viewChoice == 2)
         metric = getMetricColumn(writeMetricColumn); 
    else
    {
       HashMap io_read  = getMetricColumn(readMetricColumn);
       HashMap io_write = getMetricColumn(writeMetricColumn); 
       if (io_read == null || io_write == null)
         return metric;
       // The combined result is keyed by the read data. Write rows are looked up by the same key
       // and the same date.
       Iterator keys = io_read.keySet().iterator();
       while (keys.hasNext())
       {
         String key = (String) keys.next();
         // one row of <Date, Value>
         ArrayList rows = new ArrayList();
         // register the rows for this key
         metric.put(key,rows);
         // Value = Read + Write
         ArrayList metric1Rows = (ArrayList) io_read.get(key);
         ArrayList metric2Rows = (ArrayList) io_write.get(key);
         for (int i =0;i< metric1Rows.size(); i++)
         {
            row = new ArrayList();
	    metric1Row = (ArrayList) metric1Rows.get(i); 
            // Null or empty entries, such as hourly slots that no row filled, are skipped, so the
            // combined list can be shorter than the read list.
            if(metric1Row != null && !metric1Row.isEmpty())
	    {
 	      metric2Row = findRowByDate(metric2Rows, metric1Row.get(0));
 	      row.add(metric1Row.get(0));
 	      value1 = (NUMBER) metric1Row.get(1);
 	      // Combined value = read + write for the same date, for example 3.5 + 1.25 = 4.75. The
 	      // date and the collection count are taken from the read row.
 	      val = value1;
 	      if (metric2Row != null)
 	      {
 	        value2 = (NUMBER) metric2Row.get(1);
 	        val = value1.add(value2);
 	      }
 	      row.add(val);
 	      row.add(metric1Row.get(2));
              rows.add(row);
	    }
         }
       }
     }
     return metric;
  }
  
    /**
     * get the daily or hourly metric rows per key for the given metric column.
     *
     * @param metricColumn metric column name
     * @return metric rows per key, or null if there is no connection
     */
  private HashMap getMetricColumn(String metricColumn)
  {
     HashMap metrics = new HashMap();

     PreparedStatement stmt = null;
     OracleResultSet result = null;

     try
     {
       // With no connection this returns null, not an empty map.
       if (m_connection == null)
         return null;
       int i = 1;

       String lastNumDays = "";
       lastNumDays = getLastNumDays();

       boolean bLast24Hr = false;
       // Only the literal "last24Hr" selects the hourly query and the 24-slot layout; any other
       // time option is treated as daily.
       bLast24Hr = m_timeOption.equals("last24Hr");

       // Get the sql stmt for daily or hourly metric
       String sql = getHistMetricSql(bLast24Hr);
  
       // Get metric group name
       String metricName = getMetricGroupName(); 
  
       // Bind order must match the placeholders: metric group, entity type, entity name, then the
       // instance (only when the cluster queries filter on key_part_1), then the metric column.
       // The day count comes last and is bound only for daily queries, because the hourly SQL uses
       // a fixed sysdate-2 with no placeholder.
       stmt = m_connection.prepareStatement(sql);
       stmt.setString(i++, metricName);
       stmt.setString(i++, getTargetType());
       stmt.setString(i++, getMetricTargetName());
       if (m_isClusterInstance)
         stmt.setString(i++, ""+getInstanceIntValue());
       stmt.setString(i++, metricColumn);
       if (!bLast24Hr)
         stmt.setString(i++, lastNumDays); 
  
       result =  (OracleResultSet) stmt.executeQuery();
  
       // In hourly mode each key's rows fill preset slots from index 23 downward. The query orders
       // by key, then hour descending, so the newest hour lands in slot 23, the next in 22, and so
       // on. For example, hours 14, 13 and 12 go to slots 23, 22 and 21.
       int addIndex = 23;
       while (result!=null && result.next())
       {
         String dgName = result.getString(1);
         ArrayList rows;
         
         // Keys arrive grouped together because the query orders by column 1. A new key therefore
         // starts a fresh list, and the slot index goes back to 23. If rows for one key were not
         // contiguous, a key seen again would carry on with the slot index left by the previous
         // key.
         if (!metrics.containsKey(dgName))
         {
           if (bLast24Hr)
             rows = getSize24List();
           else
             rows = new ArrayList(); 
           addIndex = 23; 
           metrics.put(dgName,rows); 
         }
         else
           rows = (ArrayList) metrics.get(dgName);

       // one row of <Date, Value>
       if (!bLast24Hr || (bLast24Hr && addIndex >= 0))
          {
            ArrayList row = new ArrayList();
            String time = result.getString(2);
            Date date = new Date();
            try {
               // The pattern "MM/dd/yy" or "MM/dd/yy HH" matches the SQL's 'MM/DD/YY' or 'MM/DD/YY
               // HH24' output. A string that does not parse leaves the row stamped with the
               // current time.
               date = m_dateFormat.parse(time);
            } catch (ParseException e) {
               // use the default current date, ignore the exception
            }
            row.add(date);
            // Each row is laid out as [Date, NUMBER value, Integer count]. getRawMetrics depends
            // on these positions.
            NUMBER value = (NUMBER) result.getNUMBER(3);
            // add value to the row
            row.add(value);
 
            int count = result.getInt(4);
            // add count to the row
            row.add(new Integer(count));

            // In hourly mode set() overwrites a preset slot and does not grow the list. Slots that
            // no row reaches keep whatever getSize24List put there.
            if (bLast24Hr)
              rows.set(addIndex--, row);
            else
              rows.add(row);
          }
       }
     }
     catch (SQLException e)
     {
       // skip the rest of processing since failure is unexpected
       e.printStackTrace();
        // If an error occurs, the rows gathered so far are returned rather than an empty map.
        return metrics;
      }
     catch (Exception e)
      {
        e.printStackTrace();
        return metrics;
      }
     finally
     {
        // cleanup and release database resources
        JDBCUtil.close( stmt, result );
     }
     return metrics;
  }

    /**
     * get the  metric sql statement according to time option in MGMT views
     * 
     * @param bLast24Hr flag for hourly sql or daily sql
     * @return hourly or daily sql string depending on the "bLast24Hr" flag
     */
   private String getHistMetricSql(boolean bLast24Hr)
   {
     String sql = "";

     // get the metric data per disk group
     if (m_osmHealthBean.getViewbyChoice().equals("DISKGROUPS"))
     {
       // The cluster variants add a key_part_1 filter, which takes the extra instance parameter
       // bound in getMetricColumn.
       if (m_isClusterInstance)
       {
         // per disk group daily metric for an instance in a cluster
         sql = " SELECT   key_part_2, to_char(collection_time, 'MM/DD/YY') as timestmp,"
           + "sum(max_value),avg(count_of_collections) " 
           + " FROM     gc_metric_values_daily "
           + " WHERE metric_group_name=? and entity_type= ? "
           + " and entity_name= ? "
           + " and key_part_1= ? "
           + " and metric_column_name = ? "
           + " and collection_time > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD') "
           + " group by key_part_2, to_char(collection_time, 'MM/DD/YY') "
           + " order by 1, min(collection_time) ";
       }
       else
       {
         // per disk group daily metric for a non-cluster instance
         sql = " SELECT   key_part_2, to_char(collection_time, 'MM/DD/YY') as timestmp,"
           + "sum(max_value),avg(count_of_collections) " 
           + " FROM     gc_metric_values_daily "
           + " WHERE    metric_group_name=? and entity_type= ? "
           + " and entity_name= ? "
           + " and metric_column_name = ? "
           + " and collection_time > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD') "
           + " group by key_part_2, to_char(collection_time, 'MM/DD/YY') "
           + " order by 1, min(collection_time) ";
       }
     }
     // get the metric data per database
     else
     {
       if (m_isClusterInstance)
       {
         // per database daily metric for an instance in a cluster
         sql = " SELECT   key_part_3, to_char(collection_time, 'MM/DD/YY') as timestmp,"
           + "sum(max_value),avg(count_of_collections) " 
           + " FROM     gc_metric_values_daily "
           + " WHERE metric_group_name=? and entity_type= ? "
           + " and entity_name= ? "
           + " and key_part_1= ? "
           + " and metric_column_name = ? "
           + " and key_part_3 not like '+ASM%'"
           + " and collection_time > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD') "
           + " group by key_part_3, to_char(collection_time, 'MM/DD/YY') "
           + " order by 1, min(collection_time) ";
       }
       else
       {
         sql = " SELECT   key_part_3, to_char(collection_time, 'MM/DD/YY') as timestmp,"
           + "sum(max_value),avg(count_of_collections) " 
           + " FROM     gc_metric_values_daily "
           + " WHERE    metric_group_name=? and entity_type= ? "
           + " and entity_name= ? "
           + " and metric_column_name = ? "
           + " and key_part_3 not like '+ASM%'"
           + " and collection_time > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD') "
           + " group by key_part_3, to_char(collection_time, 'MM/DD/YY') "
           + " order by 1, min(collection_time) ";
       }
     }

     // Daily sql
     m_dateFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);

     // The hourly query replaces the daily SQL built above and switches the date format to include
     // the hour.
     if (bLast24Hr)
     {

       if (m_osmHealthBean.getViewbyChoice().equals("DISKGROUPS"))
       {
         sql = m_isClusterInstance ?
           " SELECT key_part_2,to_char(collection_time, 'MM/DD/YY HH24') as timestamp,"
           + "sum(max_value),avg(COUNT_OF_COLLECTIONS)  "
           + " FROM    gc_metric_values_hourly "
           + " WHERE   metric_group_name=? and entity_type= ? "
           + " and entity_name= ? "
           + " and key_part_1= ? "
           + " and metric_column_name = ? "
           + " and collection_time >= to_date(to_char(sysdate-2, 'YYYY-MM-DD'), 'YYYY-MM-DD') "
           + " group by key_part_2, to_char(collection_time, 'MM/DD/YY HH24') "
           + " order by 1, min(collection_time) desc" :

           " SELECT key_part_2,to_char(collection_time, 'MM/DD/YY HH24') as timestamp,"
           + "sum(max_value),avg(COUNT_OF_COLLECTIONS)  "
           + " FROM    gc_metric_values_hourly "
           + " WHERE   metric_group_name=? and entity_type= ? "
           + " and entity_name= ? "
           + " and metric_column_name = ? "
           + " and collection_time >= to_date(to_char(sysdate-2, 'YYYY-MM-DD'), 'YYYY-MM-DD') "
           + " group by key_part_2, to_char(collection_time, 'MM/DD/YY HH24') "
           + " order by 1, min(collection_time) desc";
       }
       else
       {
         sql = m_isClusterInstance ?
           " SELECT key_part_3,to_char(collection_time, 'MM/DD/YY HH24') as timestamp,"
           + "sum(max_value),avg(COUNT_OF_COLLECTIONS)  "
           + " FROM    gc_metric_values_hourly "
           + " WHERE   metric_group_name=? and entity_type= ? "
           + " and entity_name= ? "
           + " and key_part_1= ? "
           + " and metric_column_name = ? "
           + " and key_part_3 not like '+ASM%'"
           + " and collection_time >= to_date(to_char(sysdate-2, 'YYYY-MM-DD'), 'YYYY-MM-DD') "
           + " group by key_part_3, to_char(collection_time, 'MM/DD/YY HH24') "
           + " order by 1, min(collection_time) desc" :

           " SELECT key_part_3,to_char(collection_time, 'MM/DD/YY HH24') as timestamp,"
           + "sum(max_value),avg(COUNT_OF_COLLECTIONS)  "
           + " FROM    gc_metric_values_hourly "
           + " WHERE   metric_group_name=? and entity_type= ? "
           + " and entity_name= ? "
           + " and metric_column_name = ? "
           + " and key_part_3 not like '+ASM%'"
           + " and collection_time >= to_date(to_char(sysdate-2, 'YYYY-MM-DD'), 'YYYY-MM-DD') "
           + " group by key_part_3, to_char(collection_time, 'MM/DD/YY HH24') "
           + " order by 1, min(collection_time) desc";
       }

       // Set the format to hourly
       m_dateFormat = new SimpleDateFormat("MM/dd/yy HH", Locale.US);
     }
     return sql;
   }

    /**
     * get the  metric group name based on metadata version and view by choice
     * 
     * @return metric group name
     */
  private String getMetricGroupName()
  {
    String metricGroupName;

    // The disk group metric group name depends on the metadata version flag. The per database view
    // always uses the same group.
    if (m_osmHealthBean.getViewbyChoice().equals("DISKGROUPS"))
    {
      if (b_isMetadataGt30)
        metricGroupName = "Instance_Diskgroup_Performance";
      else
        metricGroupName = "Instance_Disk_Performance";
    }
    else
      metricGroupName = "Instance_Diskgroup_Database_Performance";

    return metricGroupName;
  }

  /** 
   * Initializes data members for 27gt30
   *
   * @throws AdminObjectException if an error occur
   */
  public void initialize27()
    throws AdminObjectException
  {
    PreparedStatement stmt  = null;
    ResultSet result        = null;
    // With no connection this returns without touching m_chartData1 to m_chartData4.
    if (m_connection == null)
    {
      JDBCUtil.close( stmt, result );
      return;
    }
    try
    {
      int i = 0;
      String sql = null;

      // The same SQL is run four times, changing only the metric column: response time,
      // throughput, IOPS and IO size. Each run fills its own chart list.
      sql = "select key_value, to_char(rollup_timestamp, 'MM/DD/YY'), average from mgmt$metric_daily "
        + "where target_type=? " + "  and target_name=? " + "  and metric_name=? "
        + "  and metric_column=? "
        + "  and rollup_timestamp > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD')";

      // Daily sql
      m_dateFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);

      boolean bLast24Hr = false;
      bLast24Hr = m_timeOption.equals("last24Hr");
      // The hourly query has no day-count placeholder and covers from the start of the hour 24
      // hours back. The day count is therefore bound only in daily mode.
      if (bLast24Hr)
      {
        sql = "select key_value, to_char(rollup_timestamp, 'MM/DD/YY HH24'), average from mgmt$metric_hourly "
          + "where target_type=? " + "  and target_name=? " + "  and metric_name=? "
          + "  and metric_column=? "
          + "  and rollup_timestamp > to_date(to_char(sysdate-1, 'YYYY-MM-DD HH24'), 'YYYY-MM-DD HH24')";

        // Set the format to hourly
        m_dateFormat = new SimpleDateFormat("MM/dd/yy HH", Locale.US);
      }
      String lastNumDays = "";
      lastNumDays = getLastNumDays();

      /* Initialize Database Response Time Performance Chart */
      m_chartData1 = new ArrayList();
      stmt = m_connection.prepareStatement(sql);
      // The pre-increment makes the first parameter index 1. Resetting i to 0 before each later
      // query restarts binding at 1.
      stmt.setString(++i, getTargetType());
      stmt.setString(++i, getMetricTargetName());
      stmt.setString(++i, getMetricName());
      stmt.setString(++i, getResponseMetricColumn());
      if (!bLast24Hr)
        stmt.setString(++i, lastNumDays);
      result = stmt.executeQuery();

      while (result.next())
      {
        String key = result.getString(1);
        String time = result.getString(2);
        java.util.Date date = new Date();
        try
        {
          date = m_dateFormat.parse(time);
        }
        catch (ParseException e)
        {
          // use the current date as default, ignore the exception
        }
        float value = result.getFloat(3);
        // Each chart row is an Object[3] holding key, date and Float value.
        Object[] oneRow = new Object[3];
        oneRow[0] = key;
        oneRow[1] = date;
        oneRow[2] = new Float(value);
        m_chartData1.add(oneRow);
      }
      // The statement and result are closed before the next query reassigns them. The finally
      // block closes only the last pair.
      JDBCUtil.close(stmt, result);

      /* Initialize Database ASM IO Throughput Performance Chart */
      m_chartData2 = new ArrayList();
      stmt = m_connection.prepareStatement(sql);
      stmt.clearParameters();
      i = 0;
      stmt.setString(++i, getTargetType());
      stmt.setString(++i, getMetricTargetName());
      stmt.setString(++i, getMetricName());
      stmt.setString(++i, getIOThroughputMetricColumn());
      if (!bLast24Hr)
        stmt.setString(++i, lastNumDays);
      result = stmt.executeQuery();

      while (result.next())
      {
        String key = result.getString(1);
        String time = result.getString(2);
        java.util.Date date = new Date();
        try
        {
          date = m_dateFormat.parse(time);
        }
        catch (ParseException e)
        {
          // use the current date as default, ignore the exception
        }
        float value = result.getFloat(3);
        Object[] oneRow = new Object[3];
        oneRow[0] = key;
        oneRow[1] = date;
        oneRow[2] = new Float(value);
        m_chartData2.add(oneRow);
      }
      JDBCUtil.close(stmt, result);

      
      /* Initialize Database IOPS Performance Chart */
      m_chartData3 = new ArrayList();
      stmt = m_connection.prepareStatement(sql);
      stmt.clearParameters();
      i = 0;
      stmt.setString(++i, getTargetType());
      stmt.setString(++i, getMetricTargetName());
      stmt.setString(++i, getMetricName());
      stmt.setString(++i, getIOPSMetricColumn());
      if (!bLast24Hr)
        stmt.setString(++i, lastNumDays);
      result = stmt.executeQuery();

      while (result.next())
      {
        String key = result.getString(1);
        String time = result.getString(2);
        java.util.Date date = new Date();
        try
        {
          date = m_dateFormat.parse(time);
        }
        catch (ParseException e)
        {
          // use the current date as default, ignore the exception
        }
        float value = result.getFloat(3);
        Object[] oneRow = new Object[3];
        oneRow[0] = key;
        oneRow[1] = date;
        oneRow[2] = new Float(value);
        m_chartData3.add(oneRow);
      }
      JDBCUtil.close(stmt, result);

      /* Initialize Database IO Size Performance Chart */
      m_chartData4 = new ArrayList();
      stmt = m_connection.prepareStatement(sql);
      stmt.clearParameters();
      i = 0;
      stmt.setString(++i, getTargetType());
      stmt.setString(++i, getMetricTargetName());
      stmt.setString(++i, getMetricName());
      stmt.setString(++i, getIOSizeMetricColumn());
      if (!bLast24Hr)
        stmt.setString(++i, lastNumDays);
      result = stmt.executeQuery();

      while (result.next())
      {
        String key = result.getString(1);
        String time = result.getString(2);
        java.util.Date date = new Date();
        try
        {
          date = m_dateFormat.parse(time);
        }
        catch (ParseException e)
        {
          // use the current date as default, ignore the exception
        }
        float value = result.getFloat(3);
        Object[] oneRow = new Object[3];
        oneRow[0] = key;
        oneRow[1] = date;
        oneRow[2] = new Float(value);
        m_chartData4.add(oneRow);
      }
    }
    catch (SQLException e)
    {
      // skip the rest of processing since failure is unexpected
      return;
    }
    finally
    {
      // cleanup and release database resources
      JDBCUtil.close( stmt, result );
    }
  }
}
