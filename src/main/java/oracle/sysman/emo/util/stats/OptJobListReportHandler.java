package oracle.sysman.emo.util.stats;

import java.io.Reader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.bean.autosta.AutoSTAParser;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/*
 * Fetches the optimizer statistics operations XML report from the database and
 * parses it into one attribute map per gather operation.
 */
public class OptJobListReportHandler extends AutoSTAParser 
{
    
    public static String DB_GATHER_PREFIX =  "gather";    
    public static String DURATION_PX =  "durationPX";
    public static String DURATION_MS =  "durationMS";
    public static String START_MS =  "startMS";
    public static String END_MS =  "endMS";
    public static String DB_START_TIME = "start_time";
    public static String DB_END_TIME = "end_time";
    public static String DURATION = "duration";
    public static String OPERATION_NAME = "name";
    public static String DB_TOTAL_OBJECTS = "total_objects";
    public static String DB_NUM_COMPLETED = "num_completed";
    /**
     * Matches the value the "HH:mm:ss" duration format gives for any span under one second; the
     * data source compares against it for the tooltip.
     */
    public static String ZERO_DURATION = "00:00:00";
    public static String URL = "url";
    private static final Log4jLogger m_log = Log4jLogger.getInstance("em.db.util.stats");
    
    /**
     * Instantiates a new opt job list report handler.
     *
     * @param r reader over the XML report
     */
    public OptJobListReportHandler(Reader r) 
    {
        super(r);
    }
        
