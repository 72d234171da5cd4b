/*
 * Holds connection and credential state for a target database and fills inherited database fields
 * by querying it. The target connection is either set from outside or built by
 * createTargetConnection, which prefers the stored credential reference and otherwise uses the
 * target user name, password and role. initDBInfo and initCompatible read through that connection
 * and do nothing while it is null. Connections are built through DBJobObject when the execution
 * context already holds a connection, and through the shared ConnectionFactory otherwise.
 */
package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBParamsObject;

public class DBServiceParamsObject extends DBParamsObject
{
	/**
	 * Kept here as well as passed to the superclass constructor; used to log SQL and credential
	 * errors.
	 */
	public HALogger m_logger = null;
	
    /************************** m_targetConn ********************************************
     * Connection to the target database                                                *
	 ************************************************************************************/
    protected Connection m_targetConn = null;                        

	/**
	Repository connection, set through setRepositoryConnection().
	*/
	protected Connection m_repConn = null;	
	
	/**
	 * Credential reference for the target database.
	 */
	private EMCredentialReference dbCredRef;
	
	/**
	 * Host credential reference for Target database.
	 */
	private EMCredentialReference dbHostCredRef;
	
	/**
	 * Backing fields for the host credential overrides at the end of the class.
	 */
	private String m_hostUserName;
	
	private String m_hostPassword;
	

	public DBServiceParamsObject(HALogger logger)
	{
		super(logger);
		m_logger = logger;
	}

    /******************** initDBInfo() **************************************************
     * Initializes the target DB information(ALModel, dbid, dbName,... ) by querying    *
     * the target connection.                                                           *
     ************************************************************************************/
    public void initDBInfo()
    {
        // Without a connection, the inherited fields stay as they were.
        if(m_targetConn == null)
            return;
            
        PreparedStatement stmt = null;
        ResultSet result = null;
        
        try
        {
            // The three views are joined with only the parameter filter, so each database and
            // instance row is paired with the cluster_database row. Only the first row returned is
            // read below.
            stmt = m_targetConn.prepareStatement("select d.log_mode, d.dbid, d.name, d.platform_name, i.status, " +
            		"i.version, i.instance_name, p.value, i.host_name from v$database d, v$instance i, v$parameter p where p.name='cluster_database'");
             
            result = stmt.executeQuery();
            
            if(result.next())
            {
            	m_alMode = result.getString(1);
            	m_dbid   = result.getLong(2);
            	m_dbName = result.getString(3);
            	m_platformName = result.getString(4);
            	m_dbStatus = result.getString(5);
            	m_dbVersion     = result.getString(6);
            	// A sid or host set earlier takes precedence. The host counts as set only if it
            	// has non-blank text; for example, "  " is replaced by the queried host name.
            	m_sid = (m_sid == null) ? result.getString(7) : m_sid;
            	String racDb = result.getString(8);
            	// "true" in any case marks the target as rac_database; any other value marks it as
            	// oracle_database.
            	if(racDb.equalsIgnoreCase("true"))
            	{
            		m_targetType = "rac_database";
            	}
            	else
            	{
            		m_targetType = "oracle_database";
            	}
            	m_host = ((m_host != null) && (m_host.trim().length() != 0)) ? m_host : result.getString(9);
            }
        }
        catch(SQLException e)
        {
        	// The SQLException is logged and swallowed, so callers get no signal, and any fields
        	// assigned before the failure keep their new values.
        	m_logger.error("DBServiceParamsObject.initDBInfo() SQLException: " + e);
        	return;
        }
        finally
        {
        	JDBCUtil.close(stmt, result);
        }
    }
	
	public void setTargetConnection(Connection targetConn)
	{
		m_targetConn = targetConn;
	}

	public Connection getTargetConnection()
	{
		return m_targetConn;
	}
	
	public Connection getRepositoryConnection()
	{
		return m_repConn;
	}
	
