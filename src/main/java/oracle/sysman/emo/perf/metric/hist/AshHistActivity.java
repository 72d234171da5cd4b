package oracle.sysman.emo.perf.metric.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.db.cawr.dataservice.CAWRConnection;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.hist.DataGatherer;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.TimestampAndSnapIDSet;
import oracle.sysman.emo.perf.metric.ash.AshEventCount;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.ash.AshSqlPDBData;
import oracle.sysman.emo.perf.metric.ash.AshWaitClassCount;
import oracle.sysman.emo.util.ValueResolver;

/**
 *  Processes the ASH Activity related data for historical (snapshot)
 *  data
 */

public class AshHistActivity extends DataGatherer
{
  public static final int TIME_IN_SEC_BET_TWO_DATA_POINTS = 360;
  public static final int MILLISECONDS_IN_SECOND = 1000;

  /** 
   * Constructor for the AshHistActivity Class
   */  

   public AshHistActivity()
   {
   }

   /**
    * Only an AshHistSqlCtx that asks for PDB data gets the PDB breakdown; every other context,
    * including null, takes the wait event path.
    */
   public Object getData(Object clientContext, long dbId,
                           int instanceNumber, Interval interval)
                           throws Exception
   {
     if(clientContext instanceof AshHistSqlCtx) {
       if(((AshHistSqlCtx) clientContext).getNeedPdbData()) { 
         return getPDBBreakdownData( clientContext, dbId,
                                    instanceNumber, interval);
       }
       else {
         return getWaitEventBreakdownData( clientContext, dbId,
                                    instanceNumber, interval);
       }
     }
     else {
       return getWaitEventBreakdownData( clientContext, dbId,
                                    instanceNumber, interval);
     }
   }

