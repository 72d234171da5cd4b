/*
 * Builds connect descriptors and opens SSH-tunnelled JDBC connections for cluster database
 * targets, reading target details through a repository connection. getConnection first asks
 * getConnectDesccriptor for a descriptor. That method either hands a named instance to the shared
 * plain-database factory, returns the stored preferred connect string, or assembles a descriptor
 * with a builder. If opening the connection fails, getConnection looks up at most two available
 * member instances and retries through their own factories. The one shared instance keeps the
 * caller's target name per thread, so getTargetName answers for the current call.
 */
package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.rac.util.DBConnectDescriptorBuilder;
import oracle.sysman.db.rac.util.RACDBConnection;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

class SSHRacDBTargetConnectionFactory extends SSHDBTargetConnectionFactory
{
    // Logger variable
    private static final Logger s_log            = Logger.getLogger(SSHRacDBTargetConnectionFactory.class);

    /**
     * Single shared instance returned by getInstance; the constructor is private, so no other
     * instance exists.
     */
    private static final SSHRacDBTargetConnectionFactory instance      = new SSHRacDBTargetConnectionFactory();

    /**
     * Takes two bind values, the target name first and the target type second, and yields one
     * name/value row per matching property.
     */
    public static final String TNS_TARGET_PROP_SQL =    " SELECT prop.property_name, prop.property_value "
                                                      + " FROM mgmt_target_properties prop, mgmt_targets tgt "
                                                      + " WHERE tgt.target_name = ? AND tgt.target_type = ? "
                                                      + " AND tgt.target_guid = prop.target_guid AND "
                                                      + " prop.property_name IN ('MachineName','Port', "
                                                      + "'ServiceName', 'Protocol','PreferredConnectString')";
    
    // Input database target name
    private final ThreadLocal<String> m_targetName = new ThreadLocal<String>();

    /**
     * Bound twice into the member query; while it is null the "? IS NULL" test is true and members
     * on any host qualify.
     */
    private String               m_masterInstanceHost;

    private SSHRacDBTargetConnectionFactory()
    {
    }

    public static SSHDBTargetConnectionFactory getInstance()
    {
        return instance;
    }

    @Override
    public String getConnectDesccriptor(String targetName, String serviceName, String instanceName, Connection reposConnection) throws SQLException, InvalidArgumentException
    {
    	// The four-argument form always allows a stored preferred connect string to be used.
    	return getConnectDesccriptor(targetName, serviceName, instanceName, reposConnection, true);
    }
    
    @Override
    public String getConnectDesccriptor(String targetName, String serviceName, String instanceName, Connection reposConnection, boolean usePrefConnectStr) throws SQLException, InvalidArgumentException
    {
    	logMethodEntry("getConnectDesccriptor",targetName, serviceName, instanceName, reposConnection);

        // A blank target name or a missing repository connection is rejected before anything is
        // stored or queried.
        if(!Utils.isValidStringValue(targetName) || null == reposConnection)
        {
            throw new InvalidArgumentException();
        }
        // Save input target name
        m_targetName.set(targetName);
        String connectDescriptor = null;
        // When an instance is named, the descriptor is the one for that single instance target,
        // not for the cluster.
        if(Utils.isValidStringValue(instanceName))
        {
            // Get the target detail from the instance name
            String instanceTargetName = TargetUtils.getRacInstanceTargetName(targetName, instanceName, reposConnection);
            DbTargetConnectionFactory factory = DbTargetConnectionFactory.getSharedFactory("oracle_database");
            // Null is passed as the instance because the resolved target already denotes one
            // instance; the preferred-string flag is passed on unchanged.
            connectDescriptor= factory.getConnectDesccriptor(instanceTargetName, serviceName, null, reposConnection, usePrefConnectStr);
        }else
        {
        	
        	connectDescriptor = TargetUtils.getPreferredConnectString(targetName, getTargetType(), reposConnection); 
            // A non-blank preferred connect string is returned as is, but only when the caller
            // allows it; otherwise a descriptor is built from repository details.
            if(Utils.isValidStringValue(connectDescriptor) && usePrefConnectStr)
            {
            	
            }else
            {
                String version = "0.0";
                RACDBConnection connectDesc = RACDBConnection.getInstance(targetName, getTargetType(), reposConnection, version);
                // Get database connect string builder
                DBConnectDescriptorBuilder builder = connectDesc.getConnectStringBuilder();
                // The repository's service name is set first so that a caller-supplied service
                // name, set next, overrides it.
                builder.useThisServiceName(connectDesc.getServiceName());
                if(Utils.isValidStringValue(serviceName))
                {
                    builder.useThisServiceName(serviceName);
                }
                if(Utils.isValidStringValue(instanceName))
                {
                    builder.useThisInstanceName(instanceName);
                }
                // Get database connect string
                connectDescriptor = builder.getConnectDescriptor();
            }
        }
        logMethodExit("getConnectDesccriptor",connectDescriptor);
        return connectDescriptor;
    }