    /**
     * Extracts Optimizer job list XML report.
     * 
     * @param request
     *            the request
     * 
     * @return the gather operations, one attribute map each
     */
    public ArrayList<HashMap> getJobList(HttpServletRequest request)
    {            
        final String exp = "/report/operations//operation";
        Locale locale =  request.getLocale();
        ArrayList<HashMap> operationMapList = new ArrayList();
        final DateFormat dateFormat = DateFormat.getDateTimeInstance(
                DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
        // UTC keeps the elapsed milliseconds from being shifted by the local offset, so 5400000 ms
        // formats as "01:30:00". Spans of 24 hours or more wrap, since HH is hour of day.
        SimpleDateFormat formatDuration = new SimpleDateFormat("HH:mm:ss");
        formatDuration.setTimeZone(TimeZone.getTimeZone("UTC"));
        try
        { 
               NodeList operation = (NodeList) getXPath().evaluate(exp, d,
                        XPathConstants.NODESET);
                if(operation == null)
                    return operationMapList;              
                int gatherCount = 0;                
                //for each operation retrieve names & values   
                for (int i=0; i< operation.getLength(); i++)
                {                    
                    NamedNodeMap attr = operation.item(i).getAttributes();                
                    HashMap hm = new HashMap();
                    
                    Timestamp start_time = null;
                    Timestamp end_time = null;
                    // for each attribute, retrieve name and value        
                    for (int j = 0; j < attr.getLength(); j++)
                    {
                        String name = attr.item(j).getNodeName();
                        String value = attr.item(j).getNodeValue();
                        if (name.toLowerCase().equals(DB_START_TIME)){                       
                            // Expects the session format "YYYY-MM-DD HH24:MI:SS:FF TZH:TZM".
                            // Cutting at the last space drops the zone.
                            String str =  value.substring(0,value.lastIndexOf(" "));
                            // Cutting before the last colon leaves "YYYY-MM-DD HH:MM:SS". The
                            // digits after the colon become the nanos, scaled to nine places.
                            start_time = Timestamp.valueOf( str.substring( 0, str.lastIndexOf(":")));                                                        
                            start_time.setNanos( new Integer( (str.substring( str.lastIndexOf(":") + 1) 
                                    + "000000000").substring(0, 9)));                                                        
                            hm.put(name, dateFormat.format(start_time));
                            hm.put(START_MS, start_time);
                        }
                        else if (name.toLowerCase().equals(DB_END_TIME)){
                            String str =  value.substring(0,value.lastIndexOf(" "));
                            end_time = Timestamp.valueOf( str.substring( 0, str.lastIndexOf(":")));  
                            end_time.setNanos( new Integer( (str.substring( str.lastIndexOf(":") + 1) 
                                    + "000000000").substring(0, 9)));                            
                            hm.put(name, dateFormat.format(end_time));
                            hm.put(END_MS, end_time);
                        }
                        else if (name.toLowerCase().equals(DB_TOTAL_OBJECTS)){
                           
                            // A non-numeric value throws NumberFormatException, which the outer
                            // catch logs; the operations already collected are still returned.
                            hm.put(name, new Integer(value));
                        }                        
                         else if (name.toLowerCase().equals(DB_NUM_COMPLETED)){                           
                            hm.put(name, new Integer(value));
                        }
                        else //store data as it is in map
                            hm.put(name, value);                        
                    }
                   
                    String duration = null;
                    int durationMS = 0;
                    if (start_time != null && end_time != null)
                    {
                        // getTime already holds the fractions' milliseconds. The cast to int
                        // overflows for spans over about 24.8 days.
                        durationMS = (int)(end_time.getTime() - start_time.getTime());
                        duration = formatDuration.format(new Long(end_time.getTime() - start_time.getTime()));
                                                
                        hm.put(DURATION, duration);
                        hm.put(DURATION_MS, durationMS);                       
                    }
                  
                    //Only gather operations are added to the list
                    String name = (String) hm.get(OPERATION_NAME);
                    // Operations without a name, or whose name does not start with "gather", are
                    // dropped after parsing.
                    if (name!=null && name.startsWith(DB_GATHER_PREFIX))
                    {
                        operationMapList.add(hm);
                        ++gatherCount;
                    }                    
                }
            
        } catch (XPathExpressionException e) 
        {
            //an invalid expression yields an empty list
        } 
        catch (Exception e)
        {
           m_log.error(e.getMessage());
        }
           return operationMapList;
    }
    
    /**
     * Gets the gather operations of the last seven days.
     * 
     * @param conn
     *            database connection
     * @param request
     *            servlet request
     * 
     * @return the gather operation list
     */
    public static ArrayList<HashMap> getOptJobListStatsReport(Connection conn, HttpServletRequest request)
    {        
        OracleCallableStatement cstmt = null;        
        ArrayList<HashMap> jobList = new ArrayList();
        try 
        {
        cstmt =(OracleCallableStatement) (conn.prepareCall(
             " begin "+
             " EXECUTE IMMEDIATE 'alter session set NLS_TIMESTAMP_TZ_FORMAT = ''YYYY-MM-DD HH24:MI:SS:FF TZH:TZM'''; "+             
             "  ? := dbms_stats.report_stats_operations("+
             "          detail_level => 'ALL',  "+             
             "           format => 'XML',"+
             "           since=> systimestamp-7"+
             "   ); end;"));

        cstmt.registerOutParameter(1, Types.CLOB);
        cstmt.execute();        
        
        // get the clob with XML
        Clob xmlText = cstmt.getClob(1);
        // A null CLOB leaves the reader null and it is passed on as-is; any failure is logged and
        // the empty list is returned.
        Reader reader = null;
        if (xmlText != null)
        {
           reader = xmlText.getCharacterStream();          
        }
        
        OptJobListReportHandler jobListBean = new OptJobListReportHandler(reader);
           jobList =jobListBean.getJobList(request);  
        
        }
       
        catch (SQLException e) 
        {
            //log error and proceed
            m_log.error(e.getMessage());                 
        }
        // if there is a parsing error, proceed gracefully...
        catch (Exception e)
        {
            m_log.error(e.getMessage());            
        }
        finally 
        {
           //close statement
            JDBCUtil.close(cstmt);          
        }          
        return jobList;
    }      
}