	public void setRepositoryConnection(Connection conn)
	{
		m_repConn = conn;
	}
	
	/**
	 * Returns the same field as getRepositoryConnection.
	 */
	public Connection getRepConnection()
	{
		return m_repConn;
	}


    /************************ createTargetConnection() *************************************
     * Creates the target DB connection using the info from the params object.              *
     ***************************************************************************************/
    public Connection createTargetConnection()
    	throws SQLException
    {
    	String connectDescriptor = getConnectDescriptor(true);
    	Connection targetConn = null;
    	EMCredential emCred = null;
    	// A failure to read the credential is only logged; emCred stays null and the user,
    	// password and role path is used instead.
    	if (getDbCredRef() != null)
    	{
    		try
    		{
    			emCred = getDbCredRef().getCredential();
    		}
    		catch(EMCredentialException e)
    		{
    			m_logger.error("DBServiceParamsObject.createTargetConnection() EMCredentials: " + e.getMessage());
    		}
    	}
    	
    	// Check if the EMCredential instance was returned
    	if (emCred != null)
    	{
    		targetConn = createConnection(connectDescriptor, emCred);
    	}
    	else
    	{
    		targetConn = createConnection(connectDescriptor, getTargetUserName(), getTargetPassword(), getTargetRole());
    	}
    	
    	return(targetConn);
    }
    
    public Connection createConnection(String connStr, String user, String password, String role)
    	throws SQLException
    {
    	Connection conn = null;
    	
    	// A non-null execution-context connection selects DBJobObject; otherwise the shared
    	// factory builds the connection.
    	if (EMExecutionContext.getExecutionContext().getConnection() != null)
    	{
    		conn = DBJobObject.createConnection(connStr, user, password, role);
    	}
    	else
    	{
    		ConnectionFactory connFactory = ConnectionFactory.getSharedFactory();
    		conn = connFactory.createConnection(connStr, user, password, role);
    	}
    	
   		return conn;
    }

    public Connection createConnection(String connStr, EMCredential cred)
    	throws SQLException
    {
    	// Credential-based connections go through DBJobObject whatever the execution context
    	// holds.
    	return DBJobObject.createConnection(connStr, cred);
    }
    
    public void setDbCredRef(EMCredentialReference dbCredRef)
    {
    	this.dbCredRef = dbCredRef;
    }
    
    public EMCredentialReference getDbCredRef()
    {
    	return dbCredRef;
    }

    public void setDbHostCredRef(EMCredentialReference dbHostCredRef)
    {
    	this.dbHostCredRef = dbHostCredRef;
    }
    
    public EMCredentialReference getDbHostCredRef()
    {
    	return dbHostCredRef;
    }

    /**
     * Reads the compatible parameter into m_compatible. As with initDBInfo, it does nothing
     * without a connection, and errors are logged while the previous value stays.
     */
    public void initCompatible()
    {
    	if(m_targetConn == null)
            return;
    	
    	PreparedStatement stmt = null;
        ResultSet result = null;
        
        try
        {
            stmt = m_targetConn.prepareStatement("select value from v$parameter  where name='compatible'");
             
            result = stmt.executeQuery();
            
            if(result.next())
            {
            	m_compatible = result.getString(1);
            }
        }
         catch(SQLException e)
        {
        	m_logger.error("DBServiceParamsObject.initCompatible() SQLException: " + e);
        	return;
        }
        finally
        {
        	JDBCUtil.close(stmt, result);
        }
    }
    
    /**
     * These overrides keep the host user name and password in this object's own fields.
     */
    @Override
    public void setHostUserName(String userName)
    {
    	m_hostUserName = userName;
    }
    
    @Override
    public String getHostUserName()
    {
    	return m_hostUserName;
    }

    @Override
    public void setHostPassword(String password)
    {
    	m_hostPassword = password;
    }
    
    @Override
    public String getHostPassword()
    {
    	return m_hostPassword;
    }
}
