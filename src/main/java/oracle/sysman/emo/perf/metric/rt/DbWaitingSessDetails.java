package oracle.sysman.emo.perf.metric.rt;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorWarningException;

public class DbWaitingSessDetails extends MetricCached
{
  
    // ctor
    public DbWaitingSessDetails()
    {
        
    }

    // ====================================================================== 
    // Gets details for all the sessions waiting on a given wait state
    // ====================================================================== 
    
    protected MetricResult getData(Date collectDate, Object clientContext)
		throws Exception
    {           
        MetricResult result = null;
        
        // The client context carries the selected wait class. For databases
        // before version 10 the query is retrieved from the WaitSQLList class.
	
	if (clientContext == null)
		 throw new MetricCollectorWarningException(
	"DbWaitingSessDetails.getData(): Error, "+
	"expected wait class context, none provided.");
	
        // Must be a String, or the cast throws ClassCastException.
        String waitClass = (String)clientContext;
	
        EMConnection conn = null; 
        
        // Set up the return result metric...
        result = new MetricResult();
            
        result.setTypeHdr(s_header);
            
        PreparedStatement preparedStatement = null;
        ResultSet res = null;

	try 
	{
		conn = (EMConnection) getCollectorThread().getConnection();
	
		// From version 10 on, sessions can be filtered on the wait class directly. 
		if (VersionUtil.compareVersion(conn.getDBVersion(), 
		     "10") != -1) // current is 10 or up...
		{					
			// Grab the 10g query statement, then bind the value of the
			// passed in waitclass.
			String s = "SELECT s.sid, s.event, s.p1, s.p2, s.p3, s.status, "+
			"NVL(s.username, bg.name), RTRIM(s.osuser), p.spid, s.machine, " +
			"s.program, s.module, s.sql_hash_value, s.sql_address "+
			" FROM v$session s, v$process p, v$bgprocess bg " +
			"WHERE s.wait_class = ? "+
			" AND p.addr = s.paddr " +
			" AND bg.paddr(+) = s.paddr ";
			preparedStatement = conn.prepareStatement(s);					
			
			// Bind in the wait class
			preparedStatement.setString(1, waitClass);
		}
		else 
		{		
			// Pre-10g: get a list of all the wait events that are part
			// of this wait class and use them in an in clause.
			String[] arr = WaitsList.getWaitEvents(waitClass, conn);
			
			// An empty IN list would make the query invalid SQL, so this is reported as a warning
			// instead.
			if (arr == null || arr.length == 0)
			{
				throw new MetricCollectorWarningException(
					"DbWaitingSessDetails.getData(): Error, "+
					"no wait events found for this class.");
			}
			
			// create a list of strings, in a text string, 
			// that looks like such: "'event1', 'event2', ..."
			String inClauseString = createInClauseString(arr);
			// The event names are pasted into the SQL text rather than bound, so a name containing
			// a quote would break the statement.
			preparedStatement = conn.prepareStatement(
				WaitSQLList.getWaitDetailsQuery(inClauseString));	
		}			
		
		preparedStatement.setFetchSize(100);
				
		res = preparedStatement.executeQuery();                

            	ValueRow row = null; 
            	while(res.next()) 
            	{
                    row = addValueRow(result);
                    row.setValue("sessId", res.getString(1));
                    row.setValue("waitEvent", res.getString(2));
                    // p1, p2, p3 are not put out directly because they need
                    // to be translated first, as done below.
                   
                    // other columns go out as is
                    int idx = 6; 
                    row.setValue("sessStatus", res.getString(idx++));
                    row.setValue("sessUser", res.getString(idx++));
                    row.setValue("sessOsUser", res.getString(idx++));
                    row.setValue("sessDbOsPid", res.getString(idx++));
                    row.setValue("sessMachine", res.getString(idx++));
                    row.setValue("sessProgram", res.getString(idx++));
                    row.setValue("sessModule", res.getString(idx++));
                    row.setValue("sqlHashValue", res.getString(idx++));
                    row.setValue("sqlAddress", res.getString(idx++));   
                    		
                    // Get the appropriate translator for this database, and 
                    // have it translate the 3 parameters
		               
		    WaitParamTranslator translator = 
                       WaitParamTranslator.getWaitParamTranslator(conn);
					 
		    // p1 to p3 are converted from BigDecimal to BigInteger; a null value in any of them
		    // throws NullPointerException.
		    translator.translateParams(conn, row, res.getBigDecimal(3).toBigInteger(),
                      res.getBigDecimal(4).toBigInteger(), 
                      res.getBigDecimal(5).toBigInteger());
		}
                    	
                // Only called after all rows are read, so a failure keeps the previous cached
                // result.
                setMetricResult(result);
		} 
		catch(Exception e) 
		{         
                // The trace is logged at error level and the exception is still rethrown to the
                // caller.
                logStackTrace(e);
                                throw e; 		
		}
		finally
		{
                        JDBCUtil.close(conn, preparedStatement, res);               
		}

        return result;
    }

    
    // ====================================================================== 
    // Private and support methods
    // ====================================================================== 
    private static String createInClauseString(String []inElements)
    {
        StringBuffer ret = new StringBuffer(); 
        for (int i = 0; i < inElements.length; i++)
        {
            if (i != 0) 
                ret.append(","); 
            
            // Produces text like " 'a' , 'b' " with no escaping of quotes inside names.
            ret.append(" '" + inElements[i] + "' ");
        }
        
        return ret.toString(); 
    }
    // ====================================================================== 
    // Member data 
    // ====================================================================== 

