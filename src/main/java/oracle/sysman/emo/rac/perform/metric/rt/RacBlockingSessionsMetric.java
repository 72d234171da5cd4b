package oracle.sysman.emo.rac.perform.metric.rt;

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
import oracle.sysman.emo.perf.metric.rt.DbBlockingSessions;
import oracle.sysman.emo.perf.metric.rt.WaitParamTranslator;

/**
 * The purpose of this class is to implement the collection of the blocking
 * session information. This class differs from DbBlockingSessions in that it
 * needs to get the information from all the RAC nodes as well as instances.
 */
public class RacBlockingSessionsMetric extends DbBlockingSessions
{
  /**
   * This method packages the blocking session data as a metric result.
   * It performs the same as the super class but also looks for the sid
   * parameter.
   * @param collectTime - the time the metric was collected
   * @param clientCtx - the session id to filter on, or null
   * @exception Exception
   */
  protected MetricResult getData(Date collectTime, Object clientCtx )
    throws Exception
  {
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);

    String sid = null;
    if ( clientCtx != null )
      sid = (String)clientCtx;

    PreparedStatement statement = null;
    ResultSet resultSet         = null;
    EMConnection connection     = null;
    int temp                    = 0;
    try
    {
      // get the connection
      connection = (EMConnection)getCollectorThread().getConnection();
      // The first branch selects waiters whose blocker is VALID, and the second selects the
      // blocking sessions themselves, matched on sid and instance. UNION removes rows that appear
      // in both.
      String sql = "select s.sid,username, s.serial#, s.process, nvl(s.sql_id,0), "
                   + "s.sql_address, s.blocking_session,  s.wait_class, "
                   + "s.event, s.p1,s.p2, s.p3, s.seconds_in_wait,i.INSTANCE_NAME from gv$session s,gv$instance i "
                   + "where blocking_session_status = 'VALID' and s.INST_ID= i.INST_ID"
                   + "  UNION " 
                   + "select s.sid, s.username, s.serial#, "
                   + "s.process, nvl(s.sql_id,0), s.sql_address, s.blocking_session,  "
                   + "s.wait_class, s.event, s.p1, s.p2, s.p3, s.seconds_in_wait,i.INSTANCE_NAME "
                   + " from gv$session s ,gv$instance i "
                   + "where (s.sid ,s.INST_ID) in ( select blocking_session , BLOCKING_INSTANCE from gv$session "
                   + "where blocking_session_status = 'VALID') and s.INST_ID=i.INST_ID "; 

      statement = connection.prepareStatement(sql);
      resultSet = statement.executeQuery();
      WaitParamTranslator waitTranslator =
        WaitParamTranslator.getWaitParamTranslator( connection );

      while ( resultSet.next() )
      {
        // A blocking session of 0, a negative value, or SQL NULL, which getInt reads as 0, is
        // stored as "-1".
        int blockingSessId = -1;
        ValueRow row = this.addValueRow( result );

        row.setValue( "sessId", resultSet.getString( 1 ) );
        row.setValue( "userName", resultSet.getString( 2 ) );
        row.setValue( "serialNum", resultSet.getString( 3 ) );
        row.setValue( "process", resultSet.getString( 4 ) );
        row.setValue( "sqlHashValue", resultSet.getString( 5 ) );
        row.setValue( "sqlAddress", resultSet.getString( 6 ) );
        blockingSessId = resultSet.getInt( 7 );
        if ( blockingSessId <= 0 )
          blockingSessId = -1;
        row.setValue( "blockingSessId", Integer.toString( blockingSessId ) );
        row.setValue( "waitClass", resultSet.getString( 8 ) );
        row.setValue( "waitEvent", resultSet.getString( 9 ) );
        row.setValue( "secondsInWait", Long.toString( resultSet.getLong( 13 ) ) );

        // populate some detailed wait class information
        waitTranslator.translateParams( connection, row,
                     resultSet.getBigDecimal( 10).toBigInteger(),
                     resultSet.getBigDecimal( 11 ).toBigInteger(),
                     resultSet.getBigDecimal( 12 ).toBigInteger() );
        
        row.setValue( "instId", resultSet.getString( 14 ) );
      }

      // if filtering then we probably did not get all the information
      // we need, update the results for our filtered session id
      if ( (sid != null) && (result.getValueRows() != null) )
      {
        MetricResult sessionResult = new MetricResult();
        sessionResult.setTypeHdr( s_header );

        // put the initial row in and make sure we add any sessions
        // that we block
        HashSet blockers = new HashSet();
        for ( int i = 0; i < result.getValueRows().size(); i++ )
        {
          ValueRow row = (ValueRow)result.getValueRows().elementAt( i );
          if ( row.getValue( "sessId" ).equals( sid ) ||
               row.getValue( "blockingSessId" ).equals( sid ) )
          {
            sessionResult.addValueRow( row );
            // Only blockers that are not the filtered session itself are collected.
            if ( (row.getValue( "blockingSessId" ).equals( "-1" ) == false)
                 && (row.getValue( "blockingSessId" ).equals( sid ) == false) )
              blockers.add( row.getValue( "blockingSessId" ) );
          }
        }

        // get any blockers with our filtered as a blockee
        for ( int i = 0; i < result.getValueRows().size(); i++ )
        {
          ValueRow row = (ValueRow)result.getValueRows().elementAt( i );
          if ( blockers.contains( row.getValue( "sessId" ) ) ||
               ((blockers.contains( row.getValue( "blockingSessId" ) ))
                && (sid.equals( row.getValue( "sessId" ) ) == false)) )
          {
            sessionResult.addValueRow( row );
          }
        }

        // now set the result object
        result = sessionResult;
      }
    }
    catch ( Exception e )
    {
      if ( s_log.isDebugEnabled() )
        s_log.debug( "ERROR in DbBlockingSessions.getData(): " + e.toString() );
      throw e;
    }
    finally
    {
      JDBCUtil.close( statement, resultSet );
    }

