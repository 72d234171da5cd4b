/*
 * Wraps connections handed out by the base factory in DBConnectionWrapper and answers per-target
 * questions: how to open a connection, the connect descriptor, whether the service is secure, and
 * whether the user may only connect read only. Each target lookup gets a repository connection
 * from EMSecurityContext, reads EMTargetInfo through it, and closes it in a finally block so it is
 * released on success or failure. The read-only answer comes from EM permission checks rather than
 * the database. isBasicExceptionIgnoreRetry decides retry behaviour by scanning an exception
 * message for a fixed list of error codes.
 */
package oracle.sysman.db.conn;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;

import org.apache.log4j.Category;

/**
 * A factory which returns database connections wrapped in DBConnectionWrapper,
 * and which answers connection related questions about targets
 * (connect descriptor, secure protocol, read only restriction).
 */
public class DBConnectionFactory extends oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory
{

    /**
     * Returns the DB connection factory shared by all callers
     */
    public static ConnectionFactory getSharedFactory ()
    {
        // The instance is created on the first call and the same object is returned on every later
        // call.
        if (s_sharedFactory == null)
        {
        	s_sharedFactory = new DBConnectionFactory ();
        }

        return s_sharedFactory;
    }

    /**
     * Return a wrapped connection to represent the passed in connection
     *
     * @param c Connection to wrap
     * @return a wrapped connection to represent the passed in connection
     */
    @Override
    protected ConnectionWrapper getWrappedConnection ( Connection c )
    {
        // The cast requires an OracleConnection; any other Connection type fails here with a
        // ClassCastException.
        return new DBConnectionWrapper ( (OracleConnection) c, this );
    }

    /**
     * Return a wrapped read only connection to represent the passed in connection
     *
     * @param c Connection to wrap
     * @return a wrapped read only connection to represent the passed in connection
     */
    @Override
    protected ConnectionWrapper getWrappedReadOnlyConnection ( Connection c )
    {
        // Same wrapping as the read-write variant, with the extra true argument marking the
        // wrapper read only.
        return new DBConnectionWrapper ( (OracleConnection) c, this, true );
    }

    public Connection createConnection ( String sTarget, String sTargetType, EMCredential targetCredential )
            throws SQLException
    {
        // The repository connection is needed only for the lookup inside DBConnectionUtil. The
        // returned target connection stays open and belongs to the caller.
        Connection repConn = EMSecurityContext.getConnection ();
        Connection conn = null;
        
        try
        {
            conn = DBConnectionUtil.getConnection(sTarget, sTargetType, targetCredential, repConn);
        }
        catch (InvalidArgumentException e)
        {
            // Only the message is kept, so callers see a plain SQLException for a bad argument.
            throw new SQLException(e.getMessage());
        }
        finally
        {
            // Runs whether or not getConnection succeeded, so the repository connection is
            // released on both paths.
            JDBCUtil.close(repConn);
        }
        
        return conn;
    }

    public String getTargetDBConnectString(String target, String type) throws SQLException
    {
        EMCredentialReference credRef = null;
        String sService = null;
        
        Connection repConn = null;
        try
        {
            repConn = EMSecurityContext.getConnection(); 
            EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(target, type, repConn);
            // An unknown target leaves sService null, so the method returns null instead of
            // throwing.
            if (targetInfo != null)
            {
                DBMetaConnectionPool conPool = new DBMetaConnectionPool(targetInfo);
                DBMetaConnection metaConn = (DBMetaConnection)conPool.initializeDBMetaConnection(targetInfo);
                sService = metaConn.getDescriptor();
            }    
            return sService;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // Any failure in the lookup or the meta connection setup reaches the caller as a
            // SQLException carrying the original exception as its cause.
            throw new SQLException(e);
        }
        finally
        {
            JDBCUtil.close(repConn);
        }     
    }

    public boolean isSecureService(String target, String type) throws SQLException
    {
        boolean bIsSecureService = false;
        Connection repConn = EMSecurityContext.getConnection();
        EMTargetInfo targetInfo = null;
        try
        {
            targetInfo = 
            EMTargetInfoHelper.getTargetInfo(target, type, repConn);
        }
        finally
        {
            // The repository connection is closed before the properties are read; the read below
            // uses only the targetInfo object already fetched.
            JDBCUtil.close(repConn);
        }
        
        if (targetInfo != null)
        {
            Map targetProps = targetInfo.getTargetProperties();
            
            if (targetProps != null)
            {
                String protocol = (String) targetProps.get("Protocol");
                // A missing Protocol property gives null, and the comparison then yields false, so
                // the service counts as secure only when the property is tcps in any letter case.
                bIsSecureService = ("tcps".equalsIgnoreCase(protocol));
            }
        }
        return bIsSecureService;
    }

    public boolean isEMUserRestrictedToReadOnly(String target, String type) throws SQLException
    {
        boolean bIsUserRestrictedToReadOnly = false;
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        TargetPermission targetConnectPriv = new TargetPermission
        (type, target, "CONNECT_TARGET");
        TargetPermission targetReadOnlyConnectPriv = new TargetPermission
        (type, target, "CONNECT_READONLY_TARGET");
        EMAuthzService authzSvc = sc.getEMAuthzService();
        // There are three outcomes: CONNECT_TARGET granted returns false; otherwise
        // CONNECT_READONLY_TARGET granted returns true; neither granted throws.
        if (!authzSvc.checkEMPermission(targetConnectPriv))
        {
            bIsUserRestrictedToReadOnly = authzSvc.checkEMPermission(targetReadOnlyConnectPriv);
            if ( s_log.isDebugEnabled() )
            {
	            s_log.debug(" Is user restricted to READONLY_CONNECT for target " + target +
	                        " type " + type + " ? " + bIsUserRestrictedToReadOnly);
            }
            if(!bIsUserRestrictedToReadOnly)
            {
            	throw new SQLException("EM User lacks CONNECT privilege on target");
            }
        }
        return bIsUserRestrictedToReadOnly;
    }

    //Ignore connection retry for DB Auth failure
    public boolean isBasicExceptionIgnoreRetry(SQLException e)
    {
        boolean bIgnoreConnectionRetry = false;
        if (e != null)
        {
            // Each code is matched as a substring anywhere in the message. For example, a message
            // beginning with "ORA-28000" matches the second entry and the loop stops with true. A
            // null exception, a null message, or no match leaves the result false, which means
            // retry is not skipped.
            Iterator<String> ignoreRetryErrorCodes = basicExceptionIgnoreRetryErrorCodes.iterator();
            String sMessage;
            while (ignoreRetryErrorCodes.hasNext())
            {
                String errorCode = ignoreRetryErrorCodes.next();
                sMessage = e.getMessage();
                if (sMessage != null && sMessage.indexOf(errorCode) != -1)
                {
                    bIgnoreConnectionRetry = true;
                    break;
                }
            }
        }
        return bIgnoreConnectionRetry;
    }    
    
    //Err Codes for which Connection Basic Exception Retry again ignored.
    private static List<String> basicExceptionIgnoreRetryErrorCodes = 
        Arrays.asList(new String[] {"ORA-28009", "ORA-28000", "ORA-28001", "ORA-01017", "ORA-01045"}); //connection basic exception

    /**
     * The shared instance of DBConnectionFactory
     */
    private static DBConnectionFactory s_sharedFactory = null;

    /**
     * The local log4j category to log messages to for this class
     */

    private static Category s_log = Category.getInstance( DBConnectionFactory.class);
}
