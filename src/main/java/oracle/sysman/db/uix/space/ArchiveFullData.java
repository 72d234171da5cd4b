/*
 * Supplies data for a page about the archived-log areas of a target. doLoad checks the page's
 * target and type parameters and URL-decodes its properties, and getArchiveFullData then reads
 * those two properties to query the current archFull metric rows. getArchiveFullData first decides
 * from the archFull key values whether the target is in archive-log mode. If it is, a second query
 * runs, and each archUsedPercent row becomes an item with a severity icon, the percent used, a bar
 * built by Cigar and a link made by getMetricDetailDest. SQL errors are logged through
 * logStackTrace, and the partly filled dictionary is still returned.
 */
package oracle.sysman.db.uix.space;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.Constants;
import oracle.sysman.db.util.Cigar;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.BajaUtil;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emSDK.core.page.misc.DisplayUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * All members are static, so the class keeps no per-request state; the only shared field is the
 * logger s_log.
 */
public class ArchiveFullData implements Constants, SqlConstants, MntrSql
{
    // Handles the onLoad event
    public static EventResult doLoad(BajaContext context, Page page,
                                        PageEvent event) throws Throwable
    {
        EventResult result = null;
        // Both target and type must be present, since getArchiveFullData later reads exactly these
        // two page properties.
        String params[] = { "target", "type"};

        
        MessageData msgData = new MessageData();
        // A true result sends the user to the error page, whose data comes from the messages
        // collected in msgData.
        boolean error = PageUtil.checkParams( page, params, msgData );

        if( error )
        {
            Page errorPage = new Page( "error" );
            UIEventResult errResult = new UIEventResult( errorPage );
            errResult.setDataProvider( msgData.toDataProvider() );
            result = errResult;
        }
        else
        {               
            // Runs before the decoding loop, so whatever it sets on the page is decoded along with
            // the existing properties.
            PageUtil.eventToPage( event, page );

            // Decode the query strings.
            Enumeration pagePropKeys = page.getProperties().keys();
            Object propKey;

            while( pagePropKeys.hasMoreElements() )
            {
                propKey = pagePropKeys.nextElement();
                // Each value is replaced by its decoded form under the same key; for example, a
                // target of db%20one becomes db one.
                page.setProperty( propKey.toString(), URLUtil.decode( page.getProperty( propKey.toString() ) ) );
            }
            result = new EventResult( page );
        }
        return result;
    }

    // get a destination for a given metric
    protected static String getMetricDetailDest( BajaContext bajaContext, String target, String type,
                                                 String key_value, String metricName,
                                                 String metricColumn )
    {
        HashMap keyEventMap=new HashMap();
        String pageName = "";
        pageName = BajaUtil.getServletContextPath( bajaContext,
                                                   "monitoring/metricDetail" );
        keyEventMap.put( "target", target );
        keyEventMap.put( "type", type );
        keyEventMap.put( "metric", metricName );
        keyEventMap.put( "metricColumn", metricColumn );
        // A null key is left out of the map entirely rather than put with a null value.
        if ( key_value != null ) {
             keyEventMap.put( "keyValue", key_value );
        }
        // pageType and hasInfo are the same fixed values for every link built here.
        keyEventMap.put( "pageType","byDay" );
        keyEventMap.put( "hasInfo", "false" );
        ServletContext svltCtx = ( ServletContext )bajaContext.getService( ServletContext.class, null );
        HttpServletRequest request = bajaContext.getServletRequest();
        // The link target is looked up by its integration id sdk-core-metric-details, using the
        // servlet context and the current request.
        return IntegrationManager.getPageURL(svltCtx,request,"sdk-core-metric-details",keyEventMap);
    }

    /**
     * Builds the dictionary for the page: title, inArchiveLogMode and timestamp, plus, in
     * archive-log mode, a row list with one item per archUsedPercent row.
     */
    public static DataObject getArchiveFullData(RenderingContext ctxt, 
                                                 String     namespaceURI,
                                                 String     name) 

