package oracle.sysman.emo.xdb;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.xdb.XDBErrMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emo.adm.DBObject;

/** Base class for defining XDB object
 *
 */
public abstract class XDBBaseObject extends DBObject
{
    private static final Log4jLogger m_logger            = Log4jLogger.getInstance("em.xdb");

    /** modes used in rendering */
    public static final int    UNKNOWN_MODE      = -1;
    /** modes used in rendering */
    public static final int    CREATE_MODE       = 0;
    /** modes used in rendering */
    public static final int    EDIT_MODE         = 1;
    /** modes used in rendering */
    public static final int    VIEW_MODE         = 2;
    /** modes used in rendering */
    public static final int    DELETE_MODE       = 3;

    /**
     * Comma-separated object type names, kept as a single string.
     */
    private static final String XDB_ALL_OTYPES = "XDBRESOURCE,XDBACL,XMLSCHEMA";

    private PageInfo           currentPageInfo   = null;
    private HttpServletRequest currentHttpReq    = null;
    private int                m_iMode           = -1;
    private XDBRequestParams   m_objReqParams    = null;
    private ResourceBundle     m_objErrMsgBundle = null;

    /**
     * Constructor
     */
    public XDBBaseObject()
    {
    }

    public XDBBaseObject(PageInfo objPageInfo)
    {
        this();
        currentPageInfo = objPageInfo;
        // objPageInfo must not be null; the request is read from it at once.
        currentHttpReq = currentPageInfo.getServletRequest();
    }

    /** Getter for the page information corr to a HTTP request
     * @return the PageInfo obj.
     */
    public PageInfo getCurrentPageInfo()
    {
        return currentPageInfo;
    }

    /** Setter for the page information corr to a HTTP request
     * @param objPageInfo the PageInfo obj.
     */
    public void setCurrentPageInfo(PageInfo objPageInfo)
    {
        currentPageInfo = objPageInfo;
        // Keeps the stored request matching the page info. A null argument fails here after the
        // field has already been set.
        setCurrentServletReq(currentPageInfo.getServletRequest());
    }

    /**
     * Getter for HTTP request current object is processing
     * @return the HTTP request
     */
    public HttpServletRequest getCurrentServletReq()
    {
        return currentHttpReq;
    }

    /** Setter for HTTP request current object is processing
     * @param objCurrReq the HTTP request
     */
    public void setCurrentServletReq(HttpServletRequest objCurrReq)
    {
        currentHttpReq = objCurrReq;
    }

    /** Returns logger object for the current object*/
    public Log4jLogger getLogger()
    {
        return m_logger;
    }

    /** Getter for the rendering mode for the page
     * @return the mode for rendering
     */
    public int getMode()
    {
        return m_iMode;
    }

    /** Setter for the mode of the object
     * @param iMode The mode to be set
     */
    public void setMode(int iMode)
    {
        m_iMode = iMode;
    }

    /**
     * This method is used to set the request parameters
     */
    public void setRequestParams(XDBRequestParams requestParams)
    {
        m_objReqParams = requestParams;
        // requestParams must not be null. The locale set here only reaches getValidationMsg if the
        // bundle has not been loaded yet.
        setLocale(requestParams.getLocale());
    }

    /**
     * This method is used to get the request parameters
     */
    public XDBRequestParams getRequestParams()
    {
        return m_objReqParams;
    }

    /**
     * This method is used to log messages into the log files based on the level
     * @param String msg, Level priority
     * @return none
     */
    protected void logMessage(String strMsg, Level priority)
    {
        // Only DEBUG is routed through the enabled check; all other levels are passed to the
        // logger as given.
        if (priority.equals(Log4jLevel.DEBUG))
        {
            logDebugMessage(strMsg);
        }
        else
        {
            m_logger.log(priority, strMsg);
        }
    }

    /**
     * This method is used to log exceptions into the log files based on the level
     * @param String msg, Throwable th, Level priority
     * @return none
     */
    protected void logException(String strMsg, Throwable thExcep, Level priority)
    {
        if (priority.equals(Log4jLevel.DEBUG))
        {
            logDebugMessage(strMsg, thExcep);
        }
        else
        {
            m_logger.log(priority, strMsg, thExcep);
        }
    }

    /**
     * This method is used to log debug messages into the log files
     * @param String msg
     * @return none
     */
    protected void logDebugMessage(String strMsg)
    {
        if (m_logger.isDebugEnabled())
        {
            m_logger.log(Log4jLevel.DEBUG, strMsg);
        }
    }

    /**
     * This method is used to log debug messages into the log files
     * @param String msg, Throwable th
     * @return none
     */
    protected void logDebugMessage(String strMsg, Throwable thExcep)
    {
        if (m_logger.isDebugEnabled())
        {
            m_logger.log(Log4jLevel.DEBUG, strMsg, thExcep);
        }
    }

    /**
     * Method to get the validation strings
     * @param strMsgID
     * @return The string validation message
     */
    protected String getValidationMsg(String strMsgID)
    {
        String strMsg = "";

        // The bundle is loaded once, with the locale in force on the first call. A later locale
        // change, for example through setRequestParams, does not reload it.
        if (m_objErrMsgBundle == null)
        {
            Locale objLocale = getLocale();

            if (objLocale == null)
            {
                objLocale = Locale.getDefault();
            }

            m_objErrMsgBundle = ResourceBundle.getBundle(XDBErrMsg.class.getName(), objLocale);
        }

        // getString throws MissingResourceException for an unknown id; it never returns the empty
        // default above.
        strMsg = m_objErrMsgBundle.getString(strMsgID);

        return strMsg;
    }
}
