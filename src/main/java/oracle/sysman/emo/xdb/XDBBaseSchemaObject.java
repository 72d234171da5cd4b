package oracle.sysman.emo.xdb;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.xdb.XDBErrMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emo.adm.schema.SchemaObject;

/**
 * Base class for defining XDB object
 * 
 */
public abstract class XDBBaseSchemaObject extends SchemaObject
{
    private static final Log4jLogger m_logger           = Log4jLogger.getInstance("em.xdb");

    /** modes used in rendering */
    public static final int          UNKNOWN_MODE       = -1;
    /** modes used in rendering */
    public static final int          CREATE_MODE        = 0;
    /** modes used in rendering */
    public static final int          EDIT_MODE          = 1;
    /** modes used in rendering */
    public static final int          VIEW_MODE          = 2;
    /** modes used in rendering */
    public static final int          DELETE_MODE        = 3;

    private PageInfo                 currentPageInfo    = null;
    private HttpServletRequest       currentHttpReq     = null;
    private int                      m_iMode            = -1;
    private XDBRequestParams         m_objReqParams     = null;
    private ResourceBundle           m_objErrMsgBundle  = null;
    /**
     * The upload flag defaults to false and is changed only through setFileUpload.
     */
    private boolean                  m_bUseFileUpload   = false;

    /**
     * Constructor
     */
    public XDBBaseSchemaObject()
    {
    }

    public XDBBaseSchemaObject(PageInfo objPageInfo)
    {
        this();
        currentPageInfo = objPageInfo;
        // objPageInfo must not be null; the request is read from it in the constructor.
        currentHttpReq = currentPageInfo.getServletRequest();
    }

    /**
     * Getter for the page information corr to a HTTP request
     * 
     * @return the PageInfo obj.
     */
    public PageInfo getCurrentPageInfo()
    {
        return currentPageInfo;
    }

    /**
     * Setter for the page information corr to a HTTP request
     * 
     * @param objPageInfo
     *            the PageInfo obj.
     */
    public void setCurrentPageInfo(PageInfo objPageInfo)
    {
        currentPageInfo = objPageInfo;
        // The field is set before the request is read, so a null argument leaves the page info
        // null and then throws.
        setCurrentServletReq(currentPageInfo.getServletRequest());
    }

    /**
     * Getter for HTTP request current object is processing
     * 
     * @return the HTTP request
     */
    public HttpServletRequest getCurrentServletReq()
    {
        return currentHttpReq;
    }

    /**
     * Setter for HTTP request current object is processing
     * 
     * @param objCurrReq
     *            the HTTP request
     */
    public void setCurrentServletReq(HttpServletRequest objCurrReq)
    {
        currentHttpReq = objCurrReq;
    }

    /**
     * Returns logger object for the current object
     */
    public Log4jLogger getLogger()
    {
        return m_logger;
    }

    /**
     * Getter for the rendering mode for the page
     * 
     * @return the mode for rendering
     */
    public int getMode()
    {
        return m_iMode;
    }

    /**
     * Setter for the mode of the object
     * 
     * @param iMode
     *            The mode to be set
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
        // requestParams must not be null. Its locale only reaches getValidationMsg if the bundle
        // has not been loaded yet.
        setLocale(requestParams.getLocale());
    }

    /**
     * This method is used to get the request parameters
     */
    public XDBRequestParams getRequestParams()
    {
        return m_objReqParams;
    }

    
    /** @return Returns the fileUpload. */
    public boolean isFileUpload() {
        return m_bUseFileUpload;
    }
    
    /** @param bFileUpload The FileUpload to set. */
    public void setFileUpload(boolean bFileUpload) {
        this.m_bUseFileUpload = bFileUpload;
    }


    /**
     * This method is used to log messages into the log files based on the level
     * 
     * @param String
     *            msg, Level priority
     * @return none
     */
    protected void logMessage(String strMsg, Level priority)
    {
        // Every level other than DEBUG is logged as error, whatever priority was passed in.
        if (priority.equals(Log4jLevel.DEBUG))
        {
            logDebugMessage(strMsg);
        }
        else
        {
            m_logger.error(strMsg);
        }
    }

    /**
     * This method is used to log exceptions into the log files based on the level
     * 
     * @param String
     *            msg, Throwable th, Level priority
     * @return none
     */
    protected void logException(String strMsg, Throwable thExcep, Level priority)
    {
        // As in logMessage, the priority is lost for levels other than DEBUG, which are recorded
        // as error.
        if (priority.equals(Log4jLevel.DEBUG))
        {
            logDebugMessage(strMsg, thExcep);
        }
        else
        {
            m_logger.error(strMsg, thExcep);
        }
    }

    /**
     * This method is used to log debug messages into the log files
     * 
     * @param String
     *            msg
     * @return none
     */
    protected void logDebugMessage(String strMsg)
    {
        if (m_logger.isDebugEnabled())
        {
            m_logger.debug(strMsg);
        }
    }

    /**
     * This method is used to log debug messages into the log files
     * 
     * @param String
     *            msg, Throwable th
     * @return none
     */
    protected void logDebugMessage(String strMsg, Throwable thExcep)
    {
        if (m_logger.isDebugEnabled())
        {
            m_logger.debug(strMsg, thExcep);
        }
    }

    /**
     * Method to get the validation strings
     * 
     * @param strMsgID
     * @return The string validation message
     */
    protected String getValidationMsg(String strMsgID)
    {
        String strMsg = "";

        // The bundle is cached on first use with the locale in force then; later locale changes do
        // not reload it.
        if (m_objErrMsgBundle == null)
        {
            Locale objLocale = getLocale();

            if (objLocale == null)
            {
                objLocale = Locale.getDefault();
            }

            m_objErrMsgBundle = ResourceBundle.getBundle(XDBErrMsg.class.getName(), objLocale);
        }

        // An unknown id throws MissingResourceException rather than returning "".
        strMsg = m_objErrMsgBundle.getString(strMsgID);

        return strMsg;
    }
}
