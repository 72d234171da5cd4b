/*
 * Runs the context's rollup query against the historical connection and gathers one row object per
 * result row into a single metric result. The context supplies the SQL, binds its values and turns
 * each row into an event object, so this class only drives the query and collects the output.
 * Statement and result set are closed in the finally block even when the query fails.
 */
package oracle.sysman.emo.perf.metric.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.hist.DataGatherer;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshEventData;
import oracle.sysman.emo.util.ValueResolver;

/**
 *  Processes the ASH related data for historical (snapshot)
 *  data
 */

public class AshHistActivityRollup extends DataGatherer
{
  // six minute intervals
  public static final int TIME_IN_SEC_BET_TWO_DATA_POINTS = 6 * 60;
  
  /** 
   * Constructor for the AshHistActivityRollup Class
   */  

   public AshHistActivityRollup()
   {
   }

   public Object getData(Object clientContext, long dbId,
                           int instanceNumber, Interval interval)
                           throws Exception
   {
      MetricResult metResult = null;
      // The cast fails with ClassCastException for any other context type, while a null context
      // makes the method return null.
      AshHistCtx ctx = (AshHistCtx) clientContext;
      if (ctx       == null) return null; 
      String query   = ctx.getQuery();
    
      EMConnection cxn = _getConnection();
      ValueResolver resolver = ValueResolver.getValueResolver(cxn);
      // If no connection is available the method returns null, because metResult is only created
      // inside this block.
      if (cxn != null)
      {
        ResultSet resultSet = null;
        PreparedStatement stmt = null;
        try
        {
          // prepare query with bind value
          stmt         = cxn.prepareStatement(query);
          ctx.setBindVariables(stmt);
          stmt.setFetchSize(100); 
          resultSet = stmt.executeQuery();

          metResult = new MetricResult();
          ArrayList dataArray = new ArrayList();
          while (resultSet.next())
          {
            // Converting each row is left to the context; the base AshHistCtx returns null here,
            // which would fill the list with nulls.
            AshEventData dataRow = ctx.getRollupData(resultSet,cxn,resolver);
            dataArray.add(dataRow);
          }
	  // Passing an array sized to the list lets toArray fill it in place; a query with no rows
	  // gives a zero-length array, not null.
	  AshData[] ashDataArr = new AshData[dataArray.size()];
          ashDataArr = (AshData[])dataArray.toArray(ashDataArr);
          metResult.setDataObject(ashDataArr);
        }
        finally
        {
          //close all cursors and other DB handles
          JDBCUtil.close(stmt, resultSet);
        }
      } 

      return metResult;
   }
private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.metric");
}
