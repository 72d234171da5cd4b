package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;

import org.apache.log4j.Category;

/**
 * UI bean backing export baseline ui.
 */
public class ExportBaseline
{

    /** The key used to store/retrieve this bean from the request and other beans */
    public static final String s_beanKey = "exportBaselineBean";

    /** Indicates that all baseline versions should be exported */
    public static final int s_allVersions = 0;

    // Export baseline return codes ----------------------

    /** Success */
    public static final int RC_SUCCESS = 0x00;

    /** File error */
    public static final int RC_FILE_ERROR = 0x01;

    /** No such baseline */
    public static final int RC_NO_SUCH_BASELINE = 0x02;

    /** Specified baseline already exists */
    public static final int RC_BASELINE_EXISTS = 0x03;

    /** Specified version doesn't exist */
    public static final int RC_NO_SUCH_VERSION = 0x04;

    /** Unknown error */
    public static final int RC_UNKNOWN_ERROR = 0x05;

    // -------------------------------------------------------------

    /** baseline guid */
    private String m_guid;

    /** baseline name */
    private String m_name;

    /** baseline version (0=ALL versions, otherwise a specific version) */
    private int m_version;

    /** Baseline owner */
    private String m_owner;

    /** HTTP Request */
    private HttpServletRequest m_request;

    /** Servlet Context */
    private ServletContext m_context;

    /** Directory object list (name) */
    private String[] m_directoryObjectsList;

    /** Directory object */
    private String m_directoryObject;

    /** File name */
    private String m_fileName;

    /** Is user allowed to export the source baseline */
    private boolean m_hasPriv;

    /** The thread that runs the export */
    private Thread m_exportProcessorThread;

    /** Result message ID */
    private String m_resultMsgId;

    /** Result messages args */
    private String[] m_resultMsgArgs;

    /** DB connection shared between parent and subordinate thread */
    private Connection m_repConn;

    /** boolean indicating if the export is completed */
    private volatile boolean m_processingDone = true;

    // sql queries --------------------------------------------------

    /** Returns the baseline owner */
    private static final String s_getBaselineOwner =
            "select baseline_owner from mgmt_cm_baselines where baseline_guid = hextoraw(?) ";

    /** Returns the directory object list */
    private static final String s_getDirectoryObjectsList =
            "select directory_name from all_directories order by directory_name ";

    /** Returns the directory path for the specified directory object */
    private static final String s_getDirectoryPath =
            "select directory_path from all_directories where directory_name = ? ";

    /**
     * Constructor
     * @param request the HTTP request
     * @param context the Servlet Context
     * @param guid baseline guid of baseline to export
     * @param version baseline version to export (0 for all versions)
     * @param name baseline name
     */
    public ExportBaseline(HttpServletRequest request, ServletContext context, String guid, int version, String name)
            throws IllegalArgumentException, Exception
    {
        // Validation runs before any field is assigned, so a bad argument leaves no partly built
        // bean.
        assertInitParams(request, context, guid, version, name);
        m_request = request;
        m_context = context;
        m_guid = guid;
        m_version = version;
        m_name = name;
        Connection repConn = null;

        try
        {
            // The constructor's connection is closed in the finally block; the export thread uses
            // the separate connection passed in through setRepConnection.
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            m_owner = getBaselineOwner(repConn, m_guid);
            // The owner must be loaded before checkPriv, because the all-versions check compares
            // the user name with getOwner().
            m_hasPriv = checkPriv();
            // only need the directories if the user has permission
            if (m_hasPriv)
            {
                // Without the privilege the directory list stays null, so callers of
                // getDirectoryObjectsList must handle null.
                m_directoryObjectsList = getDirectoryObjectsList(repConn);
            }
        }
        finally
        {
            JDBCUtil.close(repConn);
        }
    }

    /**
     * method used to validate the parameters
     */
    private void assertInitParams(HttpServletRequest request, ServletContext context, String guid, int version,
            String name) throws IllegalArgumentException
    {
        if (request == null || context == null || guid == null || name == null)
        {
            throw new IllegalArgumentException("One or more invalid init params for ExportBaseline."
                    + "  guid=" + guid + ", version=" + version + ", name=" + name);
        }
    }

    /**
     * checks if user is privileged do perform this operation
     * @return true if user may export the baseline
     */
    private boolean checkPriv()
    {
        boolean hasPriv = false;
        // for ALL, check if user is administrative user or user is owner
        if (m_version == ExportBaseline.s_allVersions)
        {
            // If the baseline row is missing the owner is null, and equals then returns false, so
            // only a privileged user passes.
            hasPriv = LoginUtil.isUserPrivileged(m_request) || LoginUtil.getUserName(m_request).equals(getOwner());
        }
        // otherwise check for real access to the baseline version
        else
        {
            // A specific version needs real view access; "B" is passed as given to
            // canViewMetadata.
            hasPriv = CMCommandHandler.canViewMetadata(m_request, m_context, m_guid, m_version, "B");
        }

        return hasPriv;
    }