   public Object getWaitEventBreakdownData(Object clientContext, long dbId,
                           int instanceNumber, Interval interval)
                           throws Exception
   {
      // Capacity 240 fits one day of 6 minute points.
      Vector history = new Vector(240);
      TimestampAndSnapIDSet[] timeAndSnapIds = 
      ((HistoricalDataService)m_dataService).getTimestampAndSnapIDSets(dbId,
                                                                       instanceNumber,
                                                                       interval,
                                                                       true);
      //If we cannot get the snapids, return an empty array
      if ((timeAndSnapIds==null) || (timeAndSnapIds.length==0))
      {
        return history;
      }
      long bSnapId = timeAndSnapIds[0].getSnapID();
      long bTime   = timeAndSnapIds[0].getTimestamp().getTime();
      long eSnapId = timeAndSnapIds[timeAndSnapIds.length-1].getSnapID();
      long eTime   = timeAndSnapIds[timeAndSnapIds.length-1].getTimestamp().getTime();

      AshHistCtx ctx = (AshHistCtx) clientContext; 
      // Checked only after the snapshot lookup, so a null context still costs that call; callers
      // must pass a context or get null back.
      if(ctx == null) return null;
      ctx.setBeginSnapId(bSnapId);
      ctx.setEndSnapId  (eSnapId);
      String query   = ctx.getQuery();
    
      EMConnection cxn = _getConnection();

      //Refresh the CAWR connection before querying
      if (cxn instanceof CAWRConnection) {
        ((CAWRConnection)cxn).refresh(true);
      }

      ValueResolver resolver = ValueResolver.getValueResolver(cxn);
      if (cxn != null)
      {
        ResultSet resultSet = null;
        PreparedStatement stmt = null;
        try
        {
          // prepare query with bind value
          stmt         = cxn.prepareStatement(query);
      
          ctx.setBindVariables(stmt);
          // Rows are fetched 100 at a time to cut round trips on long ranges.
          stmt.setFetchSize(100); 
          resultSet = stmt.executeQuery();
          
          long firstSampleTime         = -1;
          long firstSampleId           = -1;
          long firstSnapId             = -1;
          long prevSnapId              = -1;
          long prevBucketBeginTime     = -1;    //This is the time at the beginning of a 6 minute bucket
          long currBucketBeginTime     = -1;
          long prevSampleBucket        = -1;
          long currSampleBucket        = -1;
          long currentBucketBeginSampleId = -1; //This is the ID of the first sample in a 6 minute bucket
          long currentBucketBeginSampleTime = -1; //This is the Time of the first sample in a 6 minute bucket
          long snapId                  = -1;
          MetricResult metResult       = null;
          AshWaitClassCount waitClassCount = null;
          AshEventCount eCount         = null;

          //Save the raw array of 6 minute data 
          while (resultSet.next())
          {
            int idx = 1;
            snapId = resultSet.getLong(idx++);
            currSampleBucket = resultSet.getLong(idx++);
            // The bucket number times 360 gives the id of the bucket's first sample, so with
            // one-second sample ids bucket 4 starts at sample 1440.
            currentBucketBeginSampleId = currSampleBucket * TIME_IN_SEC_BET_TWO_DATA_POINTS;
            long sampleId    = resultSet.getLong(idx++);
            long sampleTime = resultSet.getTimestamp(idx++).getTime();
            // Back-dates the row's time to its bucket start, e.g. sample 1500 at 4:30:00 in bucket
            // 4 gives 4:30:00 minus 60 seconds, 4:29:00.
            currentBucketBeginSampleTime = 
              (sampleTime - (sampleId - currentBucketBeginSampleId)
                           *MILLISECONDS_IN_SECOND);
            // Rows must arrive ordered by bucket: a new result is opened only when the bucket
            // number rises, and rows of an equal or lower bucket add to the current one.
            if(prevSampleBucket < 0 ||  currSampleBucket > prevSampleBucket) 
            {
              if(prevSampleBucket < 0) //first record
              {
                firstSampleTime = currentBucketBeginSampleTime;
                firstSampleId   = currentBucketBeginSampleId;
                firstSnapId = snapId;
              }
              //We have a new 6 minute bucket, add data points till you reach the
              //current point.
              waitClassCount = 
                ((AshWaitClassCount)_addDataPoints(timeAndSnapIds, history, 
                     prevSnapId, prevSampleBucket, prevBucketBeginTime, 
                     currSampleBucket, snapId, currentBucketBeginSampleId,
                     currentBucketBeginSampleTime, false));
            }
            float count      = resultSet.getFloat(idx++);
            String eventName = null;
            // Column 6 tells CPU rows ("C") from wait rows; a null here throws. CPU rows skip the
            // event id column so idx lines up for the plan hash read.
            if (resultSet.getString(idx++).equals("C")) //CPU
            {
              waitClassCount.incrCpuCount(count);
              eventName = "CPU";
              idx++;
            }
            else
            {
              long eventId     = resultSet.getLong(idx++);        
              eventName = resolver.getEventNameFromId(dbId, eventId);
              // Interned so equal event names share one string across rows.
              if (eventName != null) eventName = eventName.intern();
            }
            int waitClassIdx  = AshHelper.getWaitStateIndexForEvent(eventName, cxn);
	    // The base context always returns -1, so no per-plan split is made unless a subclass reads
	    // the column at idx.
	    long sqlPlanHash = ctx.getSqlPlanHash(resultSet,idx);
            ctx.incrWaitClass(waitClassCount, sqlPlanHash, waitClassIdx, eventName, count);
 
            prevBucketBeginTime = currentBucketBeginSampleTime;
            prevSampleBucket = currSampleBucket;
            prevSnapId = snapId;
          }
          //So we have filled the array with records from the DB, but we still
          //need to fill the gaps in the array up to the begin and end times.
          history = _fillGaps(timeAndSnapIds, history, 
                      firstSampleTime, firstSampleId, firstSnapId,
                      currentBucketBeginSampleTime, currentBucketBeginSampleId, 
                      snapId, false);
        }
        finally
        {
          //close all cursors and other DB handles
          JDBCUtil.close(stmt, resultSet);
        }
      } 

      return history;
   }


