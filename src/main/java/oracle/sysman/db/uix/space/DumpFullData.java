/*
 * Builds the dump area page for one database target. doLoad checks that the "target" and "type"
 * page properties are present and URL-decodes every page property. getDumpFullData reads those two
 * properties and queries the current dumpFull metric rows. It folds the rows for each dump
 * parameter into one list item: a severity image, the directory, the used percentage, bar chart
 * data, and a link to the metric detail page built by getMetricDetailDest. The title is put before
 * the query runs, so it is present even when the query fails, and query failures are logged
 * through logStackTrace rather than thrown.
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
 * Builds the data for the dump area page. Each dump parameter needs both a dumpUsedPercent row and
 * a dumpDir row before it makes one list item.
 */
public class DumpFullData implements Constants, SqlConstants, MntrSql
{
    // Handles the onLoad event
    public static EventResult doLoad(BajaContext context, Page page,
                                        PageEvent event) throws Throwable
    {
        EventResult result = null;
        String params[] = { "target", "type"};

        
        MessageData msgData = new MessageData();
        // A true result means "target" or "type" is missing, and msgData then carries the text the
        // error page displays.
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
            // Event parameters are merged into the page before the loop, so values arriving with
            // this event are decoded too.
            PageUtil.eventToPage( event, page );

            // Decode the query strings.
            Enumeration pagePropKeys = page.getProperties().keys();
            Object propKey;

            while( pagePropKeys.hasMoreElements() )
            {
                propKey = pagePropKeys.nextElement();
                // Each value is overwritten by its decoded form, so running this twice would
                // decode again: "%2541" becomes "%41" and then "A".
                page.setProperty( propKey.toString(), URLUtil.decode( page.getProperty( propKey.toString() ) ) );
            }
            result = new EventResult( page );
        }
        return result;
    }

    // get a destination for a given metric
    protected static String getMetricDetailDest( BajaContext bajaContext, String target, String type,
                                                 String key_value, String metricName,
                                                 String metricCol )
    {
        HashMap keyEventMap=new HashMap();
        // pageName is worked out here but never used.
        String pageName = "";
        pageName = BajaUtil.getServletContextPath( bajaContext,
                                                   "monitoring/metricDetail" );
        // These entries become the parameters of the metric detail link. "keyValue" is added only
        // for a non-null key, so keyless metrics link without it.
        keyEventMap.put( "target", target );
        keyEventMap.put( "type", type );
        keyEventMap.put( "metric", metricName );
        keyEventMap.put( "metricColumn", metricCol );
        if ( key_value != null ) {
             keyEventMap.put( "keyValue", key_value );
        }
        keyEventMap.put( "pageType","byDay" );
        keyEventMap.put( "hasInfo", "false" );
        ServletContext svltCtx = ( ServletContext )bajaContext.getService( ServletContext.class, null );
        HttpServletRequest request = bajaContext.getServletRequest();
        // The URL comes from the integration entry "sdk-core-metric-details", built from the
        // servlet context, the request and this map.
        return IntegrationManager.getPageURL(svltCtx,request,"sdk-core-metric-details",keyEventMap);
    }

    /**
     * Returns "title", plus "row" and "timestamp" when the query succeeds. On a SQLException only
     * the title is returned.
     */
    public static DataObject getDumpFullData(RenderingContext ctxt, 
                                                 String     namespaceURI,
                                                 String     name) 

    {

        BajaContext bajaContext = BajaRenderingContext.getBajaContext(ctxt);
        HttpServletRequest request = bajaContext.getServletRequest();

        // Each row picks one of these image paths by severity level: 15 clear, 20 warning, 25
        // critical.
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
    
        DictionaryData data = new DictionaryData();

        ResourceBundle dbMsgBundle = NLSUtil.getBundle( DBMsg.class.getName(),
                                                        request);    

        // Page title is Dump Area

        data.put( "title", 
                  DisplayUtil.getFormattedPageTitle(request,dbMsgBundle.getString("DUMP_AREA")));    


        try
        {
        
        // The connection is taken inside the try, so the finally block below can close it on every
        // path.
        cxn = (Connection)connDataSrc.getConnection(bajaContext.getServletRequest());

        // getDumpMetricSql binds :1 to the target name, :2 to the type and :3 to the metric name.
        // A category_prop of ' ' on the metric matches any target value, and rows come sorted by
        // key_value and then by severity.
        sqlStmt = cxn.prepareStatement(getDumpMetricSql);

        // With escape processing off, the driver does not translate JDBC escape syntax in the SQL
        // text.
        sqlStmt.setEscapeProcessing(false);
        
        sqlStmt.setString( 1,targetName );
        sqlStmt.setString( 2,targetType );
        // Bind 3 selects the dumpFull metric in getDumpMetricSql.
        sqlStmt.setString( 3,"dumpFull" );

        resultSet = sqlStmt.executeQuery();

        String timeStamp = "";
        String metricColumn = "";
        String directory = "";
        // keyValue starts as "", so the first row normally looks like a key change. That reset is
        // harmless because nothing has been collected yet.
        String keyValue = "";
        // -1 marks that no percentage has been seen yet for the current pair.
        int pctUsed = -1;

        String severity = "";
        int inSeverity = 0;
        Timestamp lastUpdatedTime = null;
        ListDataObjectList list = new ListDataObjectList();

        while (resultSet.next())
        {
                String rowKey = resultSet.getString(1);
                // This null-safe comparison treats a null rowKey as a change unless the previous
                // key was also null. A change discards any half-collected percentage or directory.
                if (rowKey == null ? keyValue != null : !rowKey.equals(keyValue))
                {
                    pctUsed = -1;
                    directory = "";
                }
                keyValue = rowKey;
                metricColumn = resultSet.getString(2);
                // Only the last row's timestamp survives the loop. With no rows, "timestamp" stays
                // "" and "row" is an empty list.
                lastUpdatedTime = resultSet.getTimestamp(6);
                
                // Format the last updated time.

                inSeverity = resultSet.getInt(5);
                timeStamp = NLSUtil.getFormattedDate
                    (bajaContext.getServletRequest().getLocale(),
                     lastUpdatedTime, 1);
                // Rows come ordered by key_value and then severity desc, so the severity kept is
                // that of the last row read before an item is emitted. A level other than 15, 20
                // or 25 leaves severity empty.
                switch(inSeverity)
                {

                // 15 is also the NVL default in the query, so a key with no current violation
                // shows the clear image. The severity subquery depends only on target, metric and
                // key, so every row of one key carries the same level.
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

                if (metricColumn.equals("dumpUsedPercent"))
                {
                    // getInt returns 0 for a SQL NULL, so a null percentage still counts as seen
                    // and shows as "0".
                    pctUsed = resultSet.getInt(3);
                }
                else if (metricColumn.equals("dumpDir"))
                {
                    // A null or blank dumpDir value keeps the pair from completing, so that
                    // parameter yields no item.
                    directory = resultSet.getString(4);
                }

                // An item is emitted only after both a percentage and a non-blank directory have
                // been seen. Both are then reset so the next key starts fresh. They are also reset
                // whenever the key changes, so a value left by one key is not paired with another.
                if (pctUsed != -1 && directory != null && 
                    directory.trim().length() > 0)
                {
                    // We have all the values we wanted to collect.
                    DictionaryData item = new DictionaryData ();
                    // Example: key K has a dumpDir row "/u01/dump" and a dumpUsedPercent row of
                    // 40, in either order. The first row fills one half and the second fills the
                    // other, so K yields one item with percentUsed "40".
                    item.put ("severity",severity);
                    item.put ("parameter",keyValue);
                    item.put ("directoryName",directory);
                    String pctUsedStr = new Integer (pctUsed).toString();
                    item.put ("percentUsed", pctUsedStr);
                    // The used percentage is charted against 100.
                    Cigar.getCigarData(bajaContext, item,pctUsedStr, "100");
                    // The link opens the dumpUsedPercent column of dumpFull for this one key.
                    item.put ("pctUsedDest", 
                              getMetricDetailDest (bajaContext,targetName, targetType, keyValue, "dumpFull", "dumpUsedPercent"));
                    list.addItem(item);
                    pctUsed = -1;
                    directory = "";
                }

          }
                  
        // "row" is put only after the loop ends, so a SQLException mid-loop drops every item built
        // so far.
        data.put("row", list); 

        // We need a timestamp when this data was collected.
        data.put("timestamp", timeStamp);
                
        }
        catch(SQLException e)
        {
            logStackTrace(e);
        }
        finally
        {
        // This releases the connection, statement and result set whether the query succeeded or
        // failed.
        JDBCUtil.close(cxn,sqlStmt,resultSet);
        }

        return (DataObject)data;
    }
    
    /**
     * This log category is shared by the class. Each logged failure becomes one error entry
     * holding the full stack trace.
     */
    private static Category s_log = Category.getInstance("em.db.perf.space");
    
    private static final void logStackTrace(Throwable t) 
    {
        // 1000 is only the initial buffer size. The writer grows to fit longer traces.
        StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));
        s_log.error(stack.toString());
    }



    // severity 15 indicates no violation
    private static String getDumpMetricSql = 
    "select d.key_value, m.metric_column, d.value, d.string_value,     NVL((select violation_level          from mgmt_current_violation cs          where d.target_guid = cs.target_guid and                d.metric_guid = cs.policy_guid and                d.key_value = cs.key_value), 15) severity,     d.collection_timestamp collection_timestamp from mgmt_targets t, mgmt_metrics m, mgmt_current_metrics d where t.target_name = :1 and t.target_type = :2 and       m.metric_name = :3 and       t.target_guid = d.target_guid and       m.metric_guid = d.metric_guid       AND m.type_meta_ver = t.type_meta_ver       AND  (m.category_prop_1 = t.category_prop_1 OR           m.category_prop_1 = ' ')       AND (m.category_prop_2 = t.category_prop_2 OR            m.category_prop_2 = ' ')       AND (m.category_prop_3 = t.category_prop_3 OR            m.category_prop_3 = ' ')       AND (m.category_prop_4 = t.category_prop_4 OR            m.category_prop_4 = ' ')       AND (m.category_prop_5 = t.category_prop_5 OR            m.category_prop_5 = ' ')       order by d.key_value, severity desc";


}
