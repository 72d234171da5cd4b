/*
 * Loads space-usage history and projected growth for one database segment and serves it as chart
 * rows. A constructor stores the connection, locale and message bundle, then sets a default date
 * window. Callers may move the window with the date setters. initChartData runs the growth-trend
 * query for that window and fills m_spaceUsageTrendData with Object[3] rows of label, date and
 * kilobytes. getSpaceUsageChartGIF wraps those rows, so it needs initChartData to have run first,
 * because the list stays null until then.
 */
package oracle.sysman.emo.adm.schema.spaceusage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.SchemaMsg;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.schema.SchemaObject;

/**
 * Helper class to provide space usage chart data for a segment.
 */
public class SpaceUsage
{
    private ResourceBundle  m_schemaMsgs = null;
    private SchemaObject    m_schemaObject = null;
    private String          m_scheduleToDate = "";
    private EMConnection    m_conn = null;
    private boolean         m_bShowChart = true;

    private String          m_segmentSchema = "";
    private String          m_segmentName = "";
    private String          m_segmentType = "";
    private String          m_partitionName = ""; 

    private String          m_initChartError = "";

    /**
     * Rebuilt by setLocale, while m_schemaMsgs keeps the locale it was loaded with at
     * construction.
     */
    private Locale              m_locale = Locale.getDefault(); 
    private static final String  SQL_DATE_FORMAT = "MM/DD/YY";
    /**
     * Short locale-specific format used by the public date getters and setters, so callers
     * exchange dates in the user's own notation.
     */
    private java.text.DateFormat    m_nlsFormat = null;
    /**
     * Fixed US MM/dd/yy format that matches the 'MM/DD/YY' mask in the query, so bound dates and
     * returned timepoints do not depend on the user's locale.
     */
    private java.text.SimpleDateFormat  m_dateFormat = null;
    
    private Calendar         m_fromCalendar  = null;
    private Calendar         m_toCalendar    = null;
    
    /**
     * Each element is Object[3]: message label, java.util.Date, and a Double value in kilobytes.
     */
    public ArrayList m_spaceUsageTrendData = null;

    /** 
     * Construct SpaceUsage object
     *  
     * @param schemaObject instance of SchemaObject
     */
    public SpaceUsage(SchemaObject schemaObject, String segSchema, String
    segName, String segType, String partName)
    {
        
        m_dateFormat = new java.text.SimpleDateFormat("MM/dd/yy", Locale.US);
        m_fromCalendar  = new GregorianCalendar();
        m_toCalendar    = new GregorianCalendar();
        
        m_schemaObject = schemaObject;
        m_segmentSchema = segSchema;
        m_segmentName = segName;
        m_segmentType = segType;
        m_partitionName = partName;
        m_locale = schemaObject.getLocale(); 
        m_nlsFormat = DateFormat.getDateInstance(DateFormat.SHORT,m_locale);
        m_conn = m_schemaObject.getEMConnection();
        m_schemaMsgs = ResourceBundle.getBundle(SchemaMsg.class.getName(),
        m_locale);
        
        // Must follow the m_nlsFormat assignment, because setFromDate and setToDate parse with
        // that format.
        initFromToDate();
        
    }

    public void setLocale(Locale locale)
    {
        m_locale = locale;
        // Only the display format changes; the stored calendars keep their instants, so
        // getFromDate and getToDate simply render them in the new locale.
        m_nlsFormat = DateFormat.getDateInstance(DateFormat.SHORT,m_locale);
            
    }
    /** 
     * Construct SpaceUsage object 
     * 
     * @param connection an oracle database connection 
     * @param locale the locale for messages and date formats
     * @param segSchema the segment owner (schema)
     * @param segName the name of the segment
     */
    public SpaceUsage(EMConnection connection, Locale locale, String segSchema,
    String segName, String segType, String partName)
    {

        m_dateFormat = new java.text.SimpleDateFormat("MM/dd/yy", Locale.US);
        m_fromCalendar  = new GregorianCalendar();  
        m_toCalendar    = new GregorianCalendar();
        
        m_conn = connection;
        m_locale = locale; 
        m_nlsFormat = DateFormat.getDateInstance(DateFormat.SHORT,m_locale);
        m_segmentSchema = segSchema;
        m_segmentName = segName;
        m_segmentType = segType;
        m_partitionName = partName;

        
        m_schemaMsgs = ResourceBundle.getBundle(SchemaMsg.class.getName(),
        m_locale);
        
        initFromToDate();
        
    }
    
