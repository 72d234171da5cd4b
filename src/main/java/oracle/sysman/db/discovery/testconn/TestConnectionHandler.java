package oracle.sysman.db.discovery.testconn;

import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Runs one connection test on a worker thread and waits for it by polling. The result and error
 * fields are shared between threads and are reset on every call, so one instance should not run
 * overlapping tests.
 */
public class TestConnectionHandler
{
    private static final Logger log = Logger.getLogger(TestConnectionHandler.class);

    private volatile EMConnection m_threadedGetConnectionResult = null; //Initialized in getConnection
    private volatile SQLException m_threadedGetConnectionException = null; //Initialized in getConnection
    private boolean m_connectionAbandoned = false; //Guarded by this; initialized in getConnection

    /**
     * Get connection method that is called externally.
     * This method creates a thread that calls ConnectionThread.run.
     * @param testConnBean
     * @returns connection
     */
    public EMConnection getConnection(TestConnectionBean testConnBean) throws SQLException {
        EMConnection connection = null;

        //Set these to null to prevent reuse of prev object
        m_connectionAbandoned = false;
        m_threadedGetConnectionException = null;
        m_threadedGetConnectionResult = null;

        //Start a new thread for DB connection
        Thread connectionThread = new Thread(new ConnectionThread(this, testConnBean));
        connectionThread.start();

        //Wait for the results

        int maxChecksForCompletion = testConnBean.getMaxChecksForCompletion();
        int i;

        //m_threadedGetConnectionResult == null until the thread sets connection 
        for (i = 0; (i < maxChecksForCompletion) && (null == m_threadedGetConnectionResult); i++) {
            //make sure connection call has not thrown an exception
            if( null != m_threadedGetConnectionException ) {
                SQLException e = m_threadedGetConnectionException;
                m_threadedGetConnectionException = null;
                throw e;
            }
            else {
                //yield to other threads (and hope that our connection returns quickly)
                try { Thread.sleep(100, 0); } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    i = maxChecksForCompletion;
                    break;
                }
            }
        }

        //Timed out or interrupted; a connection the worker opens later is closed by it
        if( i == maxChecksForCompletion && null == m_threadedGetConnectionResult) {
            synchronized (this) {
                m_connectionAbandoned = true;
                if (null != m_threadedGetConnectionResult) {
                    JDBCUtil.close(m_threadedGetConnectionResult);
                    m_threadedGetConnectionResult = null;
                }
            }
            if (null == m_threadedGetConnectionException) {
                m_threadedGetConnectionException = getSQLException("FAIL_CONNECT_SLOW_FIREWALL");
            }
            SQLException e = m_threadedGetConnectionException;
            m_threadedGetConnectionException = null;
            throw e;
        }

        connection = m_threadedGetConnectionResult;