    private static TypeHeader s_header = new TypeHeader();
    private static Log4jLogger s_log;
    
    // Set up the headers
    static
    {
        s_header.addColType(new ColType("sessId", Metric.TYPES[0]));
        s_header.addColType(new ColType("waitEvent", Metric.TYPES[1]));

        // p1 to p3 each have a translated flag and a type column, filled in by the translator
        // rather than read straight from the query.
        s_header.addColType(new ColType("p1", Metric.TYPES[0]));
        s_header.addColType(new ColType("isP1Trans", Metric.TYPES[1]));
        s_header.addColType(new ColType("p1Type", Metric.TYPES[1]));
        
        s_header.addColType(new ColType("p2", Metric.TYPES[0]));
        s_header.addColType(new ColType("isP2Trans", Metric.TYPES[1]));
        s_header.addColType(new ColType("p2Type", Metric.TYPES[1]));

        s_header.addColType(new ColType("p3", Metric.TYPES[0]));
        s_header.addColType(new ColType("isP3Trans", Metric.TYPES[1]));
        s_header.addColType(new ColType("p3Type", Metric.TYPES[1]));

        s_header.addColType(new ColType("sessStatus", Metric.TYPES[1]));
        s_header.addColType(new ColType("sessUser", Metric.TYPES[1]));
        s_header.addColType(new ColType("sessOsUser", Metric.TYPES[1]));
        s_header.addColType(new ColType("sessDbOsPid", Metric.TYPES[1]));

        s_header.addColType(new ColType("sessMachine", Metric.TYPES[1]));
        s_header.addColType(new ColType("sessProgram", Metric.TYPES[1]));
        s_header.addColType(new ColType("sessModule", Metric.TYPES[1]));

        s_header.addColType(new ColType("sqlHashValue", Metric.TYPES[0]));
        s_header.addColType(new ColType("sqlAddress", Metric.TYPES[0]));    	    	
        
        s_log = Log4jLogger.getInstance("em.db.perf.waits");
    }   
    
    private static final void logStackTrace(Throwable tr)
    {                
        StringWriter writer = new StringWriter(1000);
        PrintWriter pw = new PrintWriter(writer);
        tr.printStackTrace(pw);
        s_log.error(writer.toString()); 
    }         

}
