/*
 * Collects the open cursors of one database session, grouped by statement, and returns them as a
 * metric result with one row per distinct statement and a count of its cursors. getData picks a
 * query and a column header by database version, binds the session id from the context, and copies
 * each row into the result. The two static headers are built once at class load and shared by
 * every instance. The connection, statement and result set are closed on every path, and errors
 * are logged and rethrown.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

public class DbSessOpenCursors extends MetricCached
{
      public DbSessOpenCursors()
      {
            super();
      }


      /**
      * This method collects the open cursors of a single session.
      * Databases of version 10 and above report sql_id, older ones hash_value and address.
      *
      * @param collectDate						Date the metric was collected
      * @param context							Session id of the session
      */
      protected MetricResult  getData(Date collectDate, Object context) throws Exception
      {
            if (m_log.isDebugEnabled())
                  m_log.debug("DbSessOpenCursors.getData() in Thread: "+getCollectorThread().getName());

            MetricResult     result = new MetricResult();
            PreparedStatement stmt = null;
            ResultSet        rs = null;
            Connection       connection = null;

		try
		{
			// The connection comes from the collector thread, and the finally block closes it
			// together with the statement and result set.
			connection = (Connection)getCollectorThread().getConnection();

			// The cast requires the collector connection to be an EMConnection. A database at
			// version 10 or later gets the sql_id query and header. Older ones get the hash_value
			// and address form.
			boolean isVersion10i = ((EMConnection)connection).isVersionEqualOrHigher("10");

          	// The context must be a String holding the session id. It is bound as a string
          	// parameter, and any other type fails this cast.
          	String szSid = (String)context;

			if (isVersion10i)
			{
          		// Grouping folds the cursors of one statement into a single row, so three cursors
          		// open on the same sql_id and text come back as one row with a count of 3.
          		String sql2 = "SELECT sql_id,sql_text,count(*) FROM v$open_cursor WHERE sid = ? GROUP BY sql_id,sql_text";
	      			stmt = connection.prepareStatement(sql2);
            		stmt.setFetchSize(100);
            		// The header is set in the same branch as the query, so the declared columns
            		// match the keys that the loop below fills.
            		result.setTypeHdr(s_header_10i);
			}
			else
			{               
          		// Before version 10 a statement is identified by hash_value plus address. TO_CHAR
          		// and RAWTOHEX turn both into text so they can be read with getString.
          		String sql = "SELECT TO_CHAR(hash_value,'9999999999'),RAWTOHEX(address),sql_text,count(*) FROM v$open_cursor WHERE sid = ? GROUP BY hash_value,address,sql_text";
	      			stmt = connection.prepareStatement(sql);
            		stmt.setFetchSize(100);               
            		result.setTypeHdr(s_header);
			}

            stmt.setString(1, szSid);
            rs = stmt.executeQuery();
            while(rs.next())
            {
               ValueRow valRow = addValueRow(result);
               
               // Column positions shift by one between the two queries, so the branch here must
               // match the one that chose the SQL.
               if (isVersion10i)
               {
	               valRow.setValue("sqlId", rs.getString(1));
    	           valRow.setValue("sqlText", rs.getString(2));
        	       valRow.setValue("count", rs.getInt(3));               
              	}
               else
               {
	               valRow.setValue("hashValue", rs.getString(1));
    	           valRow.setValue("addr", rs.getString(2));
        	       valRow.setValue("sqlText", rs.getString(3));
        	       valRow.setValue("count", rs.getInt(4));
               }
            }
            
       		// The result is only stored after every row is read, so an exception part way through
       		// leaves nothing stored.
       		setMetricResult(result);
		}
        catch (Exception e)
        {
            if (m_log.isEnabledFor(Log4jLevel.ERROR))
            	m_log.error("ERROR in DbSessOpenCursors.getData(): " + e.toString(), e);
                        	
			throw e;
        }
        finally
        {
        	JDBCUtil.close(connection, stmt, rs);
		}

		return result;
	}
    /**
     * Column names here must match the setValue keys in the pre-10 branch of getData.
     */
    private static TypeHeader s_header = new TypeHeader();
	static 
	{
	      s_header.addColType(new ColType("hashValue", oracle.sysman.emSDK.emd.dtd.Metric.TYPES[1]));
    	  s_header.addColType(new ColType("addr", oracle.sysman.emSDK.emd.dtd.Metric.TYPES[1]));
	      s_header.addColType(new ColType("sqlText", oracle.sysman.emSDK.emd.dtd.Metric.TYPES[1]));
    	  s_header.addColType(new ColType("count", oracle.sysman.emSDK.emd.dtd.Metric.TYPES[0]));
	}
    /**
     * Column names here must match the setValue keys in the version 10 branch of getData.
     */
    private static TypeHeader s_header_10i = new TypeHeader();
	static 
	{
	      s_header_10i.addColType(new ColType("sqlId", oracle.sysman.emSDK.emd.dtd.Metric.TYPES[1]));
    	  s_header_10i.addColType(new ColType("sqlText", oracle.sysman.emSDK.emd.dtd.Metric.TYPES[1]));
	      s_header_10i.addColType(new ColType("count", oracle.sysman.emSDK.emd.dtd.Metric.TYPES[0]));
	}
	private static final Log4jLogger              m_log               = Log4jLogger.getInstance("em.db.perf.session");

}
