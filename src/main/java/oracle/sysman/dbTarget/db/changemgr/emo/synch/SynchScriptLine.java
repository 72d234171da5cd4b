package oracle.sysman.dbTarget.db.changemgr.emo.synch;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sql.BLOB;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ListComm;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.cache.CacheBindingEvent;
import oracle.sysman.emSDK.svc.cache.CacheBindingListener;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emo.trb.adap.TRDBResultSet;

import org.apache.log4j.Category;

/**
 * This services adapter represents a synchronization script line.
 */
public class SynchScriptLine implements CacheBindingListener
{
    /**
     * Creates a new instance.
     *
     * @param sRequest    the <code>HttpServletRequest</code> object associated with the HTTP request
     * @param sContext    the <code>ServletContext</code> object associated with the web context
     * @param sGuid       the <code>String</code> value to represent the guid assigned to the synchronization
     * @param nRun        the run to be loaded
     * @param nLineNumber the line number associated with the script line to be loaded
     *
     * @throws IllegalArgumentException if one or more outer parameters is not valid
     */
    public SynchScriptLine(HttpServletRequest sRequest,
                           ServletContext sContext,
                           String sGuid,
                           int nRun,
                           int nLineNumber) throws IllegalArgumentException,
            Exception {
        // Arguments are checked before any field is set, so a rejected call leaves no partly built
        // object.
        assertInitParams(sRequest, sContext, sGuid, nRun, nLineNumber);

        this.initialize(sRequest, sContext, sGuid, nRun, nLineNumber);
    }

    protected void assertInitParams(HttpServletRequest sRequest,
                                    ServletContext sContext,
                                    String sGuid, int nRun, int nLineNumber) throws IllegalArgumentException
    {
        // Only the references are checked; the run and line numbers are accepted as given and only
        // appear in the message.
        if ((sRequest == null) || (sGuid == null) ||
            (sContext == null)) {
            throw new IllegalArgumentException(
                    "One or more invalid init params for SynchScriptLine.  " +
                    "guid=" + sGuid + ", version=" + nRun +
                    ", script line no.=" + nLineNumber);
        }
    }

    private void initialize(HttpServletRequest sRequest,
                            ServletContext sContext,
                            String sGuid, int nRun, int nLineNumber)
            throws Exception
    {
        m_request = sRequest;
        m_context = sContext;
        m_locale = m_request.getLocale();
        m_cmrb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
                                          m_locale);

        m_console = EMServletUtil.getConsoleServletPath(m_context);
        m_synchScriptLineDestination =
                m_console + "/database/changemgr/synch/synchScriptLine";

        m_guid = sGuid;
        m_version = nRun;
        m_scriptLineNumber = nLineNumber;

        // The adapter is always opened with the VIEW context because a script line is only
        // displayed here.
        m_listComm = new ListComm(m_request, m_context, m_guid,
                                  SpecType.SYNCHRONIZATIONS, m_version, "VIEW");
        m_titleString = CMUIUtils.getDisplayString(m_cmrb,
                                                   "SCRIPT_LINE_DETAILS");

        // The connection is acquired before the try, so it is closed in the finally block only
        // once acquisition has succeeded.
        Connection repConn = CMDBUtils.getRepConnection(m_request, m_context);
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            stmt = repConn.prepareStatement(
                    "select script_line_type, " +
                    "decode (object_type , " +
                    "0, 'TABLE' , " +
                    "1, 'INDEX' , " +
                    "2, 'VIEW' , " +
                    "3, 'TRIGGER' , " +
                    "4, 'SYNONYM' , " +
                    "5, 'PACKAGE' , " +
                    "6, 'PACKAGE BODY' , " +
                    "7, 'PROCEDURE' , " +
                    "8, 'FUNCTION' , " +
                    "9, 'SEQUENCE' , " +
                    "10, 'DATABASE LINK' , " +
                    "11, 'MATERIALIZED VIEW' , " +
                    "12, 'MATERIALIZED VIEW LOG' , " +
                    "13, 'CLUSTER' , " +
                    "19, 'USER DEFINED TYPE' , " +
                    "14, 'TABLESPACE' , " +
                    "15, 'ROLLBACK SEGMENT' , " +
                    "16, 'USER' , " +
                    "17, 'ROLE' , " +
                    "18, 'PROFILE' , " +
                    "'UNKNOWN') as object_type, " +
                    "object_schema, " +
                    "object_name, script_line from mgmt_cm_synch_scripts where synch_guid = hextoraw(?) " +
                    "and synch_version = ? " + "and script_line_no = ? ");
            stmt.setString(1, m_guid);
            stmt.setInt(2, m_version);
            stmt.setInt(3, m_scriptLineNumber);

            rs = stmt.executeQuery();
            TRDBResultSet trdbrs = new TRDBResultSet(rs);
            
