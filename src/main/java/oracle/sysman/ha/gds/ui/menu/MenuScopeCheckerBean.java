/*
 * Reports whether the sharding type of a shardspace or shardgroup target is system, user or
 * composite, exposed as boolean flags for menu rendering. The caller sets the target name and
 * type, then reads a flag. The first flag read queries the repository once and caches the result
 * in shardingType, so later changes to name or type do not change the answer. Any other target
 * type, a missing name or type, no matching row, an unknown code or a query error all yield NONE,
 * so every flag reads false.
 */
package oracle.sysman.ha.gds.ui.menu;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

/**
 * Bean exposing the sharding type of a shardspace or shardgroup target for
 * menu rendering.
 */
public class MenuScopeCheckerBean
{
	private static final Logger s_log=Logger.getLogger(MenuScopeCheckerBean.class); 
	
	private String  targetName=null;
	private String  targetType=null;
	private String  shardingType=null;
	
	public MenuScopeCheckerBean()
	{
	}

	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	public String getTargetName()
	{
		return targetName;
	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	public String getTargetType()
	{
		return targetType;
	}

	
	
	/**
	 * Get is system type flag.
	 *
	 * @return true for system type.
	 */
	public boolean getIsShardingTypeSystem()
	{
		if (getShardingType().equals("SYSTEM"))
		{
			return true;
		}
		return false;
	}

	/**
	 * Get is user type flag.
	 *
	 * @return true for user type.
	 */
	public boolean getIsShardingTypeUser()
	{
		if (getShardingType().equals("USER"))
		{
			return true;
		}
		return false;
	}

	/**
	 * Get is composite type flag.
	 *
	 * @return true for composite type.
	 */
	public boolean getIsShardingTypeComposite()
	{
		if (getShardingType().equals("COMPOSITE"))
		{
			return true;
		}
		return false;
	}
	
	
	private String getShardingType()
	{
		if(shardingType!=null)
			return shardingType;
		
		// This is set before any check so every early return and failure path leaves the cached
		// value as NONE rather than null, and the query is not retried.
		shardingType="NONE";
		
		if(targetName==null||targetType==null)
			return shardingType;
		
		String sql=null;
		if(targetType.equals("gds_shardspace"))
			sql=GET_SHARDING_TYPE_FOR_SHARDSPACE;
		else if(targetType.equals("gds_shardgroup"))
			sql=GET_SHARDING_TYPE_FOR_SHARDGROUP;
		else
			return shardingType;
		
		PreparedStatement stmt = null;
	    ResultSet rs = null;
	    OracleConnection repConn=null;
	    try
		{ 
	    	repConn = (OracleConnection) HaGdsUtil.getRepConnection();
	      	stmt = repConn.prepareStatement(sql);
	        stmt.setString(1, targetName);
	        rs = stmt.executeQuery();
	        if (rs.next())
		        {
	        		String sType=rs.getString("SHARDING_TYPE");
	        		// The SHARDING_TYPE column holds a code: 1 maps to SYSTEM, 2 to USER and 3 to
	        		// COMPOSITE; any other code keeps NONE.
	        		if(sType.equals("1"))
	        			shardingType="SYSTEM";
	        		else if(sType.equals("2"))
	        			shardingType="USER";
	        		else if(sType.equals("3"))
	        			shardingType="COMPOSITE";
		        }
	      	}catch(Exception e){
	    	  s_log.warning("getShardingType exception", e);
	      	}finally {
	    	JDBCUtil.close(stmt, rs);
	      	}
		return shardingType;
	}
	
	/**
	 * Both queries bind the target name as their only parameter and join to the GDS view on
	 * cm_target_guid to read its sharding_type.
	 */
	private static String GET_SHARDING_TYPE_FOR_SHARDSPACE =
	        "select gds.sharding_type "
	        + "from db_ha_gds_shardspace_ecm_v ss, db_ha_shard_gds_ecm_v gds "
	        + "where ss.shardspace_target_name=? "
	        + "and ss.cm_target_guid=gds.cm_target_guid";

	private static String GET_SHARDING_TYPE_FOR_SHARDGROUP =
	        "select gds.sharding_type "
	        + "from db_ha_gds_shardgroup_ecm_v sg, db_ha_shard_gds_ecm_v gds "
	        + "where sg.shardgroup_target_name=? "
	        + "and sg.cm_target_guid=gds.cm_target_guid";
}
