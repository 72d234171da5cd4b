/*
 * Builds the data for a RAC cluster-database services region: a table of per-service rows with
 * alert counts, summary totals, and a time series of one chosen service metric. initialize()
 * resets the flags and totals, then runs initRegionData (the table, from stored procedures),
 * initChartDataSource (the chart key lookup) and, when the third column is shown, getChartData.
 * The order matters because m_bServicesFound, set while the table is built, gates both chart
 * steps, and getChartData binds the key names that getKeys stores. Chart points collect in
 * chartData, which getServicesChart wraps for the page; the getters expose the other results.
 */
package oracle.sysman.emo.ha;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;

public class CSBean extends HABaseObject implements  HAPageSql,   HAPageConstants
{

   /**
    * Takes the target name and returns a cursor in the second parameter with one row per service;
    * getTableData reads columns 2, 4 to 7 and 12 from it.
    */
   public   static final String GET_SERVICES_PERFORMANCE_INFO_FOR_DB = "begin emd_rac.get_service_performance_info(?,?); end;";
   /**
    * Takes the database target name and the cluster target name and returns a cursor of alerts in
    * the third parameter; column 1 is the service name and column 5 the severity.
    */
   public   static final String GET_PROBLEM_SERVICES_FOR_DB = "begin emd_rac.get_problem_services_for_db(?,?,?); end;";

   /**
    * One two-element list per chart key (columns 1 and 2 of the key cursor); it stays null until
    * getKeys runs, and getChartHeight reads its size.
    */
   private ArrayList m_keys=null;
   /**
    * The second column of each key row, in the same order as m_keys; getChartData binds these as
    * the IN-list values.
    */
   private ArrayList m_keyNames=null;
   private Vector m_tableInfo=new Vector();
   /**
    * Built once by initRegionData and reused on later calls.
    */
   private String  m_url;
   /**
    * Set when the performance cursor yields at least one row; both chart steps return early while
    * it is false.
    */
   private boolean m_bServicesFound=false;
   /**
    * Becomes true only in getKeys, when services were found and at least one key came back.
    */
   private boolean m_bValidServices=false;

   // Services summary totals
   int serviceWarningTotal=0;    
   /**
    * Counted per service, not per alert: a service with any critical alert adds one to the
    * critical total, otherwise one with a warning adds one to the warning total.
    */
   int serviceCriticalTotal=0;
   public HashMap m_crsStatusMap = null;
   /**
    * Rows of {key name, Date timestamp, Double value} in collection-time order; recreated in
    * initialize before getChartData appends to it.
    */
   public Vector chartData;

  
   public CSBean(Locale locale, PageInfo pageInfo)
   {
     super(locale, pageInfo);
   }

   public void initialize()
   {
      if(m_log.isDebugEnabled())
      {
          m_log.debug("CSBean.initialize");
      }
      // The totals are incremented inside getTableData, so they must be zeroed here or a repeated
      // call would add to the previous counts.
      m_bValidServices =false;
      m_bServicesFound =false;
      serviceWarningTotal=0;
      serviceCriticalTotal=0;
 
      // Only rac_database targets get service data; other targets return right after the reset.
      if(!(getTargetType().equals("rac_database")))
      {
         if(m_log.isDebugEnabled())
            m_log.debug("not RAC db; returning");
         return;
      }
      // An exception from any of the three steps is logged and copied into the page bean's error
      // text instead of propagating.
      try
      {
         initRegionData();
         initChartDataSource();
         // Created after initChartDataSource and before getChartData, which appends to it.
         chartData= new Vector();
         if(m_haBean.getShowThirdCol())
         {     
            getChartData();
         }
      }
      catch(Exception e)
      {
          m_log.error("HABean exception: "+e.getMessage());
          m_haBean.setErrorText(e.getMessage());
      }
      // getTableData returns null when it caught an exception, so this branch covers a failed
      // query.
      if(getCsTableInfo()==null)
      {
         if(m_log.isDebugEnabled())
            m_log.debug("No CS data");
         return;
      }
      if(m_log.isDebugEnabled())
            m_log.debug("CSBean.initialize -- done");
   }