            // If no row matches, every script line field stays null and no error is raised.
            if (trdbrs.next()) {
                String lineType = rs.getString("script_line_type");
                // A blank or null line type leaves m_scriptLineType null instead of looking up an
                // empty resource key.
                if ((lineType != null) && (lineType.trim().length() > 0)) {
                    m_scriptLineType =
                            CMUIUtils.getDisplayString(m_cmrb, lineType);
                }

                m_objectType = rs.getString("object_type");
                m_schema = rs.getString("object_schema");
                m_objectName = rs.getString("object_name");
                
                // Column 5 is script_line, the fifth item in the select list; reordering the
                // selected columns must keep this index in step.
                BLOB lineBlob = trdbrs.getBlob(5);
                InputStream is = lineBlob.getBinaryStream();
                // The read buffer is sized by the blob's own buffer size; the stream is read until
                // -1 whatever that size is.
                byte[] b = new byte[lineBlob.getBufferSize()];

                int cnt = 0;
                // collect all bytes first so multi-byte characters are not split across reads
                ByteArrayOutputStream buf = new ByteArrayOutputStream();

                while ((cnt = is.read(b)) != -1)
                   {
                      buf.write(b, 0, cnt);
                   }
                
                is.close();
                // The bytes are decoded as UTF-8 only after the whole blob is read, so a character
                // split between two reads is still decoded correctly.
                m_scriptLine = new String(buf.toByteArray(), "UTF-8");
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            JDBCUtil.close(repConn, stmt, rs);
        }
    }

    /**
     * implements no-operation for interface method
     *
     * @param event
     */
    public void cacheAdded(CacheBindingEvent event)
    {
    }

    /**
     * implements no-operation for interface method
     *
     * @param event
     */
    public void cacheRemoved(CacheBindingEvent event)
    {
    }

    /**
     * Updates the request and servlet context.
     *
     * @param sRequest
     * @param sContext
     */
    public void setRequestContext(HttpServletRequest sRequest,
                                  ServletContext sContext)
    {
        m_request = sRequest;
        m_context = sContext;
    }

    /**
     * Returns the list communications adapter that is used to load the specification base attributes for this script
     * line.
     *
     * @return a <code>ListComm</code> object
     */
    public ListComm getListComm()
    {
        return m_listComm;
    }

    /**
     * Returns the guid that identifies the synchronization specification for this synchronization script line.
     *
     * @return a <code>String</code> guid
     */
    public String getGuid()
    {
        return m_guid;
    }

    /**
     * Returns the version of the synchronization specification for this synchronization script line.
     *
     * @return a <code>String</code> version
     */
    public String getVersion()
    {
        return Integer.toString(m_version);
    }

    /**
     * Returns the name of the synchronization specification for this synchronization script line.
     *
     * @return a <code>String</code> name
     */
    public String getName()
    {
        return ((m_listComm != null) ? m_listComm.getName() : null);
    }

    /**
     * The name of the object involved in this synchronization script line.
     *
     * @return the <code>String</code> name
     */
    public String getObjectName()
    {
        return m_objectName;
    }

    /**
     * The type of the object involved in this synchronization script line.
     *
     * @return the <code>String</code> description of object type
     */
    public String getObjectType()
    {
        return m_objectType;
    }

    /**
     * Returns the schema for this synchronization script line.
     *
     * @return the <code>String</code> schema
     */
    public String getSchema()
    {
        return m_schema;
    }

    /**
     * Returns the content for this synchronization script line.
     *
     * @return the <code>String</code> script line
     */
    public String getScriptLine()
    {
        return m_scriptLine;
    }

    /**
     * Returns the type of this synchronization script line.
     *
     * @return the <code>String</code> type
     */
    public String getScriptLineType()
    {
        return m_scriptLineType;
    }

    /**
     * Returns the title string associated with this synchronization script line.
     *
     * @return a <code>String</code>
     */
    public String getTitleString()
    {
        return m_titleString;
    }

    /**
     * Returns the browser window title string associated with this synchronization script line.
     *
     * @return a <code>String</code>
     */
    public String getBrowserTitle()
    {
        return getTitleString();
    }

    /**
     * Returns the request context path to the synchronization script line
     *
     * @return the <code>String</code> path
     */
    public String getSynchScriptLineDestination()
    {
        return this.m_synchScriptLineDestination;
    }

    private HttpServletRequest m_request;
    private ServletContext m_context;
    private Locale m_locale;
    private String m_console;
    private ResourceBundle m_cmrb;
    private String m_titleString;
    private String m_synchScriptLineDestination;
    private ListComm m_listComm;

    // Core synch script line attributes
    private String m_guid;
    private int m_version;
    private int m_scriptLineNumber;
    private String m_scriptLineType;
    private String m_objectType;
    private String m_objectName;
    private String m_schema;
    private String m_scriptLine;

    private static Category s_log =
            Category.getInstance(SynchScriptLine.class);
}