   //Return the metric result associated with the new 6 minute bucket
   private Object _addDataPoints(TimestampAndSnapIDSet[] timeAndSnapIds,
                                 Vector history,
                                 long prevSnapId,
                                 long prevSampleBucket,
                                 long prevBucketBeginTime,
                                 long currSampleBucket,
                                 long snapId,
                                 long sampleId,
                                 long sampleTime,
                                 boolean isPdb)
   {
     //We have three cases here, 
     //a) prevSampleBkt = -1 => first record we encountered
     //b) prevSampleBkt = currSampleBkt; skip - Shouldn't happen.
     //c) prevSampleBkt < currSampleBkt; add a data point. One data point 
     //   can be added per six minute bucket.
     if(prevSampleBucket < 0)
     {
       MetricResult metResult = null;
       if (isPdb) {
          metResult = _createPDBMetricResult(snapId, sampleId, sampleTime);
       }
       else
       {
         metResult =  _createMetricResult(snapId, sampleId, sampleTime);
       }
       history.addElement(metResult);
       return metResult.getDataObject(); 
     }
 
     //We have skipped some 6 minute buckets between the ones that are currently
     //being added to the history.
     long curSnapId     = prevSnapId;  
     long curBucketSampleId          = prevSampleBucket*TIME_IN_SEC_BET_TWO_DATA_POINTS; 
     long curBucketBeginTime         = prevBucketBeginTime;
     // 360 s times 1000 gives 360000 ms, one point's width.
     long deltaTime   = TIME_IN_SEC_BET_TWO_DATA_POINTS * MILLISECONDS_IN_SECOND;

     int timeAndSnapIdsIdx = 0;
     // The snapshot search restarts at index 0 on every call, so each gap is located from the
     // start of the range.
     long prevSnapIdInSearch = timeAndSnapIds[timeAndSnapIdsIdx].getSnapID();
     for(long i = (prevSampleBucket + 1); i < currSampleBucket; i++)
     {
        /* +------+-------+-------+-----------+------------+-----------+
          |SNAP  | Sample| Time  |BucketStart| BucketStart|BucketStart|
          |id    | Id    |       |  SampleId | SnapId     |BktTime    |
          +------+-------+-------+-----------+------------+-----------+
          | 5    |  1300 |4:50:00| 1280      | 5          | 4:48:00   |
          | 6    |  1500 |4:30:00| 1440      | 6          | 4:24:00   |
          | 7    |  1600 |5:10:00| 1580      | 7          | 5:00:00   |
          | 8    |  1800 |5:30:00|           |            |           |
          | 9    |  2000 |5:50:00|           |            |           |
	  +------+-------+-------+-----------+------------+-----------+

          1) We get a record from DB which has sampleid = 1300,  snapid = 5, Time=4:50
             and prevBucketTime =0, curSnapId=5 ,  curBucketSampleId=1280, curBucketBeginTime=4:48.
             Go over snapids and get the snapid 5 corresponding to this timet from the snapid table.
          2) The second record from the DB has sampleid=1500, snapid=6, Time=4:30,
             and prevBucketSampleId=1280, curBucketSampleId=1440, prevSnapId = 5, curSnapId = 6  
             prevBucketTime=4:48, curBucketBeginTime = 4:42
             In this case we need to put in two records for the time 4:36 and 4:42 which is two 6 minute 
             points greater than the time for the last point we put into the array. Now the time 4:36
             can be found in snapid 5 but there is no bucket starting at time 4:36, so we put in the first
             bucket to the snapid 5 . For time 4:42 we have a bucket starting at time 4:42 in snapid 6 , so
             we add a record corresponding to that.
             
        */	
        curBucketBeginTime += deltaTime;
        curBucketSampleId  += TIME_IN_SEC_BET_TWO_DATA_POINTS;  
        // Stops filling once the next filler would reach the new bucket by id or time, so a filler
        // never duplicates or passes the real point.
        if ((curBucketSampleId >= sampleId) || (curBucketBeginTime >= sampleTime)) break;
 
        // The snapshot id is searched only while the running id trails the new row's; after that
        // fillers keep the last found id.
        if (curSnapId < snapId)
        {
          for( ; timeAndSnapIdsIdx <timeAndSnapIds.length; timeAndSnapIdsIdx++) 
          {
             long curSnapTime = timeAndSnapIds[timeAndSnapIdsIdx].getTimestamp().getTime();
	     curSnapId = timeAndSnapIds[timeAndSnapIdsIdx].getSnapID();
             // An exact time match takes that snapshot; once the bucket time is past a snapshot's
             // time, the previous snapshot's id is used instead.
             if (curBucketBeginTime == curSnapTime) break;
             if (curBucketBeginTime > curSnapTime)
             {
                //we have crossed the snapshot
                curSnapId = prevSnapIdInSearch;
                break;
             }
             prevSnapIdInSearch = curSnapId;
	  }
        } 
        MetricResult metResult = null;          
        if(isPdb) {
          metResult = _createPDBMetricResult(curSnapId, curBucketSampleId, curBucketBeginTime);   
        }
        else {
          metResult = _createMetricResult(curSnapId, curBucketSampleId, curBucketBeginTime);      
        }
        history.addElement(metResult);
     }

     MetricResult metResult = null;        
     if(isPdb) {
       metResult = _createPDBMetricResult(snapId, sampleId, sampleTime);   
     }
     else {
       metResult = _createMetricResult(snapId, sampleId, sampleTime);      
     }
	 history.addElement(metResult);
     // The caller adds counts into this data object, so it must be the one stored last in history.
     return metResult.getDataObject(); 

   }

