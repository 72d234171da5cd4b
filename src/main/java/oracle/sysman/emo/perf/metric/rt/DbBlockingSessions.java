/*
 * Collects blocked sessions and the sessions blocking them from v$session, one value row per
 * session. The first UNION branch selects sessions with a valid blocker. The second selects
 * sessions on the current instance that appear as a valid blocker of some session, and UNION
 * removes duplicate rows. When the client context carries a session id, the full list is narrowed
 * to that session's blocking neighbourhood before being cached with setMetricResult. Errors are
 * logged at debug level and rethrown to the caller.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.HashSet;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

public class DbBlockingSessions extends MetricCached
{
  @Override
  protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
  {
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);

    String sid = null;
    if (clientContext != null)
    {
      // The context, when present, is the session id as a String, compared textually with the
      // sessId column below.
      sid = (String)clientContext;
    }

    PreparedStatement statement = null;
    ResultSet         resultSet = null;
    EMConnection connection = null;
    try
    {
      connection = (EMConnection)getCollectorThread().getConnection();

      statement = connection.prepareStatement(
          " select sid, username, serial#, process, nvl(sql_id,0), sql_address, blocking_session, wait_class, event, p1,  p2, p3, seconds_in_wait from v$session  "
          +" where blocking_session_status = 'VALID' " 
          +" UNION " 
          +" select sid, username, serial#, process, nvl(sql_id,0), sql_address,  blocking_session, wait_class, event, p1,  p2, p3, seconds_in_wait from v$session " 
          +" where (sid ,(SELECT sys_context('USERENV', 'INSTANCE') FROM DUAL)) in ( "
          +"select blocking_session , BLOCKING_INSTANCE  from v$session "
          +"where blocking_session_status = 'VALID') "
          );
     
      resultSet = statement.executeQuery();
      WaitParamTranslator waitTranslator = WaitParamTranslator.getWaitParamTranslator(connection);

      while (resultSet.next())
      {
        int blockingSessId = -1;
        ValueRow row = addValueRow(result);
        row.setValue("sessId", resultSet.getString(1));
        row.setValue("userName", resultSet.getString(2));
        row.setValue("serialNum", resultSet.getString(3));
        row.setValue("process", resultSet.getString(4));
        row.setValue("sqlHashValue", resultSet.getString(5));
        row.setValue("sqlAddress", resultSet.getString(6));

        blockingSessId = resultSet.getInt(7);
        // A zero, negative or NULL blocker (getInt returns 0 for NULL) becomes -1. The filter
        // below relies on the string "-1" meaning no blocker.
        if (blockingSessId <= 0) blockingSessId = -1;
        row.setValue("blockingSessId", Integer.toString(blockingSessId));
        row.setValue("waitClass", resultSet.getString(8));
        row.setValue("waitEvent", resultSet.getString(9));
        row.setValue("secondsInWait", Long.toString(resultSet.getLong(13)));

        // The header's p1 to p3 columns and their isPnTrans and pnType companions are not set in
        // this loop. The row and the three raw parameters, as BigInteger values, are handed to
        // translateParams.
        waitTranslator.translateParams(connection, row, resultSet.getBigDecimal(10).toBigInteger(),
                                                        resultSet.getBigDecimal(11).toBigInteger(),
                                                        resultSet.getBigDecimal(12).toBigInteger());        
      }
      
      // Example with sid "10" and rows 10 blocked by 20, 30 blocked by 10, 40 blocked by 20, and
      // 20 with no blocker. The first pass keeps 10 and 30 and records blocker 20. The second pass
      // adds 20 because it is in blockers, and 40 because its blocker is in blockers. It skips 10
      // because that session equals sid and was already kept.
      if(sid != null && result.getValueRows() != null)
      {
        MetricResult sessionResult = new MetricResult();
        sessionResult.setTypeHdr(s_header);
        HashSet blockers = new HashSet();
        
        //First, store all relevant blocked sessions : all if 'sid' is blocking or if it is blocked
        for(int i=0 ; i<result.getValueRows().size() ; i++)
        {
          ValueRow row = (ValueRow)result.getValueRows().elementAt(i);
          if(row.getValue("sessId").equals(sid) || row.getValue("blockingSessId").equals(sid))
          {
            sessionResult.addValueRow(row);
            // The blocker is recorded only when it exists and is not sid itself. Sessions blocked
            // by sid are already kept, and sid needs no second pass.
            if(!row.getValue("blockingSessId").equals("-1") && (!row.getValue("blockingSessId").equals(sid)))
              blockers.add(row.getValue("blockingSessId"));
          }
        }
        //Second, store the blockers found above and the other sessions they block
        for(int i=0 ; i<result.getValueRows().size() ; i++)
        {
          ValueRow row = (ValueRow)result.getValueRows().elementAt(i);
          if(blockers.contains(row.getValue("sessId")) || (blockers.contains(row.getValue("blockingSessId")) && !sid.equals(row.getValue("sessId"))))
            sessionResult.addValueRow(row);
        }
        // The filtered result replaces the full one, so setMetricResult caches only the filtered
        // rows.
        result = sessionResult;
      }

    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("ERROR in DbBlockingSessions.getData(): " + e.toString());
      }
      throw e;
    }
    finally
    {
      JDBCUtil.close(statement, resultSet);
    }

    setMetricResult(result);

    return result;
  }

  private static Log4jLogger s_log     = Log4jLogger.getInstance("em.db.perf.session");
  private static TypeHeader  s_header  = new TypeHeader();
  static
  {
    s_header.addColType(new ColType("sessId"        , Metric.TYPES[0]));
    s_header.addColType(new ColType("userName"      , Metric.TYPES[1]));
    s_header.addColType(new ColType("serialNum"     , Metric.TYPES[0]));
    s_header.addColType(new ColType("process"       , Metric.TYPES[1]));
    s_header.addColType(new ColType("sqlHashValue"  , Metric.TYPES[0]));
    s_header.addColType(new ColType("sqlAddress"    , Metric.TYPES[0]));
    s_header.addColType(new ColType("blockingSessId", Metric.TYPES[0]));
    s_header.addColType(new ColType("waitClass"     , Metric.TYPES[1]));
    s_header.addColType(new ColType("waitEvent"     , Metric.TYPES[1]));
    s_header.addColType(new ColType("p1", Metric.TYPES[0]));
    s_header.addColType(new ColType("isP1Trans", Metric.TYPES[1]));
    s_header.addColType(new ColType("p1Type", Metric.TYPES[1]));
    s_header.addColType(new ColType("p2", Metric.TYPES[0]));
    s_header.addColType(new ColType("isP2Trans", Metric.TYPES[1]));
    s_header.addColType(new ColType("p2Type", Metric.TYPES[1]));
    s_header.addColType(new ColType("p3", Metric.TYPES[0]));
    s_header.addColType(new ColType("isP3Trans", Metric.TYPES[1]));
    s_header.addColType(new ColType("p3Type", Metric.TYPES[1]));
    s_header.addColType(new ColType("secondsInWait" ,Metric.TYPES[0]));

  }


}