        // Cleared so that a later call cannot pick up this connection.
        m_threadedGetConnectionResult = null;
        return connection;
    }


    /**
     * A private inner class defining the generic Runnable that can be used as a condition to be run using our threaded approach.
     * 
     */    
    private class ConnectionThread implements Runnable {
        private TestConnectionHandler m_handler;
        private TestConnectionBean m_testConnBean;
        private EMSecurityContext secCtx;
        
        /**
        * ConnectionThread constructor
        * @param handler a reference to the parent class holding the data created by this thread
        * @param testConnBean the connection details to test
        */
        ConnectionThread(TestConnectionHandler handler, TestConnectionBean testConnBean) {
            m_handler = handler;
            m_testConnBean = testConnBean;
            // Captured on the calling thread; run installs it on the worker and always clears it
            // in finally.
            secCtx = EMSecurityContext.getSecurityContext();
        }

        public void run() {
            EMSecurityContext.setSecurityContext(secCtx);
            try {
                m_handler.threadedGetConnection(m_testConnBean);
            }finally {
                EMSecurityContext.clearSecurityContext();
            }         
        }
    }
                    
    /**
     * Threaded Get connection method that is called by ConnectionThread.run.
     * This method uses DBConnectionUtil to get the connection for the given bean.
     * @param testConnBean
     * @returns connection
     */
    public EMConnection threadedGetConnection(TestConnectionBean testConnBean) {
        EMConnection connection = null;
        
        //Prefer the preferred connect string, fall back to the connect string
        String connectString = testConnBean.getPreferredConnectString();
        if(connectString == null || connectString.trim().length() == 0)
        {
            connectString = testConnBean.getConnectString();
        }
        if(connectString != null) 
            connectString=connectString.trim();
        //pre-init value of connection exception
        m_threadedGetConnectionException = null;
        m_threadedGetConnectionResult = null;

        //pre-init the role to null
        String  role = testConnBean.getRole();
        // Any role other than SYSDBA or SYSOPER, compared without case, is sent as null, which
        // means a normal connection.
        if((null != role) &&
            (!role.equalsIgnoreCase("SYSDBA")) &&
            (!role.equalsIgnoreCase("SYSOPER")))
            role = null;    

        try {
            String targetType = testConnBean.getTargetType();
            // Only the ADW and ATP cloud types take the wallet-aware path.
            boolean isCloudTarget = targetType != null &&
                                    !targetType.isEmpty() &&
                                    (targetType.equalsIgnoreCase("oracle_cloud_adw") ||
                                    targetType.equalsIgnoreCase("oracle_cloud_atp"));
            if(isCloudTarget) {
                if (DBConnectionUtil.isSecureDBConnectDescriptor(connectString))
                {
                    // Secure Target Connectivity
                    connection =(EMConnection) DBConnectionUtil.getConnectionForSecuredTarget(connectString, testConnBean.getUserName(), testConnBean.getPassword(), role, testConnBean.getTsLocation(), testConnBean.getKsLocation(), testConnBean.getTsPassword(), testConnBean.getKsPassword(), testConnBean.getTsType(), testConnBean.getKsType(), true);
                }else {
                    String remoteAgentUrl = testConnBean.getRemoteAgentUrl();
                    connection = (EMConnection) DBConnectionUtil.getConnection(connectString, testConnBean.getUserName(), testConnBean.getPassword(), role, remoteAgentUrl,false);
                }
            } else {
                String remoteAgentUrl = testConnBean.getRemoteAgentUrl();    
                // Without a valid preferred connect string, connect through the connect string builder
                if(!Utils.isValidStringValue(new String[]{testConnBean.getPreferredConnectString()})) {
                    DBConnectionStringBuilder connStrBuilder = testConnBean.getConnStrBuilder();
                    connection = (EMConnection) DBConnectionUtil.getConnection(connStrBuilder, testConnBean.getUserName(), testConnBean.getPassword(), role,false);
                } else {
                    connection = (EMConnection) DBConnectionUtil.getConnection(connectString, testConnBean.getUserName(), testConnBean.getPassword(), role,remoteAgentUrl, false);	
                }
            }
        }
        catch (SQLException e) {
            // SSH connection failure
            if (e.getMessage() != null && e.getMessage().indexOf("IOException") != -1) {
                log.severe("SSH connection failure in threadedGetConnection.", e);
                m_threadedGetConnectionException = getSQLException();
            }
            else {
                m_threadedGetConnectionException = e;
            }
        }
        catch(InvalidArgumentException iae){
              log.severe("Test connection failed due to InvalidArgumentException : "+ iae.getMessage(), new Object[0]);
              ResourceBundle s_resourceBundle =ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",NLSUtil.getClientLocale());
              m_threadedGetConnectionException = new SQLException(s_resourceBundle.getString("INVALID_ARGS"));
        }
        // Any other failure is reported as a generic connection error
        catch(Exception e){
            log.severe("Test connection failure due to "+e.getMessage()+" in threadedGetConnection.", e);
            // Only this text match produces the specific database-down message; every other
            // unexpected exception becomes the generic error.
            if(e.getMessage() != null && e.getMessage().contains("Invalid sid or service name"))
                m_threadedGetConnectionException = getSQLException("DB_DOWN_OR_SID_OR_SERVICE_NOT_AVBL");
            else
                m_threadedGetConnectionException = getSQLException();
        }

        // A failure leaves the connection null, so the poll loop sees the exception rather than a
        // result.
        synchronized (this) {
            if (m_connectionAbandoned && null != connection) {
                JDBCUtil.close(connection);
                connection = null;
            }
            m_threadedGetConnectionResult = connection;
        }
        return connection;
    }    


    /**
     * Get a generic connection error SQL exception
     */
    private SQLException getSQLException(){
  	    ResourceBundle s_resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
        return new SQLException(s_resourceBundle.getString("CONNECTION_ERROR"));
    }
    
    /**
     * Get a generic SQL exception for a particular message
     */
    private SQLException getSQLException(String strHdr){
  	    // strHdr must be a key in DbDiscoveryUiMsg. A missing key makes getString throw
  	    // MissingResourceException.
  	    ResourceBundle s_resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
        return new SQLException(s_resourceBundle.getString(strHdr));
    }

}