   /**
    * Pads history with empty points of one 6 minute step at the front, from the first snapshot
    * time, and at the back, up to the last snapshot time. Expects a non-empty snapshot array.
    */
   private Vector _fillGaps(TimestampAndSnapIDSet[] timeAndSnapIds, Vector history, 
                          long firstSampleTime, long firstSampleId, long firstSnapId,
                          long lastSampleTime, long lastSampleId, long lastSnapId, boolean isPdb)
   { 
      int timeAndSnapIdsIdx           = 0;

      long stepInterval               = TIME_IN_SEC_BET_TWO_DATA_POINTS * MILLISECONDS_IN_SECOND;

      long beginTime = timeAndSnapIds[0].getTimestamp().getTime();
      MetricResult metResult = null;

      if(history.size() == 0)
      {
        long endTime = timeAndSnapIds[timeAndSnapIds.length-1].getTimestamp().getTime();
        // With no rows, points start at the first snapshot time and stop before the last one;
        // these carry no header row, only a compute time and an empty data object.
        for(long curTime = beginTime; curTime < endTime; curTime+=stepInterval)
        {
          metResult = new MetricResult();
          metResult.setComputeTime(curTime);
          if(isPdb) { 
            HashMap pdbCountMap = new HashMap(); 
            metResult.setDataObject(pdbCountMap);
          }
          else {
            AshWaitClassCount waitClassCount = new AshWaitClassCount();
            metResult.setDataObject(waitClassCount);
          }
          history.addElement(metResult);
        } 
      }
      else 
      {
        //Add to the beginning of the bucket
        Vector temp = new Vector();
        // Front padding is added only when the gap exceeds one full step; a gap of exactly one
        // step gets none.
        if ((firstSampleTime - beginTime) > stepInterval)
        {
          //We have some 6 minute buckets to add before the first sample 
          //Not sure if we will ever hit this case, but added just in case some one does
          //date range 12pm -- 1 pm. 
          long points = (firstSampleTime - beginTime)/stepInterval; 
          // Aligns padding to the first sample's grid, e.g. a 15 minute gap gives 2 points,
          // starting 12 minutes before the first sample.
          beginTime        = firstSampleTime - points * stepInterval; 
          long curSampleId = firstSampleId - (points)*TIME_IN_SEC_BET_TWO_DATA_POINTS;
          long curSnapId   = timeAndSnapIds[0].getSnapID();
          long prevSnapIdInSearch = curSnapId;
          for(long curTime = beginTime; (curTime < firstSampleTime) && (curSampleId < firstSampleId); 
                                           curTime+=stepInterval, 
                        curSampleId += TIME_IN_SEC_BET_TWO_DATA_POINTS)
          {
            if(curSnapId < firstSnapId) 
            {
              for( ; timeAndSnapIdsIdx <timeAndSnapIds.length; timeAndSnapIdsIdx++) 
              {
                 long curSnapTime = timeAndSnapIds[timeAndSnapIdsIdx].getTimestamp().getTime();
	             curSnapId = timeAndSnapIds[timeAndSnapIdsIdx].getSnapID();
                 if (curTime == curSnapTime) break;
                 if (curTime > curSnapTime)
                 {
                    //we have crossed the snapshot
                    curSnapId = prevSnapIdInSearch;
                    break;
                 }
                 prevSnapIdInSearch = curSnapId;
	          }
            } 
            if(isPdb) { 
              metResult = _createPDBMetricResult(curSnapId, curSampleId, curTime);  
            }
            else { 
              metResult = _createMetricResult(curSnapId, curSampleId, curTime);    
            }
            temp.addElement(metResult);
          }
        }
        // Padding goes before the real points so history stays in time order.
        temp.addAll(history);
        history = temp;
        //Add at the end to take care of the end of the history
        long endTime = timeAndSnapIds[timeAndSnapIds.length-1].getTimestamp().getTime();
        long endSnapId = timeAndSnapIds[timeAndSnapIds.length-1].getSnapID();
        // Tail padding continues one step after the last bucket on its id and time grid and stops
        // before the last snapshot time.
        long curSampleId = lastSampleId + TIME_IN_SEC_BET_TWO_DATA_POINTS;
        long curSnapId   = lastSnapId;
        long curSampleTime = lastSampleTime + stepInterval;
        while(curSampleTime<endTime)
        {
          // Reset per step, so a crossed snapshot falls back to the last sample's snapshot id
          // rather than the one seen in the previous step.
          long prevSnapIdInSearch = lastSnapId;
          if (curSnapId < endSnapId)
          {
            for( ; timeAndSnapIdsIdx <timeAndSnapIds.length; timeAndSnapIdsIdx++) 
            {
               long curSnapTime = timeAndSnapIds[timeAndSnapIdsIdx].getTimestamp().getTime();
               curSnapId = timeAndSnapIds[timeAndSnapIdsIdx].getSnapID();
               if (curSampleTime == curSnapTime) break;
               if (curSampleTime > curSnapTime)
               {
                  //we have crossed the snapshot
                  curSnapId = prevSnapIdInSearch;
                  break;
               }
               prevSnapIdInSearch = curSnapId;
            } 
          }
          if(isPdb) { 
            metResult = _createPDBMetricResult(curSnapId, curSampleId, curSampleTime);  
          }
          else { 
            metResult = _createMetricResult(curSnapId, curSampleId, curSampleTime);    
          }
          history.addElement(metResult);
          curSampleTime   += stepInterval;
          curSampleId     += TIME_IN_SEC_BET_TWO_DATA_POINTS;
        }
      }
      return history;
   }

