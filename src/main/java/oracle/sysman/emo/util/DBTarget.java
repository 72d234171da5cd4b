package oracle.sysman.emo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;

/**
 * The DBTarget class models information about an Enterprise Manager target representing
 * the managed target that hosts the DB instance to which we are connecting.
 */
public class DBTarget
{

    /** Logger instance */
    private static final Log4jLogger s_log;

    /** Static initializer */
    static
    {
        s_log = Log4jLogger.getInstance(DBTarget.class);
    }

    /** The repository name of the target (PK). */
    private String m_name;

    /** The type of the target.  Ex:  rac_database */
    private String m_type;

    /** The credential reference used to connection to the target  */
    private EMCredentialReference m_credRef;

    /** The GUID of the target **/
    private String m_targetGUID;

    /**
     * Instantiate a <code>DBTarget</code> instance with an empty name and type.
     */
    public DBTarget()
    {
        super();
    }

    /**
     * Instantiate a <code>DBTarget</code> instance.
     */
    public DBTarget(String name, String type)
    {
        s_log.debug("Initializing new DBTarget type with name and type");
        m_name = name;
        m_type = type;
    }

    /**
     * Set the name of the target.
     * @name The target name
     */
    public void setName(String name)
    {
        m_name = name;
    }

    /**
     * Get the name of the target.
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Set the type of the target.
     * @type The target type
     */
    public void setType(String type)
    {
        m_type = type;
    }

    /**
     * Get the type of the target.
     */
    public String getType()
    {
        return m_type;
    }

    /**
     * Set the credential reference.  This will take precedence over setting just
     * the name and type of the target.  If you set the credential reference, you
     * must remember to unset it when making a subsequent different target ref.
     */
    public void setCredRef(EMCredentialReference credRef)
    {
        m_credRef = credRef;
    }

    /**
     * Get the credential reference of the target.
     */
    public EMCredentialReference getCredRef()
    {
        return m_credRef;
    }

    /**
     * This method retrieves a <code>EMConnection</code> instance for this
     * target.  This will take into account whether the target was set
     * up as a standard or credential reference target.
     *
     * @return The <code>EMConnection</code> instance
     */
    public EMConnection getConnection() throws SQLException
    {
        s_log.debug("Calling method: getConnection");
        // A set credential reference takes precedence over the plain name and type lookup.
        if (m_credRef != null )
        {
            return fetchConnectionFromCredRef();
        }

        return fetchConnection();
    }

    /**
     * This method retrieves a host name on which the DB is running.
     *
     * @return The host name or null if not found
     */
    public String getHostName() throws SQLException
    {
        s_log.debug("Entering method: getHostName");
        String hostName = null;

        // Get a connection to our DB
        EMConnection conn = getConnection();

        // getConnection may return null, for example when the name or type is unset or the login
        // fails. In that case null is returned without querying.
        if (conn != null)
        {
            PreparedStatement statement =
                            conn.prepareStatement("select host_name from v$instance");

            ResultSet rs = null;

            try
            {
                rs = statement.executeQuery();

                // Only the first row of v$instance is read. On RAC this is the local instance.
                if (rs.next())
                {
                    hostName = rs.getString("host_name");
                }
            }
            finally
            {
                JDBCUtil.close(statement, rs);
            }
        }
        else {
        	s_log.debug("Failed to get the Hostname, no EMConnection");
        }

        s_log.debug("Leaving method: getHostName with " + hostName);
        return hostName;
    }


    /**
     * This method retrieves the database name of the target.
     *
     * @return The DB name or null if not found
     */
    public String getDBName() throws SQLException
    {
        s_log.debug("Entering method: getDBName");
        String dbName = null;

        // Get a connection to our DB
        EMConnection conn = getConnection();

        if (conn != null)
        {
            PreparedStatement statement =
                            conn.prepareStatement("select name from v$database");

            ResultSet rs = null;

            try
            {
                rs = statement.executeQuery();

                if (rs.next())
                {
                    dbName = rs.getString("name");
                }
            }
            finally
            {
                JDBCUtil.close(statement, rs);
            }
        } else {
        	s_log.debug("Failed to get the DBName, no EMConnecton");
		}

        s_log.debug("Leaving method: getDBName with " + dbName);
        return dbName;
    }


    /**
     * This method retrieves the database service name of the target.
     *
     * @return The service name or null if not found
     */
    public String getServiceName() throws SQLException
    {
        s_log.debug("Entering method: getServiceName");

        // Get a connection to our DB
        EMConnection conn = getConnection();
        // Returns null when no connection is available. Otherwise the raw service_names parameter
        // value is returned.
        return (conn != null) ? conn.getDatabaseParameter("service_names") : null;
    }

    /**
     * This method determines if the target instance has a type of
     * <code>rac_database</code>
     *
     * @return True if RAC
     */
    public boolean isRACDB()
    {
        // The comparison is case-sensitive, unlike DBStateResult, which ignores case for
        // "rac_database".
        return (m_type != null) ? (m_type.equals("rac_database")) : false;
    }

