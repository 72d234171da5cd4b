/*
 * Holds one queue's message statistics (waiting, ready and expired counts, total and average wait
 * time) for a console page, and builds the links from that page to the buffered-queue and
 * propagation statistics views. The caller sets a PageInfo before calling populate or either URL
 * builder, because each of them reads the servlet request from it. populate passes the bean to
 * SQLCommandUtil, which is expected to fill the statistics through the setters. Whether the buffer
 * link or the propagation tab is shown depends on the queue type string, the message-type flag
 * given at construction and, when a connection is present, the database version.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class QueueMessageStatsBean 
{    
    public QueueMessageStatsBean()
    {
    }

    /**
     * messageType must not be null, because setBufferQueueStatsLinkRendered unboxes it. The value
     * 1 turns the buffer-queue flag on and any other value turns it off.
     */
    public QueueMessageStatsBean(EMConnection emConnection, String qName, String schemaName, Integer messageType, String queueType)
    {
        if ( s_log.isDebugEnabled() )
            s_log.debug("********** QueueMessageStatsBean:QueueMessageStatsBean() ***************");

        setEMConnection(emConnection);
        setSelectedQueueName(qName);
        setSelectedSchemaName(schemaName);
        setBufferQueueStatsLinkRendered(messageType);
        setQueueType(queueType);
    }

    /**
     * Reads the request parameter "type" to choose between the RAC and the single-instance
     * statistics query. Both queries use this bean's connection and selected names.
     */
    public void populate()
    throws  SQLException
    {
        if ( s_log.isDebugEnabled() )
            s_log.debug(" QueueMessageStatsBean:populate:IN: pageInfo:  " + getPageInfo()); 
        
        HttpServletRequest request = getPageInfo().getServletRequest();
        String type = request.getParameter("type");
        
        SQLCommandUtil sqlCommandUtl = SQLCommandUtil.getInstance();
        
        // If "type" is missing or has any other value, no query runs and every statistic keeps its
        // default of zero.
        if (type!=null && type.equals("rac_database"))
            sqlCommandUtl.populateQueueMessageStatsForRAC(getEMConnection(), this);
        else if (type!=null && type.equals("oracle_database"))
            sqlCommandUtl.populateQueueMessageStats(getEMConnection(), this);   
    }

    public void setEMConnection(EMConnection conn)
    {
        _emConn = conn;
    }
    public EMConnection getEMConnection()
    {
        return _emConn;
    }

    public void setNumOfMessagesWaiting(int waitingMessagesNum)
    {
        _numOfMessagesWaiting = waitingMessagesNum;
    }

    public int getNumOfMessagesWaiting()
    {
        return _numOfMessagesWaiting;
    }

    public void setNumOfMessagesReady(int readyMessagesNum)
    {
        _numOfMessagesReady = readyMessagesNum;
    }

    public int getNumOfMessagesReady()
    {
        return _numOfMessagesReady;
    }

    public void setNumOfMessagesExpired(int expiredMessagesNum)
    {
        _numOfMessagesExpired = expiredMessagesNum; 
    }

    public int getNumOfMessagesExpired()
    {
        return _numOfMessagesExpired;
    }

    public void setTotalWaitTime(long totalWaitTime)
    {
        _totalWaitTime = totalWaitTime; 
    }

    public long getTotalWaitTime()
    {
        return _totalWaitTime;
    }

    public void setAverageWaitTime(int averageWaitTime)
    {
        _averageWaitTime = averageWaitTime; 
    }

    public int getAverageWaitTime()
    {
        return _averageWaitTime;
    }

    public void setSelectedQueueName(String selQueueName)
    {
        _selectedQueueName = selQueueName; 
    }

    public String getSelectedQueueName()
    {
        return _selectedQueueName;
    }

    public void setSelectedSchemaName(String selSchemaName)
    {
        _selectedSchemaName = selSchemaName; 
    }

    public String getSelectedSchemaName()
    {
        return _selectedSchemaName;
    }

    /**
     * Returns the raw flag with no version or queue-type check. This is what both URL builders
     * pass as isBufferQueue.
     */
    public Boolean isBufferQueue()
    {
        return _bufferLinkRendered;
    }
    
    /**
     * Can return TRUE, FALSE or null. With a connection to a database older than 10.1 it returns
     * FALSE. For a normal queue it returns the buffer flag, and for any other queue type it
     * returns the propagation-tab result, which is FALSE, or null when no queue type is set.
     * Example: type "NORMAL_QUEUE_ID", message type 1, version 10.2 gives TRUE.
     */
    public Boolean getBufferQueue()
    {
        if ( s_log.isDebugEnabled() )
            s_log.debug("@@ QueueMessageStatsBean:getBufferQueue:IN..."); 
        
        // When there is no connection, the version check is skipped and only the queue type
        // decides.
        if ((_emConn != null) && ( !_emConn.isVersionEqualOrHigher( "10.1" ) ))
            return Boolean.FALSE;
        
        // The identity comparison works because getPropStatsTabRendered only returns the
        // Boolean.TRUE constant, Boolean.FALSE or null, never a new Boolean instance.
        if (getPropStatsTabRendered() == Boolean.TRUE)     
            return _bufferLinkRendered;
        else
            return getPropStatsTabRendered();
    }
    
    /**
     * The flag is always set to one of the shared Boolean constants, so isBufferQueue never
     * returns null after this call.
     */
    public void setBufferQueueStatsLinkRendered(Integer queueMsgType)
    {
        if (queueMsgType.intValue()  == 1)
            _bufferLinkRendered = Boolean.TRUE;
        else 
            _bufferLinkRendered = Boolean.FALSE;
    }

    /**
     * Builds a link to the queue console page with event showBuffQStats. It carries the schema and
     * queue names, otype "schema", the buffer flag and QTYPE, and passes target and type through
     * from the current request.
     */
    public String getBufferQueueStatsPageURL() 
    {
        PageInfo pageInfo = getPageInfo();
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();
        
        String sname = getSelectedSchemaName();
        props.put("sname", sname);
        
        String oname = getSelectedQueueName();
        props.put("oname", oname);
        
        props.put("event", "showBuffQStats");
        
        // target and type are copied only when the current request has them, so a missing
        // parameter is left out of the link instead of being sent as null.
        String target = request.getParameter("target");
        if (target != null) props.put("target", target);
        
        String type = request.getParameter("type");
        if (type!=null) props.put("type", type);
        
        String otype = "schema";
        props.put("otype", otype);
        
        String isBufferQueue = isBufferQueue().toString();
        props.put("isBufferQueue", isBufferQueue);
        
        //Adding property for QTYPE.
        String qType = getQueueType();
        props.put("QTYPE", qType);
        
        String url = URLUtil.getURL(request.getContextPath()+"/console/database/dist/streams/queue", props);

        if ( s_log.isDebugEnabled() )
            s_log.debug("QueueMessageStatsBean:getBufferQueueStatsPageURL() " + url);
        
        return url;
    }

    /**
     * Builds the same link as getBufferQueueStatsPageURL except for the event value
     * showPropagationStats. Any change to the shared parameters has to be made in both methods.
     */
    public String getPropagationStatsPageURL() 
    {
        PageInfo pageInfo = getPageInfo();
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();
        
        String sname = getSelectedSchemaName();
        props.put("sname", sname);

        String oname = getSelectedQueueName();
        props.put("oname", oname);
        
        props.put("event", "showPropagationStats");
        
        String target = request.getParameter("target");
        if (target != null) props.put("target", target);
        
        String type = request.getParameter("type");
        if (type!=null) props.put("type", type);
        
        String otype = "schema";
        props.put("otype", otype);
        
        String isBufferQueue = isBufferQueue().toString();
        props.put("isBufferQueue", isBufferQueue);
        
        //Adding property for QTYPE.
        String qType = getQueueType();
        props.put("QTYPE", qType);
        
        String url = URLUtil.getURL(request.getContextPath()+"/console/database/dist/streams/queue", props);
        
        if ( s_log.isDebugEnabled() )
            s_log.debug("QueueMessageStatsBean:getPropagationStatsPageURL() " + url);
        
        return url;
    }

    public PageInfo getPageInfo()
    {
        return _pageInfo;
    }
    
    public void setPageInfo(PageInfo pageInfo)
    {
        _pageInfo = pageInfo;
    }

    /**
     * Returns a tri-state value. TRUE means the trimmed queue type equals "NORMAL_QUEUE_ID", FALSE
     * means any other non-null type, and null means no type has been set.
     */
    public Boolean getPropStatsTabRendered()
    {
        Boolean retVal=null;
        
        String queueType = getQueueType(); 
        
        if ( s_log.isDebugEnabled() )
            s_log.debug("@@QueueMsgStatsBean:getPropStatsTabRendered getQueueType()  RETURNED => " + queueType);
        
        if (queueType!= null)
        {
            // Trimming lets a value padded with spaces, such as " NORMAL_QUEUE_ID ", still count
            // as a normal queue.
            if (queueType.trim().equals("NORMAL_QUEUE_ID"))
            {
                retVal = Boolean.TRUE;
            }
            else
            {
                retVal = Boolean.FALSE;
            }
        }
        
        if ( s_log.isDebugEnabled() )
            s_log.debug("@@ QueueMsgStatsBean:getPropStatsTabRendered()  RETURNED => " + retVal);
        
        return retVal;
    }

    public String getQueueType() 
    { 
        return queueType;
    }

    public void setQueueType(String queueType)
    {
        this.queueType = queueType;
    }
    
    // Loggers..
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

    private EMConnection _emConn = null;
    private int _numOfMessagesWaiting   = 0;
    private int _numOfMessagesReady     = 0;
    private int _numOfMessagesExpired   = 0;
    /**
     * Total wait time is a long while the average is an int, because a sum over many messages can
     * exceed the int range.
     */
    private long _totalWaitTime          = 0L;
    private int _averageWaitTime        = 0;
    private String _selectedQueueName   = null;
    private String _selectedSchemaName  = null;
    /**
     * Starts as TRUE, so a bean built with the no-argument constructor reports a buffer queue
     * until setBufferQueueStatsLinkRendered is called.
     */
    private Boolean _bufferLinkRendered = new Boolean("true");
    private String queueType = null;

    /**
     * Stays null until setPageInfo is called, and populate and both URL builders dereference it.
     */
    private PageInfo _pageInfo = null; 
}