   /**
    * Every point carries snap_id and sample_id in one row under the shared header, plus an empty
    * wait class count for the caller to fill.
    */
   private MetricResult _createMetricResult(long snapId, long sampleId, long sampleTime)
   {
     MetricResult metResult = new MetricResult();
     metResult.setTypeHdr(s_header);
     ValueRow row = metResult.addValueRow(metResult.getTypeHdr().getColTypes().size());
     row.setValue("snap_id", snapId);
     row.setValue("sample_id", sampleId);
     metResult.setComputeTime(sampleTime);
     AshWaitClassCount waitClassCount = new AshWaitClassCount();
     metResult.setDataObject(waitClassCount);
     return metResult;
   }

   /**
    * Same as _createMetricResult, but the data object maps a PDB name to a list of its rows.
    */
   private MetricResult _createPDBMetricResult(long snapId, long sampleId, long sampleTime)
   {
     MetricResult metResult = new MetricResult();
     metResult.setTypeHdr(s_header);
     ValueRow row = metResult.addValueRow(metResult.getTypeHdr().getColTypes().size());
     row.setValue("snap_id", snapId);
     row.setValue("sample_id", sampleId);
     metResult.setComputeTime(sampleTime);
     HashMap pdbCountMap = new HashMap(); 
     metResult.setDataObject(pdbCountMap); 
     return metResult;
   }