    {

        BajaContext bajaContext = BajaRenderingContext.getBajaContext(ctxt);
        HttpServletRequest request = bajaContext.getServletRequest();

        // Icon paths for severity levels 15, 20 and 25 of the second query.
        String clearFlag = BajaUtil.getContextPath(bajaContext,"images/ok.gif");
        String warningFlag = BajaUtil.getContextPath( bajaContext, "images/warning.gif" );
        String criticalFlag = BajaUtil.getContextPath( bajaContext, "images/critical.gif" );

        Page page = BajaRenderingContext.getPage(ctxt);
        String targetName = page.getProperty("target");
        String targetType = page.getProperty("type");

        ConnectionService connDataSrc = (ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class .getName()); 
    
        Connection cxn = null;
        PreparedStatement sqlStmt = null;
        ResultSet resultSet = null;
    
        // Returned in every case, including after a SQLException, so the page always gets at least
        // the title.
        DictionaryData data = new DictionaryData();

        ResourceBundle dbMsgBundle = NLSUtil.getBundle( DBMsg.class.getName(),
                                                        request);    

        // Page title is Archived Logs Area

        data.put( "title", 
                  DisplayUtil.getFormattedPageTitle(request,dbMsgBundle.getString("ARCHIVE_AREA")));    


        
        try
        {
        
        cxn = (Connection)connDataSrc.getConnection(bajaContext.getServletRequest());

        // Each category_prop_N of the metric must either equal the target's value or be a single
        // space, which matches any target value; the second query repeats this filter.
        sqlStmt = cxn.prepareStatement("select distinct key_value,        collection_timestamp collection_timestamp from mgmt_targets t, mgmt_metrics m, mgmt_current_metrics a where t.target_name = :1 and t.target_type = :2 and       t.target_guid = a.target_guid and       m.metric_name = 'archFull' and       m.metric_guid = a.metric_guid      AND m.type_meta_ver = t.type_meta_ver       AND  (m.category_prop_1 = t.category_prop_1 OR           m.category_prop_1 = ' ')       AND (m.category_prop_2 = t.category_prop_2 OR            m.category_prop_2 = ' ')       AND (m.category_prop_3 = t.category_prop_3 OR            m.category_prop_3 = ' ')       AND (m.category_prop_4 = t.category_prop_4 OR            m.category_prop_4 = ' ')       AND (m.category_prop_5 = t.category_prop_5 OR            m.category_prop_5 = ' ') ");

        // Turns off JDBC escape-syntax processing, so the SQL text goes to the driver as written.
        sqlStmt.setEscapeProcessing(false);
        
        sqlStmt.setString( 1,targetName );
        sqlStmt.setString( 2,targetType );

        resultSet = sqlStmt.executeQuery();

        String logMode = "";
        String timeStamp= "";
        Timestamp lastUpdatedTime=null;

        // Rows are read until one other than NOARCHIVELOG is found. If no row comes back, the
        // getString below fails with a SQLException, and the page then has no "inArchiveLogMode" entry.
        resultSet.next();
              
        logMode = resultSet.getString(1);
        lastUpdatedTime = resultSet.getTimestamp(2);
        // Example: rows NOARCHIVELOG followed by a directory path stop at the path; if every row
        // is NOARCHIVELOG, logMode stays NOARCHIVELOG and keeps the last row's timestamp.
        while (logMode.equals("NOARCHIVELOG") && resultSet.next())
        {
            logMode = resultSet.getString(1);
            lastUpdatedTime = resultSet.getTimestamp(2);
        }

        timeStamp = NLSUtil.getFormattedDate(bajaContext.getServletRequest().getLocale(), lastUpdatedTime, 
                                      1);

        // On this early return the finally block still closes the first statement and its result
        // set.
        if (logMode.equals("NOARCHIVELOG"))
        {
            data.put ("inArchiveLogMode","false");
            data.put ("timestamp",timeStamp);
            return data;
        }
    
        // Close the old sqlStmt and resultSet.
        JDBCUtil.close(sqlStmt,resultSet);
    
        // Severity defaults to 15 when no current violation matches the row's target, metric and
        // key; rows come grouped by key_value with the highest severity first.
        sqlStmt = cxn.prepareStatement("select d.key_value, m.metric_column, d.value, d.string_value,     NVL((select violation_level          from mgmt_current_violation cs          where d.target_guid = cs.target_guid and                d.metric_guid = cs.policy_guid and                d.key_value = cs.key_value), 15) severity,     d.collection_timestamp collection_timestamp from mgmt_targets t, mgmt_metrics m, mgmt_current_metrics d where t.target_name = :1 and t.target_type = :2 and       m.metric_name = :3 and       t.target_guid = d.target_guid and       m.metric_guid = d.metric_guid       AND m.type_meta_ver = t.type_meta_ver       AND  (m.category_prop_1 = t.category_prop_1 OR           m.category_prop_1 = ' ')       AND (m.category_prop_2 = t.category_prop_2 OR            m.category_prop_2 = ' ')       AND (m.category_prop_3 = t.category_prop_3 OR            m.category_prop_3 = ' ')       AND (m.category_prop_4 = t.category_prop_4 OR            m.category_prop_4 = ' ')       AND (m.category_prop_5 = t.category_prop_5 OR            m.category_prop_5 = ' ')       order by d.key_value, severity desc");
        sqlStmt.setEscapeProcessing(false);
        
        sqlStmt.setString( 1,targetName );
        sqlStmt.setString( 2,targetType );  
        sqlStmt.setString( 3,"archFull" );  


        resultSet = sqlStmt.executeQuery();

        String severity = "";
        String keyValue = "";
        String metricColumn = "";
        String stringValue = "";

        data.put ("inArchiveLogMode","true");

        ListDataObjectList list = new ListDataObjectList();

        while (resultSet.next())
        {
                keyValue = resultSet.getString(1);
                metricColumn = resultSet.getString(2);
                // getInt reads a SQL NULL as 0, so such a row shows 0 percent used.
                int value = resultSet.getInt(3);
                stringValue = resultSet.getString(4);
                // Column 6 is collection_timestamp; column 5, severity, is read only for the rows
                // that become items.
                lastUpdatedTime = resultSet.getTimestamp(6);
                
                // Format the last updated time.

                timeStamp = NLSUtil.getFormattedDate
                    (bajaContext.getServletRequest().getLocale(), 
                     lastUpdatedTime, 1);

                // NOARCHIVELOG rows and rows for any column other than archUsedPercent still
                // update timeStamp above but add no item.
                if ( !(keyValue.equals("NOARCHIVELOG")))
                {
                    if (metricColumn.equals("archUsedPercent"))
                    {
                        // step through the returned values and build the
                        // data object
                        int inSeverity = resultSet.getInt(5);
                        // Any other level leaves severity empty for this row.
                        switch(inSeverity)
                        {
                        case 15:
                            severity = clearFlag ;
                            break;

                        case 20:
                            severity = warningFlag;
                            break;

                        case 25:
                            severity = criticalFlag;
                            break;

                        default:
                            severity = "";
                            break;
                        }

                        DictionaryData item = new DictionaryData ();
                        item.put ("severity",severity);
                        item.put ("directoryName",keyValue);
                        // Example: a value of 73 gives a percentUsed of 73, and Cigar is passed 73
                        // out of 100.
                        String pctUsedStr = new Integer (value).toString();
                        item.put ("percentUsed", pctUsedStr);
                        Cigar.getCigarData(bajaContext, item,pctUsedStr, "100");
                        item.put ("pctUsedDest", 
                                  getMetricDetailDest (bajaContext,targetName, targetType, keyValue, "archFull", "archUsedPercent"));
                        list.addItem(item);
                    }
                }
          }
                  
        // An empty list is put when no row passes the filters; the timestamp that follows comes
        // from the last row read, or from the first query when the second returns no rows.
        data.put("row", list); 

        // We need a timestamp when this data was collected.
        data.put("timestamp", timeStamp);
                
        }
        catch(SQLException e)
        {
            // The error is only logged, and the method goes on to return data without whichever
            // entries had not yet been put.
            logStackTrace(e);
        }
        finally
        {
        // Closes whatever the variables hold at this point, which after the earlier close is the
        // second statement and its result set.
        JDBCUtil.close(cxn,sqlStmt,resultSet);
        }

        return (DataObject)data;
    }
    
    /**
     * log4j category shared by all calls; logStackTrace is its only user in this class.
     */
    private static Category s_log = Category.getInstance("em.db.perf.space");
    
    /**
     * Writes the full stack trace as a single error message rather than only the exception text.
     */
    private static final void logStackTrace(Throwable t) 
    {
        StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));
        s_log.error(stack.toString());
    }
}