   public Vector getCsTableInfo()
   {
      return m_tableInfo;
   }    

    public  void initRegionData()
    {
        // Replaces the table on every call; it becomes null if the query failed.
        m_tableInfo = getTableData(getConnection(), getTargetName(), getTargetType());
        // The services-page URL depends only on the target name and type, so it is built once.
        if(m_url==null)
        {
           String params[]={"event"};
           String vals[]={"noLoadMain"};
           m_url= HAUtil.buildGenericURL("/console/rac/racConsumerDetails", getTargetName(), getTargetType(), params, vals);
        }
    }

    public String getServicePageUrl()
    {
        return m_url;
    }

    /**
     * The first procedure gives one row per service, each turned into a CSTableItem keyed by
     * service name; the second, run only when the target has a ClusterName property, yields alerts
     * that are counted per service and severity. The counts are then merged into the items and the
     * instance totals updated. Returns an empty vector when no services exist and null when an
     * exception is caught.
     */
    public Vector getTableData(Connection conn, String targetName, String targetType)
    {
        if(m_log.isDebugEnabled())
        {
            m_log.debug("getting RAC service_performance_info");
        }
        Vector list = new Vector();    
        OracleCallableStatement stmt=null, stmt2=null;
        ResultSet rs=null, rs2=null;
        try
        {
           Hashtable tableht = new Hashtable();

           // A missing connection becomes an exception so the catch block records it as page error
           // text.
           if(conn==null)
           {
              throw new SQLException();
           }

           stmt=(OracleCallableStatement)
               conn.prepareCall(GET_SERVICES_PERFORMANCE_INFO_FOR_DB);
           stmt.setString(1, targetName);
           stmt.registerOutParameter(2,OracleTypes.CURSOR);
           boolean dumy = stmt.execute();
           rs=stmt.getCursor(2);

           // Reset here too so the flag reflects only this call's cursor.
           m_bServicesFound=false;
           // The cluster name comes from the target's repository properties; it feeds the service
           // links and the cluster-target lookup whose result is bound to the alert procedure.
           TargetInstance tgtinst = MemberRefreshREPUtil.getTargetFromRep(conn,targetType,targetName);
           String cluster_name = tgtinst.getProperty("ClusterName");
           String cluster_target_name = ClusterUtil.getClusterTargetName(conn, cluster_name);

           while((rs!=null)&&(rs.next()))
           {
              String srvname = rs.getString(2);
              String resp = rs.getString(4);
              String cpuload = rs.getString(5);
              String status = rs.getString(6);
              String runlist = rs.getString(7);
              String keyval= rs.getString(12);

              // The instance count is the number of tokens in the running-instance list, split on
              // commas and spaces; for example "inst1, inst2" gives 2, and a list that checkEmpty
              // reports as empty gives 0.
              int numinsts=0;
              if (HAUtil.checkEmpty(runlist) ==  false)
              {
                  StringTokenizer tok = new StringTokenizer(runlist,", ");
                  numinsts = tok.countTokens();
              }

              // Alert counts start at zero and are set after the alert cursor has been read.
              CSTableItem item = new CSTableItem(srvname,
                       HAUtil.buildServicesURL(targetName, targetType, srvname,cluster_name),
                       HAUtil.buildServiceNameURL(targetName, targetType, srvname),
                       Integer.toString(numinsts),
                       cpuload, 
                       HAUtil.buildMetricURL(m_pageInfo, targetName, targetType, 
                              "service_performance", "cpuload", keyval),
                       resp,
                       HAUtil.buildMetricURL(m_pageInfo, targetName, targetType,
                              "service_performance", "avg_response_time", keyval),
                       status,
                       0,0);
              // Keyed by service name, so a name repeated in the cursor keeps only its last row.
              tableht.put(srvname, item);
              m_bServicesFound = true;
           }

           if(m_bServicesFound==false)
           {
              if(m_log.isDebugEnabled())
              {
                  m_log.debug("No valid user services found");
              }
              // An empty vector means no services, distinct from the null returned after an
              // exception.
              return list;
           }
           Hashtable criticalHT = new Hashtable();
           Hashtable warningHT = new Hashtable();
           // Without a cluster name the alert query is skipped, every service keeps zero alerts,
           // and only an error is logged.
           if(cluster_name!=null)
           {
              // The first statement and cursor are closed before the second is prepared.
              JDBCUtil.close(stmt, rs);

              stmt2=(OracleCallableStatement)
                  conn.prepareCall(GET_PROBLEM_SERVICES_FOR_DB);
              stmt2.setString(1, targetName);
              stmt2.setString(2, cluster_target_name);
              stmt2.registerOutParameter(3,OracleTypes.CURSOR);
              dumy = stmt2.execute();
              int serviceWarningCount=0;
              int serviceCriticalCount=0;
                  
              rs2=stmt2.getCursor(3);
              while((rs2 != null) && (rs2.next()))
              {
                 String srvname = rs2.getString(1);
                 String alertsval = rs2.getString(5);
                 // Each alert row adds one to its service's count for that severity, matched
                 // case-insensitively; for example two critical rows and one warning row give
                 // critical 2 and warning 1, and other severities are not counted.
                 if("critical".equalsIgnoreCase(alertsval)) 
                 {
                    if(criticalHT.containsKey(srvname))
                    {
                       serviceCriticalCount = ((Integer)criticalHT.get(srvname)).intValue();
                       serviceCriticalCount++;
                    }
                    else
                           serviceCriticalCount=1;
                    criticalHT.put(srvname, new Integer(serviceCriticalCount));             

                 }
                 if("warning".equalsIgnoreCase(alertsval))
                 {
                    if(warningHT.containsKey(srvname))
                    {
                       serviceWarningCount = ((Integer)warningHT.get(srvname)).intValue();
                       serviceWarningCount++;
                    }
                    else
                           serviceWarningCount=1;
                    warningHT.put(srvname, new Integer(serviceWarningCount));               


                 }
              }
           }
           else 
           {
              m_log.error("null ClusterName property for target "+targetName);
          }  
    
          // Hashtable enumeration order is not defined, so the returned list is not in cursor
          // order.
          Enumeration tenum = tableht.keys();
          String key=null;
          // The totals are instance fields, reset in initialize() and not here.
          while(tenum.hasMoreElements() && ((key=(String)tenum.nextElement())!=null) )
          {
             CSTableItem item= (CSTableItem)tableht.get(key);
             int warnings=0;
             int criticals=0;
             if(warningHT.containsKey(key))
             {
                warnings = ((Integer)warningHT.get(key)).intValue();
                item.setWarningAlerts(warnings);
             }         
             if(criticalHT.containsKey(key))
             {
                criticals = ((Integer)criticalHT.get(key)).intValue();
                item.setCriticalAlerts(criticals);

             }         
             // A service with an empty status is shown as down and given at least one critical
             // alert, so it always adds to the critical total.
             if((item.getStatus()).equals(""))
             {
                 item.setStatus("down");
                 if(criticals==0)
                 {
                    criticals++;
                    item.setCriticalAlerts(criticals);
                 }
              }
             // Critical takes precedence: a service with 1 critical and 3 warnings adds 1 to the
             // critical total and nothing to the warning total.
             if((criticals)>0)
             {
                 serviceCriticalTotal++;
             }
             else if(warnings>0)
             {
                 serviceWarningTotal++;
             }
             list.add(item);
          }

          return list;
        }
        catch(Exception e)
        {
           m_log.error("Exception: "+e.getMessage());
           m_haBean.setErrorText(e.getMessage());
        }
        finally
        {
           // Both statement and cursor pairs are closed on every path, including the early empty
           // return.
           JDBCUtil.close(stmt, rs);
           JDBCUtil.close(stmt2, rs2);
        }
        // Reached only after the catch block has recorded the error.
        return null;
    }