   public Object getPDBBreakdownData(Object clientContext, long dbId,
                           int instanceNumber, Interval interval)
                           throws Exception
   {
      Vector history = new Vector(240);
      TimestampAndSnapIDSet[] timeAndSnapIds = 
      ((HistoricalDataService)m_dataService).getTimestampAndSnapIDSets(dbId,
                                                                       instanceNumber,
                                                                       interval,
                                                                       true);
      //If we cannot get the snapids, return an empty array
      if ((timeAndSnapIds==null) || (timeAndSnapIds.length==0))
      {
        return history;
      }
      long bSnapId = timeAndSnapIds[0].getSnapID();
      long bTime   = timeAndSnapIds[0].getTimestamp().getTime();
      long eSnapId = timeAndSnapIds[timeAndSnapIds.length-1].getSnapID();
      long eTime   = timeAndSnapIds[timeAndSnapIds.length-1].getTimestamp().getTime();

      AshHistSqlCtx ctx = (AshHistSqlCtx) clientContext; 
      if(ctx == null) return null;
      ctx.setBeginSnapId(bSnapId);
      ctx.setEndSnapId  (eSnapId);
      String query   = ctx.getPDBBreakdownQuery();
    
      EMConnection cxn = _getConnection();
      if (cxn != null)
      {
        ResultSet resultSet = null;
        PreparedStatement stmt = null;
        try
        {
          stmt         = cxn.prepareStatement(query);
          ctx.setPDBBindVariables(stmt);
          stmt.setFetchSize(100); 
          resultSet = stmt.executeQuery();
          
          long firstSampleTime         = -1;
          long firstSampleId           = -1;
          long firstSnapId             = -1;
          long prevSnapId              = -1;
          long prevBucketBeginTime     = -1;    //This is the time at the beginning of a 6 minute bucket
          long currBucketBeginTime     = -1;
          long prevSampleBucket        = -1;
          long currSampleBucket        = -1;
          long currentBucketBeginSampleId = -1; //This is the ID of the first sample in a 6 minute bucket
          long currentBucketBeginSampleTime = -1; //This is the Time of the first sample in a 6 minute bucket
          long snapId                  = -1;
          MetricResult metResult       = null;
          HashMap pdbCountMap           = null;

          //Save the raw array of 6 minute data 
          while (resultSet.next())
          {
            int idx = 1;
            snapId = resultSet.getLong(idx++);
            currSampleBucket = resultSet.getLong(idx++);
            currentBucketBeginSampleId = currSampleBucket * TIME_IN_SEC_BET_TWO_DATA_POINTS;
            long sampleId = resultSet.getLong(idx++);
            long sampleTime = resultSet.getTimestamp(idx++).getTime();
            currentBucketBeginSampleTime = 
              (sampleTime - (sampleId - currentBucketBeginSampleId)
                           *MILLISECONDS_IN_SECOND);
            if(prevSampleBucket < 0 ||  currSampleBucket > prevSampleBucket) 
            {
              if(prevSampleBucket < 0) //first record
              {
                firstSampleTime = currentBucketBeginSampleTime;
                firstSampleId   = currentBucketBeginSampleId;
                firstSnapId = snapId;
              }
              //We have a new 6 minute bucket, add data points till you reach the
              //current point.
              pdbCountMap = ((HashMap)_addDataPoints(timeAndSnapIds, history, 
                     prevSnapId, prevSampleBucket, prevBucketBeginTime, 
                     currSampleBucket, snapId, currentBucketBeginSampleId,
                     currentBucketBeginSampleTime, true));
            }
            float count      = resultSet.getFloat(idx++);
            long sqlId   = resultSet.getLong(idx++);
            int longSqlIdNum = resultSet.getInt(idx++);
            long execId = resultSet.getLong(idx++);
            String pdbName = resultSet.getString(idx++);
            int totalRank = resultSet.getInt(idx++);
            int rankInPlanHash = resultSet.getInt(idx++);
            // The map is null only if the first row never opened a bucket; such rows are dropped.
            if(pdbCountMap != null) {
              ArrayList pdbDataList = (ArrayList)pdbCountMap.get(pdbName); 
              if(pdbDataList == null) {
                pdbDataList = new ArrayList();  
              } 
              pdbDataList.add(new AshSqlPDBData(pdbName, count, sqlId, 
                                        totalRank, rankInPlanHash));
              // Put back every time, since a newly created list is not in the map yet.
              pdbCountMap.put(pdbName, pdbDataList);
            } 
            prevBucketBeginTime = currentBucketBeginSampleTime;
            prevSampleBucket = currSampleBucket;
            prevSnapId = snapId;
          }
          //So we have filled the array with records from the DB, but we still
          //need to fill the gaps in the array up to the begin and end times.
          history = _fillGaps(timeAndSnapIds, history, 
                      firstSampleTime, firstSampleId, firstSnapId,
                      currentBucketBeginSampleTime, currentBucketBeginSampleId, 
                      snapId, true);
        }
        finally
        {
          //close all cursors and other DB handles
          JDBCUtil.close(stmt, resultSet);
        }
      } 

      return history;
   }

   /**
    * Shared by all points; both columns use the first metric type.
    */
   public static TypeHeader s_header;
   static
   {
     s_header = new TypeHeader();
     s_header.addColType(new ColType("snap_id", Metric.TYPES[0]));
     s_header.addColType(new ColType("sample_id", Metric.TYPES[0]));
   }

   private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.metric");

}
