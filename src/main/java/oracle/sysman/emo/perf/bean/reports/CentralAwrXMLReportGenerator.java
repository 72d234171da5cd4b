/*
 * Runs a multi-database ASH viewer stored procedure and returns the XML report it writes to a CLOB
 * output parameter. Input binds come from optional HTTP request parameters, and each absent one
 * gets a fixed default or null. After the call, the CLOB is copied into a String and freed if it
 * is temporary. A null connection, a null CLOB or any SQLException all yield an empty string, and
 * the statement is closed in every case.
 */
package oracle.sysman.emo.perf.bean.reports;

import java.sql.Clob;
import java.sql.SQLException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.CLOB;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class CentralAwrXMLReportGenerator implements XMLReportGenerator
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(CentralAwrXMLReportGenerator.class);
    
    /**
     * The call has eleven placeholders: position 7 is the CLOB output and all others are inputs.
     */
    public static String CENTRAL_AWR_REPORT = 
                            "begin \n" +
                            "    dbsnmp.dbms_ashviewer_multidb.runreport( " +
                            "                   ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ); end; ";  
                        
    
    @Override
    public String generateXMLReport(EMConnection conn, String featureName,
            Map parameters) throws SQLException
    {
        return generateXMLReport(conn, null, featureName, parameters);
    }
    
    @Override
    public String generateXMLReport(EMConnection conn, HttpServletRequest request, String featureName, Map parameters) throws SQLException
    {
        // Stays empty unless the call succeeds and returns a non-null CLOB, so callers cannot tell
        // a failure from an empty report.
        String resultXML = "";
        OracleCallableStatement stmt = null;
        Clob object_xml = null;

        try 
        {
          if ( conn != null )  {
            stmt = (OracleCallableStatement)conn.prepareCall(CENTRAL_AWR_REPORT);
            // The two-argument overload passes a null request; every parameter then reads
            // as absent and takes its default bind.
            if (getParam(request, "dbidList") != null ) 
                stmt.setString(1, getParam(request, "dbidList"));
            else 
                stmt.setString(1,"ALL");
            
            // A non-numeric inst_id makes Integer.parseInt throw NumberFormatException, which is
            // not caught here and reaches the caller after the finally block closes the statement.
            if (getParam(request, "inst_id") != null ) 
                stmt.setInt(2, Integer.parseInt(getParam(request, "inst_id")));
            else 
                stmt.setString(2,null);   
              
            if (getParam(request, "begin_time") != null ) 
                stmt.setString(3, getParam(request, "begin_time"));
            else 
                stmt.setString(3, null);
            
            if (getParam(request, "end_time") != null ) 
                stmt.setString(4, getParam(request, "end_time"));
            else 
                stmt.setString(4, null);  
             
            // Unlike the other inputs, report_level has no default and is bound as null when
            // absent.
            stmt.setString(5, getParam(request, "report_level"));
            
            if (getParam(request, "filter_list") != null) 
                stmt.setString(6, getParam(request, "filter_list"));
            else 
                stmt.setString(6, null);
            
            // The output must be registered before execute so that getCLOB(7) can read it
            // afterwards.
            stmt.registerOutParameter(7, OracleTypes.CLOB);
          
            stmt.setString(8, null);               

            if (getParam(request, "time_since_sec") != null ) 
                stmt.setString(9, getParam(request, "time_since_sec"));
            else 
                stmt.setString(9, null);
           
            // Positions 8, 10 and 11 never depend on the request.
            stmt.setString(10,"n");
            
            stmt.setString(11, null);

            stmt.execute();
            
            object_xml = stmt.getCLOB(7);

            if (object_xml != null) {
                long length_ = object_xml.length();
                // CLOB offsets start at 1, so a length of 500 reads characters 1 through 500, the
                // whole value.
                resultXML = object_xml.getSubString(1, (int)length_);

                // It is freed only after its text has been copied into resultXML.
                if (((CLOB)(object_xml)).isTemporary()) {
                    ((CLOB)(object_xml)).freeTemporary();
                }       
            } 
          }
        } 
        catch (SQLException sqle) {
          // SQL errors are logged only at debug level, and the method still returns the empty
          // string.
          if( s_log.isDebugEnabled() )    
              s_log.debug("Error " + sqle.getMessage(), sqle);
        }
        finally 
        {
          JDBCUtil.close(stmt);
        }
      
        return resultXML;
    }

    /**
     * A null request makes every parameter read as absent.
     */
    private static String getParam(HttpServletRequest request, String name)
    {
        return request != null ? request.getParameter(name) : null;
    }
}