    /**
     * Keys are looked up only for RAC targets that have services; otherwise m_keys keeps whatever
     * it held before.
     */
    public  void initChartDataSource()
    {
        if(!getIsRacTarget())
        {
           return;
        }
        if(!m_bServicesFound)
        {
           return;
        }
        getKeys();
    }
    /**
     * Calls the key procedure for the metric selected on the page and stores each key row; both
     * lists are replaced at the start, so a failed call leaves them empty and records the error
     * text.
     */
    private void getKeys()
    {
       m_keys = new ArrayList();
       m_keyNames = new ArrayList();

       OracleCallableStatement stmt=null;
       ResultSet result=null;
       try{
          if(m_log.isDebugEnabled())
          {
              m_log.debug("getting top 5 service keys for "+getTargetName()+
                            " Metric: "+m_haBean.getCsChartOption());
          }
          if(getConnection()==null)
          {
              throw new SQLException();
          }
          String query="";

          query ="begin emd_rac.get_ha_top5_services_keys(?,?,?); end;";
          stmt=(OracleCallableStatement)
                    (getConnection()).prepareCall(query);
          stmt.setString(1, getTargetName());
          stmt.setString(2, m_haBean.getCsChartOption());
          stmt.registerOutParameter(3,OracleTypes.CURSOR);
          stmt.execute();
          result=stmt.getCursor(3);
          while((result!=null)&&(result.next()))
          {
             ArrayList keys = new ArrayList();
             keys.add(result.getString(1));  
             keys.add(result.getString(2));  
             m_keys.add(keys);
             m_keyNames.add(result.getString(2));
             if(m_log.isDebugEnabled())
             {
                m_log.debug("key: "+keys);
             }
          }

          if(m_bServicesFound && m_keys.size()>0)
          {
             m_bValidServices=true;
          }
          else
          {
             if(m_log.isDebugEnabled())
             {
                  m_log.debug("no valid service keys ");
             }
          }

      }
      catch (SQLException e)
      {
          m_log.error("SQLException: "+e.getMessage());
          m_haBean.setErrorText(e.getMessage());
      }
      finally{
         JDBCUtil.close(stmt,result);
      }
    }