    // The returned result is also stored as the current metric result, and it is filtered when a
    // sid is given.
    setMetricResult( result );
    return result;
  }

  /*
   * The metric result type header
   */
  static private TypeHeader s_header = null;

  private static Log4jLogger s_log = Log4jLogger.getInstance("emo.rac.perf.session");

  /*
   * This static block populates the type header
   */
  static
  {
    // The order in which columns are added sets the column layout of every result. TYPES[0] is
    // used for the numeric-looking fields and TYPES[1] for the text fields.
    s_header = new TypeHeader();
    s_header.addColType( new ColType( "sessId", Metric.TYPES[ 0 ] ) );
    s_header.addColType( new ColType( "userName", Metric.TYPES[ 1 ] ) );
    s_header.addColType( new ColType( "serialNum", Metric.TYPES[ 0 ] ) );
    s_header.addColType( new ColType( "instId", Metric.TYPES[ 1 ] ) );
    s_header.addColType( new ColType( "process", Metric.TYPES[ 1 ] ) );
    s_header.addColType( new ColType( "sqlHashValue", Metric.TYPES[ 0 ] ) );
    s_header.addColType( new ColType( "sqlAddress", Metric.TYPES[ 0 ] ) );
    s_header.addColType( new ColType( "blockingSessId", Metric.TYPES[ 0 ] ) );
    s_header.addColType( new ColType( "waitClass", Metric.TYPES[ 1 ] ) );
    s_header.addColType( new ColType( "waitEvent", Metric.TYPES[ 1 ] ) );
    s_header.addColType( new ColType( "p1", Metric.TYPES[ 0 ] ) );
    s_header.addColType( new ColType( "isP1Trans", Metric.TYPES[ 1 ] ) );
    s_header.addColType( new ColType( "p1Type", Metric.TYPES[ 1 ] ) );
    s_header.addColType( new ColType( "p2", Metric.TYPES[ 0 ] ) );
    s_header.addColType( new ColType( "isP2Trans", Metric.TYPES[ 1 ] ) );
    s_header.addColType( new ColType( "p2Type", Metric.TYPES[ 1 ] ) );
    s_header.addColType( new ColType( "p3", Metric.TYPES[ 0 ] ) );
    s_header.addColType( new ColType( "isP3Trans", Metric.TYPES[ 1 ] ) );
    s_header.addColType( new ColType( "p3Type", Metric.TYPES[ 1 ] ) );
    s_header.addColType( new ColType( "secondsInWait", Metric.TYPES[ 0 ] ) );
  }
}