    /**
     * This method retrieves a <code>EMConnection</code> instance for this
     * target.
     *
     * @return The <code>EMConnection</code> instance
     */
    private EMConnection fetchConnection() throws SQLException
    {
        s_log.debug("Entering method: fetchConnection");
        EMConnection conn = null;
        // Returns null without a lookup unless both the name and the type are set.
        if (m_name != null && m_type != null)
        {
            EMSecurityContext secContext = EMSecurityContext.getSecurityContext();

            DBMetaConnection metaconn =
                    (DBMetaConnection)secContext.getTargetConnection(m_name, m_type);
            if (metaconn != null) {
            	conn = (EMConnection)metaconn.getDBConnection();
            }
            else {
            	s_log.debug("Failed to get the metaconn object.");
            }


        }

        s_log.debug("Leaving method: fetchConnection");
        return conn;
    }

    /**
     * This method retrieves a <code>EMConnection</code> instance for this
     * target using the credential reference.
     *
     * @return The <code>EMConnection</code> instance
     */
    private EMConnection fetchConnectionFromCredRef() throws SQLException
    {
        s_log.debug("Entering method: fetchConnectionFromCredRef");
        EMSecurityContext secContext = EMSecurityContext.getSecurityContext();

        DBTarget reposDBTarget = ReposDBTarget.getInstance();
        // The repository connection is needed to resolve the target info used by the credential
        // login.
        java.sql.Connection rConn = reposDBTarget.getConnection();
        EMTargetInfo targetInfo =
                EMTargetInfoHelper.getTargetInfo(m_name,
                        m_type, rConn) ;
        EMTargetLoginService tls = secContext.getTargetLoginService();
        EMConnection conn = null;
        try
        {
            // See if there is an existing connection before attempting
            // login.
            EMTargetConnection objConn =
                    secContext.getTargetConnection(m_name, m_type);

            // An existing connection is reused so that no second login is made.
            if (null != objConn)
            {
                conn = (EMConnection)(objConn.getConnection());
            }
            else
            {
                tls.doTargetLogin(m_credRef,targetInfo);

                // After login, fetch the conn instance from
                // the security context
                conn = (EMConnection)(secContext.getTargetConnection(m_name, m_type).getConnection());
            }
        }
        // If the login fails, return null instead of throwing.
        catch (Exception ex)
        {
            s_log.error("Unable to login to target with the provided credential reference; " +
                        "returning null.");
            return null;
        }

        s_log.debug("Leaving method: fetchConnectionFromCredRef");
        return conn;
    }

    /**
     * Determine if the target instance uses ASM storage or not
     *
     * @return Indication whether the instance uses ASM storage or not
     */
    public boolean usesASMStorage()
    {
        s_log.debug("Enter method usesASMStorage");
        boolean usesASMStorage = false;
        String asmInstanceName = null;
        PreparedStatement statement = null;
        ResultSet rs = null;

        try
        {
            EMConnection conn = getConnection();

            if (conn != null)
            {
                // RAC uses gv$asm_client to see clients on all instances. Only connected clients
                // other than this instance's own are counted.
                if (isRACDB())
                    statement = conn.prepareStatement("select 'asm_instance' name, instance_name value from gv$asm_client where status='CONNECTED' and " +
                            "instance_name not in (select instance_name from v$instance)");
                else
                    statement = conn.prepareStatement("select 'asm_instance' name, instance_name value from v$asm_client where status='CONNECTED' and " +
                            "instance_name not in (select instance_name from v$instance)");

                rs = statement.executeQuery();

                if (rs.next())
                {
                    asmInstanceName = rs.getString("value");
                }
                s_log.debug("In method: usesASMStorage : asmInstanceName = " + asmInstanceName);
            }
        }
        catch (SQLException se)
        {
            s_log.error("SQLException in usesASMStorage", se);
        }
        finally
        {
            JDBCUtil.close(statement, rs);
        }

        // A blank instance name, or an SQL error, is reported as no ASM.
        if (asmInstanceName != null && asmInstanceName.trim().length() > 0)
        {
            usesASMStorage = true;
        }
        s_log.debug("Leaving method: usesASMStorage : usesASMStorage = " + usesASMStorage);
        return usesASMStorage;
    }