    /**
     * get boolean indicating if user has permission to export this baseline
     * @return boolean indicating if user has permission to export this baseline
     */
    public boolean hasPriv()
    {
        return m_hasPriv;
    }

    /**
     * Get the title for this page
     * @return the title for this page
     */
    public String getBrowserTitle()
    {
        return CMUIUtils.getBrowserTitle(m_request, getTitleString());
    }

    /**
     * Get the title for the export progress page
     * @return the title for the export progress page
     */
    public String getExportProcessingBrowserTitle()
    {
        return CMUIUtils.getBrowserTitle(m_request, getExportProcessingTitleString());
    }

    /**
     * Get the title string specific to this ui (used in constructing browser title)
     * @return the title string for this ui (used in constructing browser title)
     */
    public String getTitleString()
    {
        ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_request.getLocale());
        return CMUIUtils.getDisplayString(rb, "EXPORT_BASELINE");
    }

    /**
     * Get the title string used for the page that displays the export progress of this baseline
     * @return the title string for this ui (used in constructing browser title)
     */
    public String getExportProcessingTitleString()
    {
        ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_request.getLocale());
        return CMUIUtils.getDisplayString(rb, "EXPORT_PROGRESS_TITLE");
    }

    /**
     * Get the baseline guid
     * @return the baseline guid
     */
    public String getGuid()
    {
        return m_guid;
    }

    /**
     * Get the baseline name
     * @return the baseline name
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Get the baseline version
     * @return the baseline version
     */
    public int getVersion()
    {
        return m_version;
    }

    /**
     * Get the baseline version for display (0 is ALL)
     * @return the baseline version for display
     */
    public String getVersionDisplay()
    {
        if (m_version == ExportBaseline.s_allVersions)
        {
            ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_request.getLocale());
            return CMUIUtils.getDisplayString(rb, "ALL_VERSIONS");
        }
        // For example, version 3 displays as "3"; only 0 is shown as the localized all-versions
        // text.
        return m_version + "";
    }

    /**
     * Get the baseline owner
     * @return the baseline owner
     */
    public String getOwner()
    {
        return m_owner;
    }

    /**
     * Get the directory object list
     * @return the directory object list
     */
    public String[] getDirectoryObjectsList()
    {
        return m_directoryObjectsList;
    }

    /**
     * Get the directory name
     * @return the directory name
     */
    public String getDirectoryObject()
    {
        return m_directoryObject;
    }

    /**
     * sets the selected directory object
     * @param directoryObject name of directory object to use
     */
    public void setDirectoryObject(String directoryObject)
    {
        m_directoryObject = directoryObject;
    }

    /**
     * get the specified file name
     * @return get the specified file name
     */
    public String getFileName()
    {
        return m_fileName;
    }

    /**
     * Sets the specified file name
     * @param fileName the specified file name
     */
    public void setFileName(String fileName)
    {
        m_fileName = fileName;
    }

    /**
     * get the datapump log file name derived from the specified file name
     * @return the datapump log file name, or null if no file name is set
     */
    public String getDatapumpLogFileName()
    {
        if (m_fileName != null)
        {
            // For example, " base.dmp " gives "base.dmp.export.log"; doExport trims the same way,
            // so the file name and the log name match.
            return m_fileName.trim() + ".export.log";
        }
        else
        {
            return null;
        }
    }

    /**
     * Set the request and servlet context
     * @param request the HTTP request
     * @param context the Servlet Context
     */
    public void setRequestContext(HttpServletRequest request, ServletContext context)
    {
        m_request = request;
        m_context = context;
    }

    /**
     * Get the owner of the specified baseline
     * @param conn database connection to use
     * @param guid baseline guid
     */
    public static String getBaselineOwner(Connection conn, String guid) throws SQLException
    {
        if (conn == null)
        {
            // A null connection gives a null owner instead of an exception.
            return null;
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            stmt = conn.prepareStatement(s_getBaselineOwner);
            stmt.setString(1, guid);
            rs = stmt.executeQuery();
            if (!rs.next())
            {
                return null;
            }
            // Only the first row is read; any other matching rows are ignored.
            return rs.getString("baseline_owner");
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Get list of directory objects
     * @param conn database connection to use
     * @return list of directory objects
     */
    public static String[] getDirectoryObjectsList(Connection conn) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet result = null;

        List directories = new ArrayList();

        try
        {
            stmt = conn.prepareStatement(s_getDirectoryObjectsList);
            result = stmt.executeQuery();
            while (result.next())
            {
                String directory = result.getString(1);
                directories.add(directory);
            }
            // An empty directory table gives an empty array, not null.
            return (String[]) directories.toArray(new String[0]);
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * get directory path for the specified directory
     * @param conn database connection
     * @param directoryName name of directory
     * @return directory path
     */
    public static String getDirectoryPath(Connection conn, String directoryName)
    {
        PreparedStatement stmt = null;
        ResultSet result = null;

        try
        {
            stmt = conn.prepareStatement(s_getDirectoryPath);
            stmt.setString(1, directoryName);
            result = stmt.executeQuery();
            if (!result.next())
            {
                return null;
            }
            return result.getString(1);
        }
        catch (SQLException e)
        {
            // SQL errors are logged and reported as null, the same as a directory that is not
            // found, so result messages may carry a null path.
            s_log.error("Exception trying to get directory path", e);
            return null;
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Checks if datapump log file exists for this export
     * @return true if the datapump log file exists, false otherwise
     */
    public boolean datapumpLogExists()
    {
        CMCommandHandler cmdHandler = CMCommandHandler.instance();
        // Uses the shared connection set by setRepConnection, so this must run before
        // closeRepConnection.
        return cmdHandler.fileExists(m_repConn, getDatapumpLogFileName(), getDirectoryObject());
    }

    /**
     * exports the baseline in the specified directory
     */
    public int doExport() throws Exception
    {
        CMCommandHandler cmdHandler = CMCommandHandler.instance();

        int retVal = -1;
        try
        {
            // m_fileName must be non-null here or trim throws; validated() checks for that before
            // the export is started.
            retVal =
                    cmdHandler.exportBaseline(m_repConn,
                                              m_name,
                                              m_owner,
                                              m_version,
                                              m_fileName.trim(),
                                              m_directoryObject);

            // return code not equal to 0 indicates failure
            return retVal;
        }
        catch (Exception e)
        {
            // Details are logged only at debug level; the exception is rethrown so the thread's
            // handler builds the result message.
            if (s_log.isDebugEnabled() && e != null)
            {
                s_log.debug("  Exception exporting baseline."
                        + "  baseline name="
                        + m_name
                        + ", owner="
                        + m_owner
                        + ", file name="
                        + m_fileName
                        + ", directory="
                        + m_directoryObject
                        + "  >>>  ", e);
            }
            // Rethrowing sends control to ExportProcessor.run, which sets a detail message rather
            // than a return-code message.
            throw e;
        }

    }

    /**
     * checks if the export is completed
     * @return true if the export is completed
     */
    public boolean isProcessingDone()
    {
        return m_processingDone;
    }

    /**
     * sets connection to use to communicate with repository
     * @param conn connection object to use to communicate with the repository
     */
    public void setRepConnection(Connection conn)
    {
        m_repConn = conn;
    }

    /**
     * Closes database connection used to communicate with the repository
     */
    public void closeRepConnection()
    {
        JDBCUtil.close(m_repConn);
    }

    /**
     * gets a description of the the export processing (used on the progress page)
     * @return a description of the the export processing
     */
    public String getProgressDescription()
    {
        ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_request.getLocale());
        return CMUIUtils.getDisplayString(rb, "EXPORT_PROGRESS_DESCRIPTION");
    }

    /**
     * Starts processing the export in a different thread
     */
    public void startProcessingExport()
    {
        // The flag is cleared before the thread starts, so a progress poll made right after this
        // call never sees the export as done.
        m_processingDone = false;
        // Each call starts a new thread and replaces the reference to any earlier one; nothing
        // here stops two exports from running at once on the same connection.
        m_exportProcessorThread = new Thread(new ExportProcessor());
        m_exportProcessorThread.start();
    }

    /**
     * Get result message ID
     * @return The result message ID
     */
    public String getResultMsgId()
    {
        return m_resultMsgId;
    }

    /**
     * Get result message args
     * @return The result message args
     */
    public String[] getResultMsgArgs()
    {
        return m_resultMsgArgs;
    }

    /**
     * sets the result messages to display in the UI
     * @param msgId message id
     * @param msgArgs args for message id
     */
    protected void setResult(String msgId, String[] msgArgs)
    {
        m_resultMsgId = msgId;
        m_resultMsgArgs = msgArgs;
    }

    /**
     * Dispatch messages based on return code
     */
    protected void setMessage(int retVal)
    {
        switch (retVal)
        {
            case ExportBaseline.RC_SUCCESS:
                // success message depends on whether all versions was selected or if a specific version was selected
                String baseline = getName();
                int baselineVersion = getVersion();
                // For example, baseline "B1" version 2 is reported as "B1[2]"; version 0 (all
                // versions) shows the bare name.
                if (baselineVersion != 0)
                {
                    baseline = baseline + "[" + baselineVersion + "]";
                }
                setResult("EXPORT_BASELINE_SUCC", new String[] { baseline });
                break;
            case ExportBaseline.RC_FILE_ERROR:
                setResult("EXPORT_BASELINE_FILE_ERROR", null);
                break;
            case ExportBaseline.RC_NO_SUCH_BASELINE:
                setResult("EXPORT_BASELINE_NO_SUCH_BASELINE", null);
                break;
            // RC_BASELINE_EXISTS has no case of its own and falls into the default branch.
            case ExportBaseline.RC_NO_SUCH_VERSION:
                setResult("EXPORT_BASELINE_NO_SUCH_VERSION", null);
                break;
            default:
                // unknown exception - general error - if log exported, display log name & dir
                // call method which checks that the log file was created for export
                if (datapumpLogExists())
                {
                    s_log.error("  Unknown error exporting baseline."
                            + " return code="
                            + retVal
                            + ", baseline name="
                            + m_name
                            + ", owner="
                            + m_owner
                            + ", file name="
                            + m_fileName
                            + ", directory="
                            + m_directoryObject);
                    String logName = getDatapumpLogFileName();
                    // This needs the shared connection to still be open; run closes it only after
                    // setMessage returns.
                    String logPath = getDirectoryPath(m_repConn, m_directoryObject);
                    setResult("UNKNOWN_ERROR_LOG", new String[] { logPath, logName });
                }
                else
                {
                    // exception with no exporting log file
                    setResult("UNKNOWN_ERROR", null);
                }
        }
    }

    /**
     *Class used to run the export operation in a different thread
     */
    private class ExportProcessor implements Runnable
    {
        /**
         * Run the export processing (in a different thread) marks page as done when finished
         */
        public void run()
        {
            // Catching Throwable keeps the thread from dying before it closes the connection and
            // marks processing done.
            try
            {
                // perform export operation here
                int retVal = doExport();

                // set appropriate message based on return code
                setMessage(retVal);

            }
            catch (Throwable t)
            {
                // unknown exception - general error - if log exported, display log name & dir
                s_log.error("Exception exporting dictionary baseline", t);

                // check if log was created
                if (datapumpLogExists())
                {
                    // display detailed message with log name and location
                    String logName = getDatapumpLogFileName();
                    // Uses the connection again before closeRepConnection below, which is why the
                    // close comes after this block.
                    String logPath = getDirectoryPath(m_repConn, m_directoryObject);
                    setResult("EXORT_BASELINE_ERROR_DETAIL_LOG", new String[] { logPath, logName });
                }
                else
                {
                    // problem occurred before datapump started (log not created)
                    setResult("EXORT_BASELINE_ERROR_DETAIL", null);
                }
            }
            // finished with DB connection - close it
            closeRepConnection();
            // This is set last so a poller that sees true also sees the result message already
            // set.
            m_processingDone = true;
        }
    }

    /**
     * validate export baseline options
     * @param request http request
     * @param context servlet context
     * @return boolean indicating if the directory object and file name are specified
     */
    public boolean validated(HttpServletRequest request, ServletContext context)
    {
        Hashtable msgs = new Hashtable();
        ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());
        // Both fields are checked so the user sees every missing field at once; errors are keyed
        // by display label.
        if (m_directoryObject == null || m_directoryObject.trim().equals(""))
        {
            msgs.put(CMUIUtils.getDisplayString(rb, "DIRECTORY_OBJECT"), CMUIUtils.getDisplayString(rb,
                                                                                                    "ERR_DIR_OBJ_NOT_SPECIFIED"));
        }

        if (m_fileName == null || m_fileName.trim().equals(""))
        {
            msgs.put(CMUIUtils.getDisplayString(rb, "FILE_NAME"), CMUIUtils.getDisplayString(rb,
                                                                                             "ERR_FILE_NAME_NOT_SPECIFIED"));
        }

        // On failure, messages are placed in the request for display, and the caller must not
        // start the export.
        if (msgs != null && !msgs.isEmpty())
        {
            // display error message(s)
            CMUIUtils.setupMessaging(request,
                                     rb,
                                     msgs,
                                     "error",
                                     null,
                                     "EXAMINE_ERRORS_MAIN");

            return false;
        }
        return true;
    }

    /** Log variable */
    private static final Category s_log = Category.getInstance(ExportBaseline.class);

}
