/*
 * Runs a RAC database restart on a background thread and exposes its progress and failure text to
 * a polling client. The constructor captures the repository connection, credentials, restart
 * options and the caller's security context. startProcessing resets the state, creates a fresh
 * result table and starts ProgressThread, returning at once. The worker reinstalls the captured
 * context, sets the target connection pool to bypass its liveness check during the restart, and
 * calls DBStateUtil.doDatabaseRestart. Clients poll processingDone and then read getResult, where
 * "mainText" holds the output or error text of a failed run.
 */
package oracle.sysman.emo.rac.recovery;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.conn.DBMetaConnectionPool;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emo.util.DBStateResult;
import oracle.sysman.emo.util.DBStateUtil;

import org.apache.log4j.Category;

public class RacRemoteOpProcessBean 
{
    
    private static final Category m_logger = Category.getInstance("db.rac");

    /**
     * Volatile because the worker thread writes it and request threads poll it; its final true
     * write happens after any result put, so a poller that sees true also sees the result.
     */
    private volatile boolean        m_processingDone = false;
    private Thread                  m_progressThread = null;
    /**
     * Replaced by a new table on each startProcessing; only the "mainText" key is ever written, so
     * an empty table after completion means the restart succeeded.
     */
    private volatile Hashtable      m_result          = null;
    /**
     * Derived from the construction time in milliseconds, so two beans built in the same
     * millisecond get the same id.
     */
    private String                  m_processId      = null;
    /**
     * The worker closes this connection in its finally block once the restart ends, whatever the
     * outcome.
     */
    private oracle.sysman.emSDK.core.util.jdbc.EMConnection repconn = null;
    private String ohome            = null;
    private String SID              = null;
    private EMCredentialReference hostCredRef = null;
    private String dbuser           = null;
    private String dbpw             = null;
    private String target           = null;
    private String type             = null;
    /**
     * Turned into a String[] for the restart call, so every element must be a String or the
     * toArray call throws ArrayStoreException.
     */
    private Vector racSqls          = null;
    private ResourceBundle msgBundle   = null;
    private Locale locale          = null;
    private String startupOption   = null;
    private String omsPerlPath     = null;
    private String emUser          = null;
    private EMSecurityContext m_secContext = null;


    // ***** Define constructor *************************************
    public RacRemoteOpProcessBean(oracle.sysman.emSDK.core.util.jdbc.EMConnection repconn, String ohome, String SID, 
                                  EMCredentialReference hostCredRef, String dbuser, String dbpw, 
                                  String target, String type, Vector racSqls, ResourceBundle msgBundle, Locale locale,
                                  String startupOption, String omsPerlPath, String emUser)
    {
        m_processId = String.valueOf(System.currentTimeMillis());
        this.repconn        = repconn;
        this.ohome          = ohome;
        this.SID            = SID;
        this.hostCredRef    = hostCredRef;
        this.dbuser         = dbuser;
        this.dbpw           = dbpw;
        this.target         = target;
        this.type           = type;
        this.racSqls        = racSqls;
        this.msgBundle      = msgBundle;
        this.locale         = locale;
        this.startupOption  = startupOption;
        this.omsPerlPath    = omsPerlPath;
        this.emUser         = emUser;
        // Captured on the constructing thread so ProgressThread can install it on the worker
        // thread before it asks for the target login service.
        this.m_secContext   = EMSecurityContext.getSecurityContext();
    }

    /**
     * Tells whether the background processing has finished.
     */
    public boolean  processingDone()
    {
        return m_processingDone;
    }
    
    /**
     * 
     * At any point, the client might need this result.
     */
    
    public Hashtable  getResult()
    {
        return m_result;
    }
    
    /**
     * 
     * At any point, the client might need to know this
     */
    public String getProcessId()
    {
        return m_processId;
    }

    
    /** 
     * 
     * This is the function that will be called by the client.
     * The action should start and return immediately
     */
    
    public void startProcessing()
    {
        m_processingDone = false;
        m_result         = new  Hashtable();
        m_progressThread = new  Thread(new ProgressThread());
        m_progressThread.start();
    }
    
    
    private  class ProgressThread implements Runnable
    {
        /**
         * Restarts the database and puts the output into the result
         * hash table if the restart failed.
         */
        public void run() 
        {
            DBMetaConnectionPool connPoolObject = null;
            // Records whether the bypass flag was already set, so the finally block clears only a
            // flag this run set and leaves one set by someone else in place.
            boolean isByPassIsAliveForDBRestart = false;

            try
            {
                if(m_secContext != null)
                    EMSecurityContext.setSecurityContext(m_secContext);
                EMTargetLoginService tls = EMSecurityContext.getSecurityContext().getTargetLoginService();
                try
                {
                    // Failures here are logged and swallowed so the restart still runs, just
                    // without the bypass; connPoolObject then stays null and the finally block
                    // skips the reset.
                    connPoolObject = (DBMetaConnectionPool)tls.getTargetConnectionPool(target, type);
                    isByPassIsAliveForDBRestart = connPoolObject.getByPassIsAliveForDBRestart();
                    if(!isByPassIsAliveForDBRestart)
                        connPoolObject.setByPassIsAliveForDBRestart(true);
                }
                catch(Exception e)
                {
                    m_logger.error("Exception in getting connection pool in " +
                                   "RacRemoteOpProcessBean.ProgressThread for " +
                                   target + ":" + type);
                }

                // Passes the SYSDBA role, IMMEDIATE mode, a MOUNT stage and the racSqls statements
                // alongside the startup option; the meaning of the positional booleans and nulls
                // is defined by DBStateUtil.
                DBStateResult result = DBStateUtil.doDatabaseRestart(repconn, omsPerlPath, 
                                                     target, type, ohome, 
                                                     SID, dbuser, dbpw, "SYSDBA", null, hostCredRef, null, true,
                                                     "IMMEDIATE", null, startupOption,
                                                     (String [])racSqls.toArray(new String[0]), "MOUNT", true, true, true, locale, emUser);
                // A nonzero exit value is treated as failure and its output stored; a zero exit
                // leaves the table empty.
                if (result.getExitVal() != 0)
                    m_result.put("mainText", result.getOutput());
            }
            catch(Exception e)
            {
                m_logger.error("Exception in RacRemoteOpProcessBean.ProgressThread.run()", e);
                // An exception overwrites any output already stored under "mainText" with the
                // exception text.
                m_result.put("mainText", e.toString());
            }
            finally
            {
                try
                {
                    // Close errors are ignored so the flag reset, context clearing and completion
                    // flag below still run.
                    repconn.close();
                }
                catch(Exception e){}
                if(connPoolObject != null && !isByPassIsAliveForDBRestart)
                    connPoolObject.setByPassIsAliveForDBRestart(false);
                // Removes the context from the worker thread once the run is over.
                EMSecurityContext.clearSecurityContext();
                // Set in every case, so pollers see completion even if the restart throws.
                m_processingDone  = true;
            }
        }
    }
    
}
