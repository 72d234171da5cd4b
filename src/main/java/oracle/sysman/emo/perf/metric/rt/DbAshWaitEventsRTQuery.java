/*
 * Turns a query result ordered by sample number into a time series of MetricResult buckets, one
 * per sample, covering the hour before the target's current time. Both public methods follow the
 * same path: run the context's SQL, open a new bucket whenever the sample number grows, and add
 * each row's normalized count to the newest bucket. They then drop the last bucket, stamp compute
 * times backwards from the newest row timestamp at a fixed interval, and pad empty buckets on both
 * sides. The wait-event variant stores a WaitStateCount in each bucket, and the PDB variant stores
 * a map from PDB name to a list of AshSqlPDBData. Every bucket shares the static s_header, and the
 * statement and result set are closed in the finally block.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.ash.AshSqlPDBData;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

public class DbAshWaitEventsRTQuery
{
 
  /**
   * Builds one metric result per sample interval covering the hour before target time. Returns
   * null when feature 0 is off, when ctx is null, or when the query throws; errors are logged.
   */
  public static Vector getActivityMetricsFromQuery(
     EMConnection conn, AshSqlCtx ctx)
  {
    PreparedStatement stmt = null;
    ResultSet resultSet = null;

    Vector<MetricResult> metrics = new Vector<MetricResult>(240);
    
    try
    {
      if(!conn.isFeatureEnabled(0)) return null;
      if(ctx==null) return null;
      
            
      String sql = ctx.getPrePopulateSql(); 
     
      stmt = conn.prepareStatement(sql);

      Object[] bindVariables = ctx.getBindVariables();
      if (bindVariables != null)
      {
        for (int i = 0; i < bindVariables.length; i++)
        {
          // JDBC parameter indexes are 1-based, so the context's bind values fill placeholders
          // 1..n in array order.
          stmt.setObject(i+1, bindVariables[i]);
        }
      }

      stmt.setFetchSize(100);
      resultSet = stmt.executeQuery();
      Timestamp maxTimestamp = null;
      Timestamp currTimestamp = null;
      long prevSample = -1;
      long currSample = -1;
      MetricResult metResult = null;
      ValueRow      row = null;
      DbAshWaitEvents.WaitStateCount waitStateCount = null;
      DbAshWaitEvents.EventCount eCount = null;
      
      while(resultSet.next())
      {
        // Column 4 is the row timestamp and column 5 the sample number. The largest timestamp seen
        // over all rows, not just the last row, later anchors every compute time.
        currTimestamp = resultSet.getTimestamp(4);
        currSample =    resultSet.getLong(5);        
        
        if((maxTimestamp == null) || (maxTimestamp.getTime() < currTimestamp.getTime()))
        {
          maxTimestamp = currTimestamp;
        }
        
        
        // prevSample starts at -1, so the first row always opens the first bucket, whatever its
        // sample number.
        if(prevSample == -1)
        {
          metResult = createWaitEventMetricResult();
          waitStateCount = (DbAshWaitEvents.WaitStateCount) metResult.getDataObject();          
          metrics.addElement(metResult);
           
          prevSample = currSample;
        }
        else
        {
          // Gaps produce empty buckets. For example, after sample 5, a row for sample 8 creates
          // buckets for 6, 7 and 8. Only the bucket for 8 gets this row, and 6 and 7 stay empty. A
          // row whose sample is not greater than prevSample goes into the current bucket.
          if(currSample > prevSample)
          {
            // Add as many metric results as there are samples....
            for(long sample = prevSample + 1L; sample <= currSample; sample++)
            {              
              metResult = createWaitEventMetricResult();
              waitStateCount = (DbAshWaitEvents.WaitStateCount) metResult.getDataObject();          
              metrics.addElement(metResult);  
            }
            prevSample = currSample; 
          }
        }
          
        // Column 3 is divided by the interval length in seconds, so a value equal to twice the
        // interval gives a count of 2.0.
        float count = (1f*resultSet.getShort(3)) / (float)DbAshWaitEvents.PRE_POPULATE_TIME_INTERVAL_SEC;

        long sqlPlanHash = ctx.getSqlPlanHash(resultSet); 

        int eventNum;
        // A row whose column 2 is "C" is counted as CPU and uses event number -1. It is still
        // passed to incrWaitState below, with -1 used for the wait-state lookup and the event
        // name.
        if(resultSet.getString(2).equals("C"))
        {
          waitStateCount.incrCpuCount(count);

          eventNum = -1;
        }
        else
        {
          eventNum = resultSet.getShort(1);
        }

        int waitStateIdx = AshHelper.getWaitStateIndexForEvent(eventNum, conn);
        String eventName = WaitsList.getEventNameFromNum(eventNum, conn);
        ctx.incrWaitState(waitStateCount, sqlPlanHash, waitStateIdx,
            eventName, count, 0);
          

      }
      
      // tgtTime estimates the target's current time as the local clock minus the connection's
      // delta. It is the upper bound for the padded hour.
      long deltaTime = conn.getDeltaTime();
      long omsTime = System.currentTimeMillis();
      long tgtTime = omsTime - deltaTime;
      
      // With no rows, the loop steps from tgtTime minus one hour while below tgtTime. It yields
      // 3600 divided by the interval in seconds buckets, rounded up.
      if(metrics.size() == 0) // No data at all
      {
        // Add one empty Metric Result per interval for the hour before tgtTime.
        for(long stepTime = (tgtTime -(3600L*1000L)); stepTime < tgtTime; 
            stepTime+=(DbAshWaitEvents.PRE_POPULATE_TIME_INTERVAL_SEC*1000))
        {
          metrics.addElement(createWaitEventMetricResult(stepTime));
        }        
      }
      else // Metrics are not empty
      {
        // A single bucket is kept even though it may be partial, so at least one real bucket
        // survives.
        if(metrics.size() > 1)
        {
          // Last value may have inadequate number of samples collected.
          // Remove it
          metrics.remove(metrics.size() - 1);
        }
        
        int totalSize = metrics.size();
        long stepTime;
        // Set correct compute time
        for(int i = totalSize - 1; i >= 0; i--)
        {
          // Buckets are spaced one interval apart, ending at maxTimestamp. For example, with three
          // buckets, index 2 gets maxTimestamp, index 1 gets maxTimestamp minus one interval, and
          // index 0 gets maxTimestamp minus two intervals. Sample gaps are therefore not reflected
          // in the stamps.
          metResult = metrics.elementAt(i);
          metResult.setComputeTime(maxTimestamp.getTime() - 
              ( DbAshWaitEvents.PRE_POPULATE_TIME_INTERVAL_SEC*1000*(totalSize - 1 - i)));
        }
        
        // Now add to the end of metrics
        metResult = metrics.elementAt(0);
        // minTime and maxTime are read after stamping, so they are the first and last real bucket
        // times used for padding.
        long minTime = metResult.getComputeTime();
        metResult = metrics.elementAt(metrics.size() - 1);
        long maxTime = metResult.getComputeTime();
        
        // Add MAX+INTERVAL,MAX+2*INTERVAL... < tgtTime time 
        for( stepTime = maxTime+(DbAshWaitEvents.PRE_POPULATE_TIME_INTERVAL_SEC*1000); stepTime < tgtTime; stepTime+=(DbAshWaitEvents.PRE_POPULATE_TIME_INTERVAL_SEC*1000))
        {
          metrics.addElement(createWaitEventMetricResult(stepTime));
        }             
        
        // Leading empty buckets go into a new vector before the real ones are appended, which
        // keeps the whole series in ascending time order.
        Vector buf = new Vector( );
        
        // Add (tgtTime - 1 hour) .... up to minTime, one per DbAshWaitEvents.PRE_POPULATE_TIME_INTERVAL_SEC secs
        for(stepTime = (tgtTime-(3600L*1000L)) ; stepTime < minTime; stepTime+=(DbAshWaitEvents.PRE_POPULATE_TIME_INTERVAL_SEC*1000))
        {
          buf.addElement(createWaitEventMetricResult(stepTime));
        }
        buf.addAll(metrics);
        metrics = buf;
      }
      

    }
    catch(Exception e)
    {
      if(s_log.isEnabledFor(Log4jLevel.ERROR))
        s_log.error(" Pre-populate ", e);      
      // Any failure inside the try, including a parse or cast error, yields null rather than a
      // partial series.
      metrics = null;
    }
    finally
    {
      // The finally block runs on normal completion, on the early returns above and on exceptions.
      JDBCUtil.close(stmt,resultSet);

    }
    return metrics;
    
  }

  
  /**
   * Same bucketing as getActivityMetricsFromQuery, but each bucket holds a map from PDB name to a
   * list of AshSqlPDBData. Requires version 12 or higher; null when the query throws.
   */
  public static Vector getPDBActivityMetrics(
      EMConnection conn, AshSqlCtx ctx)
   {
     PreparedStatement stmt = null;
     ResultSet resultSet = null;

     Vector<MetricResult> metrics = new Vector<MetricResult>(240);
     
     try
     {
       if(!conn.isVersionEqualOrHigher("12") ) return null;
       if(!conn.isFeatureEnabled(0)) return null;
       if(ctx==null) return null;
       
             
       String sql = ctx.getSqlByPdb(); 
      
       stmt = conn.prepareStatement(sql);
       // Placeholders 1 and 2 are always the DBID and instance number, so the context's PDB bind
       // variables start at index 3.
       stmt.setLong(1, conn.getDBID());
       stmt.setInt(2, conn.getInstanceNumber());

       Object[] bindVariables = ctx.getPdbBreakdownBindVariables();
       if (bindVariables != null)
       {
         for (int i = 0; i < bindVariables.length; i++)
         {
           stmt.setObject(i+3, bindVariables[i]);
         }
       }

       stmt.setFetchSize(100);
       resultSet = stmt.executeQuery();
       Timestamp maxTimestamp = null;
       Timestamp currTimestamp = null;
       long prevSample = -1;
       long currSample = -1;
       MetricResult metResult = null;
       ValueRow      row = null;
       
       while(resultSet.next())
       {
         currTimestamp = resultSet.getTimestamp(4);
         currSample =    resultSet.getLong(5);        
         
         if((maxTimestamp == null) || (maxTimestamp.getTime() < currTimestamp.getTime()))
         {
           maxTimestamp = currTimestamp;
         }
         
         
         if(prevSample == -1)
         {
           metResult = createPdbMetricResult();
           metrics.addElement(metResult);
            
           prevSample = currSample;
         }
         else
         {
           // sample numbers are always increasing
           if(currSample > prevSample)
           {
             // Add as many metric results as there are samples....
             for(long sample = prevSample + 1L; sample <= currSample; sample++)
             {              
               metResult = createPdbMetricResult();
               metrics.addElement(metResult); 
             }
             prevSample = currSample; 
           }
         }
          
         float count = (1f*resultSet.getShort(3)) / (float)DbAshWaitEvents.PRE_POPULATE_TIME_INTERVAL_SEC;
         
         // Columns 6 to 9 supply the plan hash, PDB name, rank and plan rank. Columns 1 and 2 are
         // read into pahv and sqlId.
         int pahv = resultSet.getInt(1);
         long sqlId   = resultSet.getLong(2);
         long sqlPlanHash = resultSet.getLong(6); 
         String pdbName = resultSet.getString(7);
         int rank = resultSet.getInt(8);
         int planRank = resultSet.getInt(9);
         
         // metResult is the newest bucket, so each row is attached to the latest sample seen.
         if (metResult != null)
         {
           HashMap pdbCountMap = (HashMap)metResult.getDataObject();
           if (pdbCountMap != null)
           {
             ArrayList pdbDataList = (ArrayList)pdbCountMap.get(pdbName);
             // The first row for a PDB within a bucket creates its list. put stores it, and for
             // later rows it rewrites the same list under the same key.
             if (pdbDataList == null)
             {
               pdbDataList = new ArrayList();
             }
             pdbDataList.add(new AshSqlPDBData(pdbName, count, sqlPlanHash, rank, planRank));           
             pdbCountMap.put(pdbName, pdbDataList);
           }
         }
           

       }
       
       long deltaTime = conn.getDeltaTime();
       long omsTime = System.currentTimeMillis();
       long tgtTime = omsTime - deltaTime;
       
       if(metrics.size() == 0) // No data at all
       {
         // Add one empty Metric Result per interval for the hour before tgtTime.
         for(long stepTime = (tgtTime -(3600L*1000L)); stepTime < tgtTime; 
             stepTime+=(DbAshWaitEvents.PRE_POPULATE_TIME_INTERVAL_SEC*1000))
         {
           metrics.addElement(createPdbMetricResult(stepTime));
         }        
       }
       else // Metrics are not empty
       {
         if(metrics.size() > 1)
         {
           // Last value may have inadequate number of samples collected.
           // Remove it
           metrics.remove(metrics.size() - 1);
         }
         
         int totalSize = metrics.size();
         long stepTime;
         // Set correct compute time
         for(int i = totalSize - 1; i >= 0; i--)
         {
           metResult = metrics.elementAt(i);
           metResult.setComputeTime(maxTimestamp.getTime() - 
               ( DbAshWaitEvents.PRE_POPULATE_TIME_INTERVAL_SEC*1000*(totalSize - 1 - i)));
         }
         
         // Now add to the end of metrics
         metResult = metrics.elementAt(0);
         long minTime = metResult.getComputeTime();
         metResult = metrics.elementAt(metrics.size() - 1);
         long maxTime = metResult.getComputeTime();
         
         // Add MAX+INTERVAL,MAX+2*INTERVAL... < tgtTime time 
         for( stepTime = maxTime+(DbAshWaitEvents.PRE_POPULATE_TIME_INTERVAL_SEC*1000); stepTime < tgtTime; stepTime+=(DbAshWaitEvents.PRE_POPULATE_TIME_INTERVAL_SEC*1000))
         {
           metrics.addElement(createPdbMetricResult(stepTime));
         }             
         
         Vector buf = new Vector( );
         
         // Add (tgtTime - 1 hour) .... up to minTime, one per DbAshWaitEvents.PRE_POPULATE_TIME_INTERVAL_SEC secs
         for(stepTime = (tgtTime-(3600L*1000L)) ; stepTime < minTime; stepTime+=(DbAshWaitEvents.PRE_POPULATE_TIME_INTERVAL_SEC*1000))
         {
           buf.addElement(createPdbMetricResult(stepTime));
         }
         buf.addAll(metrics);
         metrics = buf;
       }
       

     }
     catch(Exception e)
     {
       if(s_log.isEnabledFor(Log4jLevel.ERROR))
         s_log.error(" Pre-populate ", e);      
       metrics = null;
     }
     finally
     {
       JDBCUtil.close(stmt,resultSet);

     }
     return metrics;
     
   }
  
  /**
   * WaitStateCount is an inner class of DbAshWaitEvents, so each bucket gets a fresh
   * DbAshWaitEvents as its enclosing instance. The bucket has no compute time until one is set.
   */
  private static MetricResult createWaitEventMetricResult()
  {
    MetricResult metResult = new MetricResult();
    
    metResult.setTypeHdr(s_header);
    DbAshWaitEvents waitEvents = new DbAshWaitEvents();
    DbAshWaitEvents.WaitStateCount waitStateCount = waitEvents.new WaitStateCount();
    metResult.setDataObject(waitStateCount);    
    return metResult;    
    
  }
  
  /**
   * Used for padding buckets, whose time is known when they are created.
   */
  private static MetricResult createWaitEventMetricResult(long time)
  {
    MetricResult metResult = createWaitEventMetricResult();
    metResult.setComputeTime(time);
    return metResult;
  }
  
  /**
   * Each bucket gets its own empty map, so PDB counts never leak between buckets.
   */
  private static MetricResult createPdbMetricResult()
  {
    MetricResult metResult = new MetricResult();
    
    metResult.setTypeHdr(s_header);
    HashMap pdbCountMap = new HashMap();
    metResult.setDataObject(pdbCountMap);    
    return metResult;    
    
  }
  
  private static MetricResult createPdbMetricResult(long time)
  {
    MetricResult metResult = createPdbMetricResult();
    metResult.setComputeTime(time);
    return metResult;
  }
  
  /**
   * A single "dbObj" column header shared by every bucket from both methods. The static block
   * fills it once when the class loads.
   */
  protected static TypeHeader s_header = new TypeHeader();
  static
  {
    s_header.addColType(new MetricColType("dbObj",
      Metric.TYPES[1],
      0));
  }
  private static Log4jLogger s_log = 
    Log4jLogger.getInstance("em.db.perf.sql");
 
}