    @Override
    public Connection getConnection(String targetName, String serviceName, String instanceName, EMCredential dbCreds, Connection reposConnection) throws SQLException, InvalidArgumentException
    {
        logMethodEntry("getConnection",targetName, serviceName, instanceName, reposConnection);
        
        // The descriptor is always resolved with preferred connect strings allowed, and before the
        // SSH scheme is looked up, so bad arguments fail here.
        String connectDescriptor = getConnectDesccriptor(targetName, serviceName, instanceName, reposConnection);
        TMSSHAuthScheme tsas = SSHTunnelUtil.getSSHAuthScheme(targetName, getTargetType(), reposConnection);
        Connection targetConn = null;
        try
        {
            // Only an SQLException triggers the member-instance fallback; other exceptions
            // propagate directly.
            targetConn = createConnection(connectDescriptor,dbCreds,tsas);
        }
        catch(SQLException ex)
        {
            // Fall back to connecting through another member instance
            List<InstanceTarget> instanceTargetList = getInstanceTargetList(reposConnection, targetName);
            // Counts attempts; the member query returns at most two rows, and the loop stops after
            // the second.
            int tryCount = 1;
            for(InstanceTarget tgt : instanceTargetList)
            {
                SSHDBTargetConnectionFactory factory = SSHDBTargetConnectionFactory.getSharedFactory(tgt.getTargetType());
                try
                {
                    // Each member is retried with its own type's factory and no instance name, so
                    // its own descriptor and tunnel are used.
                    targetConn = factory.getConnection(tgt.getTargetName(),serviceName,null,dbCreds,reposConnection);
                    if(null != targetConn){
                        break;
                    }
                }catch(SQLException e)
                {
                    // An ORA-01017 error (invalid username/password) is rethrown at once, since
                    // other instances would reject the same credentials. Any failure on the second
                    // attempt is also rethrown. Example: first member fails with a network error,
                    // tryCount goes 1 to 2, second member fails, and its exception is thrown.
                    if(tryCount == 2 || e.getMessage().indexOf("ORA-01017") != -1 )
                    {
                        throw e;
                    }
                }
                if(tryCount == 2){
                    break;
                }
                else
                {
                    ++tryCount;
                }
            }
            // No member rows, or members that returned no connection, end with the original
            // failure rather than a member's.
            if(null == targetConn)
            {
                throw ex;
            }
        }
        logMethodExit("getConnection",targetConn);
        return targetConn;
    }

    @Override
	public String getTargetType()
	{
		return "rac_database";
	}
	
	@Override
    public String getTargetName()
    {
        // Returns the name stored by the last getConnectDesccriptor call on this thread, or null
        // if this thread has made none.
        return m_targetName.get();
    }
	
	   @Override
	    protected Logger getLogger()
	    {
	        return s_log;
	    }
	    
	    @Override
	    protected void logMethodEntry(String methodName, Object... args)
	    {
	        if(s_log.isFineEnabled())
	        {
	            s_log.entering(SSHRacDBTargetConnectionFactory.class.getName(), methodName, args);
	        }
	    }
	    @Override
	    protected void logMethodExit(String methodName, Object returnObj)
	    {
	        if(s_log.isFineEnabled())
	        {
	            s_log.exiting(SSHRacDBTargetConnectionFactory.class.getName(), methodName, returnObj);
	        }
	    }
	    
	    @Override
	    protected void logMethodExit(String methodName)
	    {
	        if(s_log.isFineEnabled())
	        {
	            s_log.exiting(SSHRacDBTargetConnectionFactory.class.getName(), methodName);
	        }
	    }
	    
	    
	/**
	 * Member instances of this cluster type are plain database targets; used as a bind value in
	 * the member query.
	 */
	protected String getMemberTargetType()
	{
		return "oracle_database";
	}

	/**
	 * Returns up to two currently available member instances, excluding those whose machine
	 * matches m_masterInstanceHost when that is set; an empty list is returned when none qualify.
	 */
	private List<InstanceTarget> getInstanceTargetList(Connection reposConn, String racTargetName) throws SQLException
    {
        List<InstanceTarget> instanceList =  new ArrayList<InstanceTarget>();
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        // "current_status = 1" keeps only members listed as up, and "rownum < 3" caps the result
        // at two rows.
        String sql =  "SELECT m.member_target_name, m.member_target_type"
                    + " FROM mgmt_target_properties p, mgmt$rac_memberships m, mgmt_current_availability mca"
                    + " WHERE m.member_target_guid=p.target_guid AND mca.target_guid = m.member_target_guid AND mca.current_status = 1"
                    + " AND p.property_name ='MachineName' AND (? IS NULL OR p.property_value != ?)"
                    + " AND m.member_target_type = ? AND m.composite_target_type = ? AND m.composite_target_name = ?"
                    + " AND rownum < 3";
        try
        {
            // Find other available member instances on different hosts
            pstmt = reposConn.prepareStatement(sql);
            pstmt.setString(1, m_masterInstanceHost);
            pstmt.setString(2, m_masterInstanceHost);
            pstmt.setString(3, getMemberTargetType());
            pstmt.setString(4, getTargetType());
            pstmt.setString(5, racTargetName);
            rset = pstmt.executeQuery();
            while(rset.next())
            {
                String targetName = rset.getString(1);
                String targetType = rset.getString(2);
                InstanceTarget tgt = new InstanceTarget(targetName, targetType);
                instanceList.add(tgt);
            }
        }finally
        {
            // Statement and result set are closed even when the query throws; the repository
            // connection itself stays open for the caller.
            JDBCUtil.close(pstmt, rset);
        }
        return instanceList;
    }

    /**
     * Name and type pair for one member instance, used to pick the factory and target for a retry.
     */
    private static class InstanceTarget
    {
        String targetName;

        String targetType;

        InstanceTarget(String targetName, String targetType)
        {
            this.targetName = targetName;
            this.targetType = targetType;
        }

        public String getTargetName()
        {
            return targetName;
        }

        public String getTargetType()
        {
            return targetType;
        }
    }
}