    /**
     * The intent of this method is to get the total database size. The size will include the size
     * of all {temporary and permanent} data files and all redo logs and all control files. The
     * size represented is an approximation of the actual size of all database files.
     *
     * @return total database file size in megabytes or -1 if there are any errors obtaining the size of the database files.
     */
    public int getTotalDBFileSizeMB()
    {
        s_log.debug("Enter method getTotalDBFileSizeMB");
        int totalFileSizeMB = -1;
        PreparedStatement statement = null;
        ResultSet rs = null;

        try
        {
            EMConnection conn = getConnection();

            if (conn != null)
            {
                // Each size is rounded up to the next 10 MB step, and each control file counts as
                // 10 MB. Example: 1234.5 MB gives 1234.5 + 10 - 4.5 = 1240. NVL yields 0 when
                // there are no rows.
                statement = conn.prepareStatement("\nSELECT    NVL(MAX(bytes)/1024/1024+10 - MOD(MAX(bytes)/1024/1024,10), 0) \"MAX_FILE_SIZE\", \n          NVL(SUM(bytes)/1024/1024+10 - MOD(SUM(bytes)/1024/1024,10), 0) \"TOTAL_FILE_SIZE\" FROM \n(SELECT    bytes \n FROM      v$datafile \n UNION ALL \n SELECT    bytes \n FROM      v$tempfile \n UNION ALL \n SELECT    10*1024*1024 as \"bytes\" \n FROM      v$controlfile \n UNION ALL \n SELECT    bytes \n FROM      v$log ) \n");

                rs = statement.executeQuery();

                if (rs.next())
                {
                    // Only the total is returned. MAX_FILE_SIZE is read into the query but ignored
                    // here.
                    totalFileSizeMB = rs.getInt("TOTAL_FILE_SIZE");
                }
                s_log.debug("In method: getTotalDBFileSizeMB : totalFileSizeMB = " + totalFileSizeMB);
            }
        }
        catch (SQLException se)
        {
            s_log.error("SQLException in totalFileSizeMB", se);
        }
        finally
        {
            JDBCUtil.close(statement, rs);
        }
        s_log.debug("Leaving method: getTotalDBFileSizeMB : totalFileSizeMB = " + totalFileSizeMB);
        return totalFileSizeMB;
    }

    /**
     * This method retrieves from the repository the name of the host target on which the database is running.
     *
     * @return The Absolute Host name 
     */
	public String getAbsoluteHostNamefromRepos() throws SQLException {
		DBTarget reposDBTarget = ReposDBTarget.getInstance();
	    Connection reposConn = reposDBTarget.getConnection();
	    PreparedStatement pstmt=null;
        ResultSet rset=null;
        // Returns "" rather than null when no hosted_by association exists or on SQL error. If
        // several rows match, the last row wins.
        String hostTargetName="";
        try{
        	 pstmt = reposConn.prepareStatement("select target_name from mgmt_targets where target_guid = (select DEST_ME_GUID from GC_ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type=?) and ASSOC_TYPE = 'hosted_by')");
        	 pstmt.setString(1, m_name);
        	 pstmt.setString(2, m_type);
        	 rset = pstmt.executeQuery();
		   	 while(rset.next()){
		               hostTargetName=rset.getString(1);
		    } 
		      }catch(SQLException es){
		    	if (s_log.isDebugEnabled() ){
					s_log.debug("Couldnot get Database host target name",es);
				}
		        return hostTargetName;
		     }finally {
		        JDBCUtil.close(pstmt, rset);
		     }
		     return hostTargetName;
	}
	
	public void setTargetGUID(String targetGUID) {
		m_targetGUID = targetGUID;
	}
	
	/**
     * This method retrieves the target GUID of the DataBase
     */
	public String getTargetGUID() {
		
		// The GUID is cached after the first successful lookup. A failed lookup leaves it null, so
		// the next call queries again.
		if(m_targetGUID != null) {
			return m_targetGUID;
		}
		
		 PreparedStatement pstmt=null;
		 ResultSet rset=null;
		 try{
			 	DBTarget reposDBTarget = ReposDBTarget.getInstance();
			    Connection reposConn = reposDBTarget.getConnection();
			        	 
	        	pstmt = reposConn.prepareStatement("select target_guid from mgmt_targets where target_name = ? and target_type = ? ");
	        	 pstmt.setString(1, m_name);
	        	 pstmt.setString(2, m_type);
		        rset = pstmt.executeQuery();
			   	 // If several rows match, the last row's GUID is kept.
			   	 while(rset.next()){
			   		setTargetGUID(rset.getString(1));
			    } 
		      } catch(SQLException es){
		    	if (s_log.isDebugEnabled() ){
					s_log.debug("DBTarget:getTargetGUID :: Could not get target GUID",es);
				}
		     }finally {
		        JDBCUtil.close(pstmt, rset);
		     }
		     return m_targetGUID;
		
	}
	
	/**
	 * Returns the DataGuardStatus property from the repository, or null when it is absent or the
	 * query fails.
	 */
	public String getTargetDatabaseRole() {
		
		 PreparedStatement pstmt=null;
		 ResultSet rset=null;
		 try{
			 DBTarget reposDBTarget = ReposDBTarget.getInstance();
			 Connection reposConn = reposDBTarget.getConnection();
			pstmt = reposConn.prepareStatement("select mtp.property_value as role,\nmtp.target_guid as guid\nfrom mgmt_target_properties mtp,\nmgmt_targets mt\nwhere property_name ='DataGuardStatus'\nand mtp.target_guid = mt.target_guid\nand mt.target_name = ?\nand mt.target_type = ?");
			pstmt.setString(1, m_name);
			pstmt.setString(2, m_type);
			rset = pstmt.executeQuery();
			 if (rset.next()) {
				return rset.getString("role");
			 }
		} catch(SQLException sqle) {
			if (s_log.isDebugEnabled() ){
				s_log.debug("DBTarget:getTargetDatabaseRole :: Could not get target database role",sqle);
			}
	    } finally {
	    	JDBCUtil.close(pstmt, rset);
	    }
		return null;
	}
}