    /**
     * True if either table rows or chart keys were found.
     */
    public boolean getShowServices()
    {
       return (m_bValidServices || m_bServicesFound); 
    }

    public boolean getValidServices()
    {
        return m_bValidServices;
    }

    public String getChartDest()
    {
        return HAUtil.buildMetricURL(m_pageInfo, getTargetName(), getTargetType(), 
                 "service_performance", null, null);
    }        

    public String getRacServicesDest()
    {
        return HAUtil.buildRacServicesURL(getTargetName(), getTargetType(),m_haBean.m_clusterName);
    }        

    public String getTopActivityDest()
    {
        return HAUtil.buildTopActivityURL(getTargetName(), getTargetType());
    }        

    /**
     * Height grows with the key count: 0 to 2 keys give 140, 3 or 4 give 160, and 5 or more give
     * 180.
     */
    public String getChartHeight()
    {
        String size="140";
        if(m_keys.size()>2)
        {
            size="160";
        }
        if(m_keys.size()>4)
        {
            size="180";
        }
        return size;
    }  

    public ArrayList getKeyList()
    {
        return m_keys;
    }

    public ArrayList getKeyNames()
    {
        return m_keyNames;
    }

    // Services summary
    public boolean getShowCriticalCount()
    {
       return (serviceCriticalTotal>0);
    }

    // Services summary
    public boolean getShowNormalCount()
    {
       // Normal is shown only when chart keys exist and no service was counted as warning or
       // critical.
       return(serviceWarningTotal==0 && serviceCriticalTotal==0 && m_bValidServices);
    }