    /**
     * Sets the default window from seven days ago to tomorrow: the same calendar moves back 7 and
     * then forward 8 days, for a net of +1. The lenient GregorianCalendar rolls out-of-range days
     * into the adjacent month, so on the 2nd, 2-7=-5 lands in the previous month. Formatting to
     * the short form and parsing it back drops the time of day.
     */
    private void initFromToDate()
    {
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT,m_locale);
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH)-7);
        setFromDate(df.format(cal.getTime()));
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH)+8);
        setToDate(df.format(cal.getTime()));
    }
    
    public void setShowChart(boolean show)
    {
        m_bShowChart = show;
    }
    
    public boolean getShowChart()
    {
        return m_bShowChart;
    }
    
    /**
     * An unparseable string is ignored and leaves the previous from date in place.
     */
    public void setFromDate(String date)
    {
        try
        {
            java.util.Date aDate = m_nlsFormat.parse(date);
            m_fromCalendar.setTime(aDate);
        }
        catch(ParseException e)
        {
            
        }
    }

    public String getFromDate()
    {
        return m_nlsFormat.format(m_fromCalendar.getTime());
    }     
    
    /**
     * True when the from date lies in the future or after the to date; equal from and to dates are
     * accepted.
     */
    public boolean isDateInvalid()
    {
        Calendar cal = new GregorianCalendar(m_locale);
        
        if(m_fromCalendar.after(cal)) return true;
        
        if(m_fromCalendar.after(m_toCalendar)) return true;
        
        return false;
    }
    
    public void setToDate(String date)
    {
        try
        {
            java.util.Date aDate = m_nlsFormat.parse(date);
            m_toCalendar.setTime(aDate);
        }
        catch(ParseException e)
        {
            
        }
    }
    
    public String getToDate()
    {
        return m_nlsFormat.format(m_toCalendar.getTime());
    }
    
    public java.sql.Date getSqlFromDate()
    {
        return new java.sql.Date(m_fromCalendar.getTimeInMillis());
    }
    
    public java.sql.Date getSqlToDate()
    {
        return new java.sql.Date(m_toCalendar.getTimeInMillis());
    }    
    
    /** 
     * Loads the space usage trend data for the given segment, used in the
     * growth tracking chart.
     */ 
    public void initChartData(String segSchema, String segName, String segType,
    String partName) throws SQLException
    {       
        // Counts rows with a non-null quality, meaning historical rows; projected rows are not
        // counted.
        int nHistoryData = 0; 
        // Clearing the reused list keeps repeated loads from piling up earlier results.
        if(m_spaceUsageTrendData == null) 
        { 
            m_spaceUsageTrendData = new ArrayList(); 
        } 
        else 
        { 
            m_spaceUsageTrendData.clear(); 
        }

        PreparedStatement stmt = null;
        ResultSet rs = null; 
        try 
        { 
            /* 
             * DBMS_SPACE.OBJECT_GROWTH_TREND provides both the actual
             * data points and projected growth beyond them.
             */ 
            
            String sql = "select quality, to_char(timepoint,'MM/DD/YY'), " + 
                                        "nvl(space_usage, -1), " + 
                                        " nvl(space_alloc, -1) " + 
                                        " from table(dbms_space.object_growth_trend(?, ?, ?, ?, " + 
                                        " TO_DATE(?, 'MM/DD/YY'), TO_DATE(?, 'MM/DD/YY'))) order by timepoint"; 

            stmt = m_conn.prepareStatement(sql); 
            // Binds owner, segment name, segment type and partition, followed by the start and end
            // dates in US MM/dd/yy form to match the TO_DATE masks.
            stmt.setString( 1,segSchema); 
            stmt.setString( 2,segName); 
            stmt.setString( 3,segType); 
            stmt.setString( 4,partName); 
            stmt.setString(5, m_dateFormat.format(m_fromCalendar.getTime()));
            stmt.setString(6, m_dateFormat.format(m_toCalendar.getTime()));
                                            
            rs = stmt.executeQuery();
            while(rs.next()) 
            { 
                String quality;
                String time;
                float usage;
                float alloc;
                quality = rs.getString(1); 
                time = rs.getString(2); 
                
                // The query maps nulls to -1, so a row where both values are -1 ends the loop and
                // later rows are never read.
                usage = rs.getFloat(3); 
                alloc = rs.getFloat(4); 
                
                // -1, -1 - no more values available
                if(usage == -1 && alloc == -1) 
                { 
                    break; 
                } 
                else 
                { 
                    // The data needs to be in Kilobytes 
                    usage = usage / 1024; 
                    // Values are divided by 1024 for the kilobyte axis, e.g. 2097152 becomes
                    // 2048.0.
                    alloc = alloc / 1024; 

                    // If the timepoint text fails to parse, the point is plotted at the current
                    // time.
                    java.util.Date date = new java.util.Date();
                    try 
                    { 
                        date = m_dateFormat.parse(time);
                    } 
                    catch(java.text.ParseException e) 
                    {

                    }                                                 

                    // A non-null quality marks a recorded row, which yields an allocated point and
                    // a used point on the same date. A null quality marks a projected row, which
                    // yields only one point holding the usage value.
                    if(quality != null) 
                    { 
                        // add allocated data point for current row.
                        Object[] obj_alloc = new Object[3];
                        obj_alloc[0] = m_schemaMsgs.getString("KB_ALLOCATED");
                        obj_alloc[1] = date;
                        obj_alloc[2] = new Double(alloc);
                        m_spaceUsageTrendData.add(obj_alloc);
                            
                        // add used data point for current row.
                        Object[] obj_used = new Object[3];
                        obj_used[0] = m_schemaMsgs.getString("KB_USED");
                        obj_used[1] = date;
                        obj_used[2] = new Double(usage);
                        m_spaceUsageTrendData.add(obj_used);

                        nHistoryData++; 
                    } 
                    else 
                    { 
                        // add projected data point for current row.
                        Object[] obj_proj = new Object[3];
                        obj_proj[0] = m_schemaMsgs.getString("PROJECTED");
                        obj_proj[1] = date;
                        obj_proj[2] = new Double(usage);
                        m_spaceUsageTrendData.add(obj_proj);
                    }                                         
                } 
            } // end while loop 
        } 
        catch(SQLException e) 
        { 
            // Only the message is carried into the new exception; SQLState, vendor code and cause
            // are not passed on.
            throw new SQLException(e.getMessage()); 
        } 
        finally
        {
            // Runs on both the success and error paths, so the statement and result set are always
            // released.
            JDBCUtil.close( stmt, rs );  
        }           
        
        // A single historical data point is not enough for a chart
        if(nHistoryData == 1) 
        { 
            throw new RuntimeException(m_schemaMsgs.getString("SPACE_USAGE_NO_HIST_DATA")); 
        } 
        
    } // end initChartData 
    
    
    /**
     * Return a simpleChartDatasource based on the results of the query in
     * initChartData
     */
    public SimpleChartDataSource getSpaceUsageChartGIF()
    {
        
        // Rows are copied by reference in query order, so each recorded date appears as its
        // allocated point followed by its used point.
        Object [][] dataRows = new Object[m_spaceUsageTrendData.size()][3];
        
        for(int n = 0; n < m_spaceUsageTrendData.size(); n++)
        {
            dataRows[n] = (Object[])m_spaceUsageTrendData.get(n);
        }
        
        return new SimpleChartDataSource(dataRows);
        
    } 
    
    /** 
     * Delete any old chart data
     *  
     */ 
    
    public void resetChartData()
    {
        // The list exists only after initChartData has run at least once.
        if(m_spaceUsageTrendData != null) 
        {
            m_spaceUsageTrendData.clear();
        }                                  
    } 
           
    public String getInitChartError()
    {
        return m_initChartError;
    }
    
    public final String getTitleMsg() {
        // The localized SPACE_USAGE_TITLE text is placed into argument {0} of the OEM_TITLE
        // pattern.
        String[] title = new String[] {  getSchemaMsg("SPACE_USAGE_TITLE") };
        return getSchemaMsg("OEM_TITLE", title);
    }    

    public final String getSchemaMsg(String msgID) {
        return m_schemaMsgs.getString(msgID);
    }

    public final String getSchemaMsg(String msgID, Object[] args)
    {
        // The MessageFormat is built from the pattern alone, so it formats arguments with the JVM
        // default locale, not m_locale.
        MessageFormat msgFormat = new MessageFormat(m_schemaMsgs.getString( msgID));
        return msgFormat.format(args);

    }

    public String getYAxisLabel() {
        // The label comes from a separate bundle, looked up on each call with the current
        // m_locale.
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
        m_locale);
        return rb.getString("KBYTES");
    }    
    
    /**
     * Sets the window to the 60 days ending today. The to date is taken first, then the same
     * calendar is moved back 60 days for the from date, with month rollover as in initFromToDate.
     */
    public void initFromToDateSegmentAccess()
    {
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT,m_locale);
        Calendar cal = new GregorianCalendar(m_locale);
        setToDate(df.format(cal.getTime()));
        
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH)-60);        
                
        setFromDate(df.format(cal.getTime()));
    }
}
