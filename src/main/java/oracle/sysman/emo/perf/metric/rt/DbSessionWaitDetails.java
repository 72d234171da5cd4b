/*
 * Lists the wait events of one session, given its integer session id as the context, as metric
 * rows. The rows carry the event, its wait class, the parameter texts, the wait time and
 * translated parameter values. On version 10 or later the rows come from the session's wait
 * history with a sequence number, otherwise from its current wait. Each row's three raw parameters
 * go to WaitParamTranslator along with the row. The header is a static, shared column list, and
 * failures are logged and rethrown after the JDBC resources are closed.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorWarningException;

public class DbSessionWaitDetails extends MetricCached
{
   public DbSessionWaitDetails()
   {
      super();
   }

	protected MetricResult  getData(Date collectDate, Object context) throws Exception
	{
      Integer sessId = null;
		if (context != null)
		{
		}
		else
		{
		  // A missing context stops collection with a warning exception before any connection is
		  // taken. A non-Integer context fails at the cast below.
		  throw new MetricCollectorWarningException("DbSessionWaitDetails.getData(): Error, expected "+
														  "sessionId context, none provided.");
		}
      sessId =(Integer) context;

            
        EMConnection connection = null;
        MetricResult result=new MetricResult(); 
        result.setTypeHdr(s_header);              
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try 
		{
			connection = (EMConnection)getCollectorThread().getConnection();
			String dbVersion = connection.getDBVersion();
			// Any result of compareVersion other than -1 counts as version 10 or later, so an
			// equal version takes the history query.
			boolean b10i = VersionUtil.compareVersion(dbVersion, "10") != -1;
			String query = null;

			if (b10i)
			{
				 // The history view adds seq# as the ninth column, which is read only in the b10i
				 // branch below.
				 query = "select event, p1text, p2text, p3text, wait_time, "+
				 "p1, p2, p3, seq# from v$session_wait_history where sid = ?";
			}
			else
			{
				// The older view has eight columns, so eventSeqNum is never set for these rows.
				query = "select event, p1text, p2text, p3text, wait_time, "+
						 "p1, p2, p3 from v$session_wait where sid = ?";
			}
			
			stmt = connection.prepareStatement(query);
			stmt.setInt(1, sessId.intValue());
			rs = stmt.executeQuery();	
			ValueRow valRow = null;	
			String waitEvent = null;
		   while(rs.next())
		   {
				valRow = addValueRow(result);				
				waitEvent = rs.getString(1);				
			   valRow.setValue("waitEvent", waitEvent);
			   valRow.setValue("p1Text", rs.getString(2));
			   valRow.setValue("p2Text", rs.getString(3));
			   valRow.setValue("p3Text", rs.getString(4));
			   valRow.setValue("waitTime", rs.getString(5));

				// The wait class is looked up for every row by event name through the same
				// connection.
				valRow.setValue("waitClass", WaitsList.getWaitClass(waitEvent,connection));
				if (b10i)				
					valRow.setValue("eventSeqNum", rs.getString(9));
				WaitParamTranslator waitTranslator = WaitParamTranslator.getWaitParamTranslator(connection);
				// The raw p1, p2 and p3 values are read as BigDecimal and passed as BigInteger, so
				// numbers beyond long range keep all their digits and any fraction is dropped. The
				// header's p1 to p3 columns and their Type and Trans columns are not set in this
				// method. Only translateParams receives these values together with the row.
				waitTranslator.translateParams(connection,
					valRow,
					rs.getBigDecimal(6).toBigInteger(),
					rs.getBigDecimal(7).toBigInteger(),
					rs.getBigDecimal(8).toBigInteger());
				
		   }
			// The result is stored only after every row is built, so an exception in the loop
			// leaves nothing stored.
			setMetricResult(result);	
		}
		catch (Exception e)
		{
			s_log.error(e);
			throw e;
      }
      finally
      {
         // The connection is closed here along with the statement and result set, on success and
         // on failure.
         JDBCUtil.close(connection, stmt, rs);        
      }
		return(result);
	}

   /**
    * Column names must match the keys set on each row in getData, and the static block fills this
    * shared header once at class load.
    */
   private static TypeHeader s_header = new TypeHeader();
   private static Log4jLogger s_log;

   static
   {
      s_header.addColType(new oracle.sysman.emSDK.emd.dtd.ColType("waitClass", 
                                          Metric.TYPES[1]));
      s_header.addColType(new oracle.sysman.emSDK.emd.dtd.ColType("waitEvent",
                                          Metric.TYPES[1]));
		s_header.addColType(new oracle.sysman.emSDK.emd.dtd.ColType("p1",
                                          Metric.TYPES[0]));
		s_header.addColType(new oracle.sysman.emSDK.emd.dtd.ColType("isP1Trans",
                                          Metric.TYPES[1]));
		s_header.addColType(new oracle.sysman.emSDK.emd.dtd.ColType("p1Type",
                                          Metric.TYPES[1]));
		s_header.addColType(new oracle.sysman.emSDK.emd.dtd.ColType("p1Text",
                                          Metric.TYPES[1]));
		s_header.addColType(new oracle.sysman.emSDK.emd.dtd.ColType("p2",
                                          Metric.TYPES[0]));
		s_header.addColType(new oracle.sysman.emSDK.emd.dtd.ColType("isP2Trans",
                                          Metric.TYPES[1]));
		s_header.addColType(new oracle.sysman.emSDK.emd.dtd.ColType("p2Type",
                                          Metric.TYPES[1]));
		s_header.addColType(new oracle.sysman.emSDK.emd.dtd.ColType("p2Text",
                                          Metric.TYPES[1]));
		s_header.addColType(new oracle.sysman.emSDK.emd.dtd.ColType("p3",
                                          Metric.TYPES[0]));
		s_header.addColType(new oracle.sysman.emSDK.emd.dtd.ColType("p3Type",
                                          Metric.TYPES[1]));
		s_header.addColType(new oracle.sysman.emSDK.emd.dtd.ColType("isP3Trans",
                                          Metric.TYPES[1]));
		s_header.addColType(new oracle.sysman.emSDK.emd.dtd.ColType("p3Text",
                                          Metric.TYPES[1]));
		s_header.addColType(new oracle.sysman.emSDK.emd.dtd.ColType("waitTime",
                                          Metric.TYPES[0]));
		s_header.addColType(new oracle.sysman.emSDK.emd.dtd.ColType("eventSeqNum",
                                          Metric.TYPES[0]));                                          
      // The logger is created in the same static block, so it exists before any instance can log
      // through it.
      s_log = Log4jLogger.getInstance("em.db.perf.waits");
   }   

}