    // Services summary
    public boolean getShowWarningCount()
    {
        return (serviceWarningTotal>0);
    }
    // Services summary
    public int getCriticalCountVal()
    {
       return serviceCriticalTotal;
    }
    // Services summary
    public int getWarningCountVal()
    {
       return serviceWarningTotal;
    }
    // Services summary
    public String getCriticalCount()
    {
       return Integer.toString(serviceCriticalTotal);
    }
    // Services summary
    public String getWarningCount()
    {
       return Integer.toString(serviceWarningTotal);
    }

    public boolean getShowUnknownServices()
    {
       // True whenever getKeys found no keys, even if the table has rows.
       return !m_bValidServices;
    }

    /**
     * Any chart option other than cpuload is labelled as average response time with its units.
     */
    public String getCsChartOptionLabel()
    {
        String label=m_haBundle.getString("SVC_TOP5")+" ";
        if(m_haBean.getCsChartOption().equals("cpuload"))
        {
           label+=m_haBundle.getString("SVC_TPUT");
        }
        else 
        {
           label+=m_haBundle.getString("SVC_AVG_RESP")+" ("+m_haBundle.getString("SVC_RESP_YAXIS_UNITS")+")";
        }
        return label;
    }

    /**
     * Builds one query from metricSql with an IN list holding one placeholder per key name,
     * appends each returned point to chartData while counting points per key, then lets checkKeys
     * drop keys whose counts differ.
     */
    public void getChartData()
    {
        if(!getIsRacTarget())
        {
           return;
        }
        if(!m_bServicesFound)
        {
           return;
        }

        OraclePreparedStatement stmt=null;
        OracleResultSet result=null;
        String sql;
        Hashtable keyHash= new Hashtable();
        Connection conn=getConnection();


        //use options set on page or defaults
        String hourStr=m_haBean.getChartRefreshOption();
        // An option of "1" keeps the two-hour default; any other value must parse as an integer
        // number of hours.
        int hours=2;
        if(hourStr.equals("1"))
        {
            //default 2 hours
        }
        else
        {
            hours = Integer.parseInt(hourStr);
        }

        try{
           // For three key names the clause becomes " IN (?,?,?) ".
           String keys= " IN (";

           for(int i=0;i<m_keyNames.size(); i++)
           {
              String keyName = (String)m_keyNames.get(i);
              // Every key starts at zero so the count lookup below finds an entry for each bound
              // name.
              keyHash.put(keyName, (new Integer(0)));
              if(!keys.equals(" IN ("))
              {
                 keys+=",";
              }
              keys+="?";
           }
           keys+=") ";

           // Placeholders 1 to 4 belong to metricSql (target name, target type, metric column,
           // hours, the last subtracted as hours/24 from the target's local time to start the
           // window), so key names bind from index 5.
           sql=metricSql+keys+ORDER_BY;

           stmt=(OraclePreparedStatement)(conn).prepareCall(sql);

           //set metric/time range
           stmt.setString(1, getTargetName());
           stmt.setString(2, getTargetType());
           stmt.setString(3, m_haBean.getCsChartOption());
           stmt.setInt(4, hours);
           //bind the key names of the IN list
           for(int i=0;i<m_keyNames.size(); i++)
           {
              stmt.setString(5+i, (String)m_keyNames.get(i));
           }
           if(m_log.isDebugEnabled())
           {
               m_log.debug("CSBean.getChartData keys: "+keys+
               " and option: "+m_haBean.getCsChartOption());
           }

           result=(OracleResultSet)stmt.executeQuery();

           while((result!=null)&&(result.next()))
           {
               Date ts=result.getTimestamp(1);
               double val=result.getDouble(2);
               // Rounds to two decimals; for example 3.14159 becomes 314.159, rounds to 314,
               // giving 3.14.
               val=Math.round(val*100)/100.0;  //2 decimal places
               String key=result.getString(4);
               // The returned key is one of the bound names, which were all seeded with zero
               // above.
               int keyCount= ((Integer)keyHash.get(key)).intValue();
               keyCount++;
               keyHash.put(key, (new Integer(keyCount)));

               Object  row []= new Object[3];
               row[0]=key;
               row[1]=ts;
               row[2]=new Double(val);
               chartData.add(row); // add to total list
           }
           if(m_log.isDebugEnabled())   m_log.debug("CSBean total pts: "+chartData.size());
           checkKeys(keyHash);
           JDBCUtil.close(stmt,result);
        }
        catch (SQLException e)
        {
            m_log.error("CSBean metric exception: "+e.getMessage());
        }
        finally
        {
           JDBCUtil.close(stmt,result);
        }
    }

