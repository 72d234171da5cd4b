/*
 * Builds the Cluster-wait history for a RAC database from DBA_HIST_ACTIVE_SESS_HISTORY, in fixed
 * time buckets. prePopulate reads the start, end and dbid from the collector context. It then
 * picks a version-dependent SQL that counts Cluster-class samples per sample time, event,
 * wait-or-CPU flag and instance, and passes it to the inherited prePopulate. queryResult walks
 * rows of that query's shape in time order and creates one MetricResult per bucket, kept both in a
 * vector and in metHistory. It fills skipped buckets and adds each scaled count to the bucket's
 * WaitStateCount, then pads and stores the history. The static PRE_POPULATE_TIME_INTERVAL_SEC
 * written in prePopulate is the bucket step queryResult uses.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;

//------------------------------------------------------------------
//------------------------------------------------------------------
// Class:         RacHistCCCMetric 
// Extends:       RacAshWaitEvents 
// Functionality: To populate data for CCC from DBA_HIST .
//------------------------------------------------------------------
//------------------------------------------------------------------

public class RacHistCCCMetric extends RacAshWaitEvents
{

  /////////////////////////////////////////////////////////////////////// 
  // protected boolean prePopulate()                                                             
  // 
  // Populates the history from DBA_HIST_ACTIVE_SESS_HISTORY, grouped
  // into 6-min intervals (PRE_POPULATE_TIME_INTERVAL_SEC).
  // ///////////////////////////////////////////////////////////////////   
  protected boolean prePopulate()                                              
  {                                                                        
    // Only the connection is obtained in this method; stmt and resultSet stay null and exist so
    // the finally block can pass all three to JDBCUtil.close.
    EMConnection     conn = null;                                           
    PreparedStatement stmt = null;                                           
    ResultSet         resultSet = null;                                      

    // The field is static, so this assignment sets the bucket step for every instance of the
    // class; queryResult multiplies it by 1000 to step 360,000 ms per bucket.
    PRE_POPULATE_TIME_INTERVAL_SEC = 360; // 6 mins                      

    try                                                                   
      {                                                                     
        //get connection from thread                                           
        conn = (EMConnection)getCollectorThread().getConnection();            

        // When the connection reports feature 0 as disabled, no history is built and false is
        // returned; the finally block still runs on this early return.
        if( ! conn.isFeatureEnabled(0) )                       
          return false;                                                       

        // Unchecked cast of the collector context; a context of another type throws
        // ClassCastException, which the catch below turns into false.
        ArrayList<Long> ctx = (ArrayList)getContext();                                           

        // context holds the start value, the end value and the dbid
        Long startTime = 0L;                                                  
        Long endTime = 0L;                                                    
        long dbId = 0L;                                                       

        // With no context there is no range or dbid to query, so the method reports failure
        // instead of running the SQL.
        if( ctx == null )                                                     
        {                                                                     
          return false;                                                       
        }                                                                     

        // Index 0 is the start, 1 the end and 2 the dbid; a list shorter than three or a null
        // entry throws here or at the call below, and the method returns false.
        startTime = ctx.get(0);                                               
        endTime = ctx.get(1);                                                 
        dbId =  ctx.get(2).longValue();                                       

        // Five placeholders in this order: dbid, the low and high snap_id for WHERE, then the same
        // range again for HAVING. DECODE maps wait_time 0 to 'W' and anything else to 'C', which
        // queryResult treats as CPU; column 4 is sample_time aliased end_time, and column 6 is the
        // instance number.
        String sqlString = 
        "SELECT event, DECODE(wait_time, 0, 'W', 'C'), COUNT(*) " +	                                                                       
        " ,sample_time end_time, 1," +
        "INSTANCE_NUMBER " +                                                                       
        "FROM DBA_HIST_ACTIVE_SESS_HISTORY a " +                                                                       
        " WHERE a.dbid = ? " +                                                                            
        " AND a.snap_id >= ? " +
        " AND a.snap_id <= ? " +
        " and a.wait_class = 'Cluster' "+
        " AND a.instance_number in (select inst_id from gv$instance) " +
        " GROUP BY sample_time,snap_id, event, DECODE(wait_time, 0, 'W', 'C'),INSTANCE_NUMBER " +                                                                     
        " HAVING (a.snap_id >= ? and a.snap_id <= ?) "+
        " ORDER BY end_time";

        // From 12.1 the only change is that the instance must appear in gv$instance with
        // instance_mode FULL or REGULAR; columns and placeholders are identical, so queryResult
        // reads both shapes the same way.
        if ( conn.isVersionEqualOrHigher("12.1") )
        {
          sqlString =
          "SELECT event, DECODE(wait_time, 0, 'W', 'C'), COUNT(*) " +
          " ,sample_time end_time, 1," +
          "INSTANCE_NUMBER " +
          "FROM DBA_HIST_ACTIVE_SESS_HISTORY a " +
          " WHERE a.dbid = ? " +
          " AND a.snap_id >= ? " +
          " AND a.snap_id <= ? " +
          " and a.wait_class = 'Cluster' "+
          " AND a.instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR')  ) " +
          " GROUP BY sample_time,snap_id, event, DECODE(wait_time, 0, 'W', 'C'),INSTANCE_NUMBER " +
          " HAVING (a.snap_id >= ? and a.snap_id <= ?) "+
          " ORDER BY end_time";
        }
        // The Long context values are unboxed here, and the trailing 0L goes to the inherited
        // overload unchanged.
        return prePopulate(sqlString, startTime.longValue(), endTime.longValue(), dbId, 0L );

      }                                                                     
      catch (Exception e)                                                   
      {                                                                     
        // Every failure, including the context errors above, is reported only as false; the
        // exception is not logged.
        return false;                                                       
      }                                                                     
      finally                                                               
      {                                                                     
        JDBCUtil.close(conn, stmt, resultSet);                              
      }                                                                     
  }                                                                        




  //////////////////////////////////////////////////////////////////////
  // boolean queryResult(EMConnection conn, ResultSet resultSet,
  //                     long minDBTime, long maxDBTime)
  //////////////////////////////////////////////////////////////////////  
  public boolean queryResult(EMConnection conn, ResultSet resultSet, long minDBTime, long maxDBTime)   
  {                                                                        
    // Turns the grouped rows into a series of MetricResults keyed by bucket time. prevTime stays
    // -1 until the first row. Because rows come ordered by sample_time, each row either opens the
    // first bucket, moves past the last one, or falls into the same one.
    try                                                                   
      {                                                                     
        Timestamp currTimestamp = null;                                     
        // history keeps the buckets in time order, while metHistory maps each bucket time to the
        // same MetricResult object so a repeated bucket can be found again.
        Vector history = new Vector(240);                                   
        DbAshWaitEvents.WaitStateCount waitStateCount = null;                               
        ArrayList args = new ArrayList();                                   
        int rowCnt = 0;                                                     
        long prevTime = -1;                                                 

        MetricResult metResult = null;                                      

        while(resultSet.next())                                             
          {                                                                   
            // get time from the rs                                           
            currTimestamp = resultSet.getTimestamp(4);                        
            // The inherited computeGrpTime gives this sample's bucket time in milliseconds; that
            // value is both the metHistory key and what is compared with prevTime.
            long currTimeVal = computeGrpTime(currTimestamp.getTime());               

            // First row: open its bucket and remember its time as prevTime.
            if( prevTime == -1 )                                              
              {                                                                 
                metResult = _createMetricResult(currTimeVal);                   
                waitStateCount = (DbAshWaitEvents.WaitStateCount)metResult.getDataObject();     
                history.addElement(metResult);                                  
                metHistory.put(new Long(currTimeVal), metResult);               
                prevTime = currTimeVal;                                         
              }                                                                 

            // new time, add result the result and clear the resultant struct
            else if( prevTime < currTimeVal )                                 
              { 
                //check for prev history values b/w currTimeVal and prevTime, if not exists create entries filled with 0Ss
                while (prevTime < currTimeVal)
                  {
                    // Example: with prevTime 0 and currTimeVal 1,080,000, buckets are created at
                    // 360,000, 720,000 and 1,080,000. The first two keep zero counts, and
                    // waitStateCount ends on the last one, which receives this row.
                    prevTime += PRE_POPULATE_TIME_INTERVAL_SEC * 1000; //6 mins
                    metResult = _createMetricResult(prevTime);
                    waitStateCount = (DbAshWaitEvents.WaitStateCount)metResult.getDataObject();
                    history.addElement(metResult);                                  
                    metHistory.put(new Long(prevTime), metResult);               
                    DateConversion("prevTime loop", prevTime);  
                  }//end of inner while
                                                                  
              }                                                                 

            // else when currTimeVal == prevTime, PRE_POPULATE_TIME_INTERVAL_SEC mins 
            // of data for prev. history value is to be kept on supplied in metHistory, so nothing 
            // to be done here, except to get hold of WaitStateCounts to add to current count 
            else if( prevTime == currTimeVal )                                
              {      
                // Autoboxing turns prevTime into a Long, so the lookup matches the Long keys
                // stored when the bucket was created.
                metResult = (MetricResult)metHistory.get(prevTime);         
                waitStateCount = (DbAshWaitEvents.WaitStateCount)metResult.getDataObject();  
              }                                                                 

            // COUNT(*) is read as a short and divided by 36, so a group of 72 samples adds 2.0 to
            // the bucket.
            float count = 1.0F * resultSet.getShort(3) / 36.0F;               
            // This query selects no plan hash, so every entry is added with -1.
            long sqlPlanHash = -1;                                              
	    int instId=resultSet.getInt(6);                                             

            // get wait event name                                                
            String eventName;                                                   
            // For a 'C' row the CPU total is raised and the event is renamed CPU before the
            // wait-state lookup; that count is also added below when CPU maps to a state other
            // than 13.
            if( resultSet.getString(2).equals("C") )                            
              {                                                                 
                waitStateCount.incrCpuCount(count);                                   
                eventName = "CPU";                                     
              }                                                                 
            else                                                                
              eventName = resultSet.getString(1);                               

            // get wait state for event                                         
            int waitStateIdx = AshHelper.getWaitStateIndexForEvent(eventName, conn); 
	  
            // events in the WS_OTHER wait state are not counted
            if( waitStateIdx != 13 /*WS_OTHER*/ )                                    
            {                                                                                                                                    
                // Adds the scaled count under the event name and the instance number read from
                // column 6.
                waitStateCount.add(sqlPlanHash, waitStateIdx, eventName, count,instId);             
            }                                                               
   
          }                                                                   
     //fill up the history array with 0's to provide interval values                  
        history = fillUp(history,minDBTime,maxDBTime);               
        // The padded vector replaces the stored history; this step is reached even when no row
        // came back and history is still empty.
        setMetricHistory(history);                                          
        return true;                                                        
        }                                                                   
        catch ( Exception e )                                               
        {                                                                   
            // On any SQL or cast error the partial history is dropped: setMetricHistory is not
            // called and false is returned.
            return false;                                                     
        }                                                                   
      
  }
  /**
   * Static and non-final: prePopulate writes 360 into it again, and every instance of the class
   * reads the same value.
   */
  protected static int PRE_POPULATE_TIME_INTERVAL_SEC = 360; //6 mins

} // Class RacHistCCCMetric