    /**
     * The first nonzero count met in enumeration order becomes the reference, and any later key
     * with a different count is removed from the chart; for example counts 12, 12, 9 in that order
     * drop only the third key. Because Hashtable order is undefined, which key sets the reference
     * is not fixed.
     */
    public void checkKeys(Hashtable keyHash)
    {
         int firstCount=0;
         for (Enumeration e = keyHash.keys(); e.hasMoreElements() ;)
         {
             String key =(String)e.nextElement();
             int keyCount= ((Integer)keyHash.get(key)).intValue();
             if(firstCount==0)
             {
               firstCount=keyCount;
             }
             if(m_log.isDebugEnabled()) 
             {
                m_log.debug("CSBean key: "+key+" pts: "+keyCount);
             }
             if(firstCount!=keyCount)
             {
                removeFromChart(key);
             }
         }
    }

    public  void removeFromChart(String key)
    {
        // When getCsChartType() is true nothing is removed.
        if(m_haBean.getCsChartType())  //only disable = no area charts
        {
           return;
        }
         
        if(m_log.isDebugEnabled())
        {
            m_log.debug("CSBean removing key: "+key+" insufficient pts:");
        }
        int  size= chartData.size();
        // Walks backwards so each removal does not shift rows still to be checked.
        for(int i=size-1; i>=0; i--)
        {
            Object row[]=(Object[])chartData.elementAt(i);
            if(key.equals((String)row[0]))
            {
                chartData.removeElementAt(i);
            }
        }
        if(m_log.isDebugEnabled())   m_log.debug("CSBean new total pts: "+chartData.size());
    }
   
     
    /**
     * Wraps the accumulated rows; a construction failure is logged and null is returned.
     */
    public SimpleChartDataSource getServicesChart()
    {
        SimpleChartDataSource chart=null;
        try 
        {
           chart=new SimpleChartDataSource(chartData);
        }
        catch(Exception e) {m_log.error("CSBean chart exception: "+e.getMessage());}
        return chart;
    }


    //******************************SQL statements **************************************//

    public static String metricSql= 
    "SELECT /*+ INDEX(MGMT_METRICS_COMP_KEYS_PK) */ " +
    " met.collection_time, "+
    " met.value,"+
    " tgt.timezone_region,"+
    " met.key_part_2"+ 
    " FROM "+
    " gc$metric_values met, mgmt_targets tgt"+
    " WHERE met.entity_name=?"+
    " AND met.entity_type=?"+
    " AND  met.entity_type=tgt.target_type AND met.entity_name=tgt.target_name AND "+
    " met.metric_group_name='service_performance' AND "+
    " met.metric_column_name = ?"+
    " AND "+
    "  met.collection_time >= "+
    "     (emd_database.to_tz(sysdate, TO_NUMBER(TO_CHAR(SYSTIMESTAMP, 'TZH')) * 60, tgt.timezone_delta)-?/24)"+
    " AND met.key_part_2 ";

    /**
     * Appended after the key IN list so chartData receives points oldest first.
     */
    public static String ORDER_BY=" ORDER BY met.collection_time ";
}
