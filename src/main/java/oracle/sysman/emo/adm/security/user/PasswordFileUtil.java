/*
 * Answers questions about a database target that bear on password-file handling: whether
 * remote_login_passwordfile is EXCLUSIVE, whether the database is clustered, whether a user is
 * listed in the password file, and which RAC instances or Data Guard members belong with a target.
 * Methods that take an EMConnection query that database's dynamic views directly, while the others
 * get a repository connection from EMSecurityContext and query target, RAC membership and Data
 * Guard views there. Each method prepares one or two statements from the SQL constants, maps rows
 * into RACInstance or DataGaurdTarget beans or a flag, and closes statements and result sets
 * through JDBCUtil in finally. Failures are logged rather than thrown, so callers get false, null,
 * or an empty or partly filled result.
 */
package oracle.sysman.emo.adm.security.user;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Category;

/**
 * This class contains various methods which help to identify RAC/Standalone,
 * thereby its corresponding instances, datagaurd targets.
 *
 */
public class PasswordFileUtil
{
	/**
	 * Shared logger; the methods write caught SQL and lookup failures here instead of rethrowing
	 * them.
	 */
	private static final Category s_log = Category
			.getInstance("emo.adm.security.user.PasswordFileUtil");

	private static final String REMOTE_PASSWORD_FILE_PARAM = "select value from v$parameter where upper(name) = upper('remote_login_passwordfile')";
	
	private static final String CURRENT_INSTANCE_OF_RAC = "SELECT SYS_CONTEXT('USERENV', 'INSTANCE_NAME') AS INSTANCE FROM DUAL";
	
	private static final String IS_USER_PWDFILE_AUTHENTICATED = "SELECT USERNAME FROM V$PWFILE_USERS WHERE USERNAME=?";
	
	private static final String IS_RAC_DATABASE = "SELECT upper(VALUE) FROM V$PARAMETER WHERE NAME = 'cluster_database'";
	
	/**
	 * Finds an oracle_database target by a LIKE pattern on its name and pairs it with its
	 * OracleHome and SID properties; both properties are inner joins, so a target lacking either
	 * yields no row.
	 */
	private static final String INSTANCE_DETAILS = "select tgt.TARGET_NAME,tgt.HOST_NAME, tprop1.property_value as oracle_home, tprop2.property_value as oracle_sid "
												   + "from mgmt_targets tgt, mgmt_target_properties tprop1, mgmt_target_properties tprop2   "
												   + "where tgt.target_guid = tprop1.target_guid "
												   + "and tgt.target_guid = tprop2.target_guid "
												   + "and tprop1.property_name = 'OracleHome' "
												   + "and tprop2.property_name = 'SID' "
												   + "and tgt.target_type='oracle_database' and tgt.target_name like ?";
	
	/**
	 * Same columns as INSTANCE_DETAILS, but for every member of the rac_database named by the
	 * first parameter except the member named by the second.
	 */
	private static final String REST_OF_INSTANCE_DETAILS = "select tgt.TARGET_NAME, tgt.HOST_NAME, tprop1.property_value as oracle_home, tprop2.property_value as oracle_sid "
			                                               +"from mgmt_targets tgt, mgmt_target_properties tprop1, mgmt_target_properties tprop2   "
			                                               +"where tgt.target_guid = tprop1.target_guid "
			                                               +"and tgt.target_guid = tprop2.target_guid "
			                                               +"and tprop1.property_name = 'OracleHome' "
			                                               +"and tprop2.property_name = 'SID' "
			                                               +"and tgt.target_type='oracle_database' "
			                                               +"and tgt.target_name in (select member_target_name from mgmt$rac_memberships   where composite_target_type = 'rac_database' and composite_target_name= ? and member_target_name!= ?)";
	
	private static final String DB_NAME_FROM_INSTANCE = "select composite_target_name from mgmt$rac_memberships   where composite_target_type = 'rac_database' and member_target_name = ?";
	
	/**
	 * Starts from the given target, which must have the PRIMARY role, and returns each Data Guard
	 * entry whose primary unique name is that target's DB_UNIQUE_NAME; the unique name comes back
	 * under the oracle_sid label.
	 */
	private static final String DG_TARGET_DETAILS = "select tgts1.target_name, tgts1.target_type,tgts1.HOST_NAME,dg1.role, tprop1.property_value as oracle_home, dg1.DB_UNIQUE_NAME as oracle_sid "
														     + "from  mgmt_targets tgts, mgmt$ha_dg_target_summary dg,  mgmt$ha_dg_target_summary dg1, mgmt_targets tgts1, mgmt_target_properties tprop1 "
														     + " where tgts.target_guid = dg.target_guid "
														     + " and dg.role='PRIMARY' "
														     + "and dg.DB_UNIQUE_NAME = dg1.PRMY_DB_UNIQUE_NAME "
														     + "and dg1.target_guid = tgts1.target_guid and tgts1.target_guid = tprop1.target_guid "
														     + "and  tprop1.property_name = 'OracleHome' "
														     + "and tgts.target_name =? and tgts.target_type=?";
	
	/**
	 * Reads the DataGuardStatus property of one target, identified by both name and type.
	 */
	private static final String IS_PRIMARY_DG_TARGET = "select props.property_value as dg_status from mgmt_targets tgts, mgmt_target_properties props"
														     +" where tgts.target_guid=props.target_guid"
															 +" and props.property_name='DataGuardStatus'"
															 +" and tgts.target_name = ? and tgts.target_type = ? ";
	
	/**
	 * Function to check for remote_password_param value exclusive or not
	 * @param conn connection 
	 * @return true if exclusive, false if not
	 */
	public static boolean isRemotePasswordFileParamExclusive(EMConnection conn)
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean output = false;
		try
		{
			pstmt = conn.prepareStatement(REMOTE_PASSWORD_FILE_PARAM);
			rs = pstmt.executeQuery();
			if (rs != null)
			{
				if(rs.next())
				{
					// Only a value equal to EXCLUSIVE, ignoring case, gives true; no row leaves
					// false, and a null value throws inside the try, is logged and also gives
					// false.
					output = rs.getString(1).equalsIgnoreCase("EXCLUSIVE");
				}
			}
		}
		catch (Exception e)
		{
			s_log.error("Error while retrieving remote_login_passwordfile parameter", e);
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}
		return output;
	}
	public static final boolean isRACEnvironment(EMConnection conn) 
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean output = false;
		try
		{
			pstmt = conn.prepareStatement(IS_RAC_DATABASE);
			rs = pstmt.executeQuery();
			if (rs != null)
			{
				if(rs.next())
				{
					// cluster_database reads TRUE on a clustered database; any other value or no
					// row leaves the result false.
					output = rs.getString(1).equalsIgnoreCase("TRUE");
				}
			}
		}
		catch (Exception e)
		{
			s_log.error("Error while retrieving cluster_database parameter", e);
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}
		return output;
	}
	
	public static final boolean isRACEnvironment(String target,String type)
	{
		EMSecurityContext.getSecurityContext();
		Connection repos;
		try
		{
			repos = EMSecurityContext.getConnection();
			// The cluster-instance check runs first and the rac_database type is consulted only
			// when it is false; either condition makes the result true.
			return (RacTargetUtil.isClusterInstance(repos, target)) ||  type.equalsIgnoreCase("rac_database");
		}
		catch (Exception e)
		{
			s_log.error("Error while determining weather RAC Environment or not.", e);
		}		
		return false;
	}
	
	public static RACInstance getActiveInstanceNodeInRAC(EMConnection conn,String targetName,String targetType)
	{
		RACInstance instance = new RACInstance();
		PreparedStatement stmt = null;
		ResultSet rs = null;		
		String activetInstanceName = null;
		EMSecurityContext.getSecurityContext();
		Connection repos = null;
		
		try
		{
			repos = EMSecurityContext.getConnection();
		}
		catch (SQLException e)
		{
			s_log.error("Error while getting repos connection", e);
			return instance;
		}
		
		// For any type other than oracle_database, including null, the instance is whichever one
		// serves conn, read through SYS_CONTEXT; for a single-instance target the target name
		// itself is used.
		if(targetType==null || !targetType.equals("oracle_database"))
		{
		try
		{
			stmt = conn.prepareStatement(CURRENT_INSTANCE_OF_RAC);
			rs = stmt.executeQuery();
			if(rs.next())
			{
				activetInstanceName = rs.getString(1);
			}
		}
		
		catch (SQLException e)
		{
			s_log.error(" Exception while retrieving current instance name:", e);
			// Unlike the other failure paths here, this one returns null instead of the empty
			// instance.
			return null;
		}	
		finally
		{
			JDBCUtil.close(stmt, rs);			
		}
		}
		else
		{
			activetInstanceName = targetName;
		}
		
		// The leading wildcard makes the LIKE match target names ending in the instance name, e.g.
		// instance orcl1 gives the pattern %orcl1, which matches both orcl1 and racdb_orcl1.
		activetInstanceName = "%" + activetInstanceName;
					
		try
		{
			stmt = repos.prepareStatement(INSTANCE_DETAILS);
			stmt.setString(1, activetInstanceName);
			rs = stmt.executeQuery();		
			// Only the first matching row is used; with no match the returned instance keeps its
			// unset fields.
			if(rs.next())
			{
								
				instance.setInstanceName(rs.getString(1));
				instance.setHostName(rs.getString(2));
				instance.setOracleHome(rs.getString(3));
				instance.setOracleSID(rs.getString(4));
			}
		}
		catch (SQLException e)
		{
			s_log.error(" Exception while retrieving current instance details:", e);
			return instance;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		
		return instance;
	}
	
	public static List<RACInstance> getRestOfActiveInstanceNodesInRAC(String targetName,String targetType,String activeInstanceName)
	{
		List<RACInstance> instances = new ArrayList<RACInstance>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String dbName = null;
		EMSecurityContext.getSecurityContext();
		Connection repos = null;
		
		// A null or blank instance name becomes a single space, so the exclusion below matches no
		// real instance name and no instance is excluded from the result.
		if(activeInstanceName==null || activeInstanceName.trim().equals(""))
		{
			activeInstanceName = " ";
		}
		try
		{
			repos = EMSecurityContext.getConnection();
		}
		catch (SQLException e)
		{
			s_log.error("Error while getting repos connection", e);
			return instances;
		}
		
		// An instance target is first mapped to its RAC database name; a rac_database target's
		// name already is that name. A null targetType throws here, outside any try.
		if(!targetType.equals("rac_database"))
		{
		try
		{
			stmt = repos.prepareStatement(DB_NAME_FROM_INSTANCE);
			// When no active instance was given, the target name itself is looked up as the member
			// instance.
			stmt.setString(1, " ".equals(activeInstanceName) ? targetName : activeInstanceName);
			rs = stmt.executeQuery();
			if(rs.next())
			{
				dbName = rs.getString(1);
			}
		}
		
		catch (SQLException e)
		{
			s_log.error(" Exception while retrieving db name:", e);
			// This path returns null, whereas the other failures return the list built so far.
			return null;
		}	
		finally
		{
			JDBCUtil.close(stmt, rs);			
		}
		}
		else
		{
			dbName = targetName;
		}
		try
		{
							
			stmt = repos.prepareStatement(REST_OF_INSTANCE_DETAILS);
			stmt.setString(1, dbName);
			// Excludes the active instance so only the other members are listed; the single-space
			// placeholder excludes none.
			stmt.setString(2, activeInstanceName);
			rs = stmt.executeQuery();		
			while(rs.next())
			{
					RACInstance instance = new RACInstance();	
				    instance.setInstanceName(rs.getString(1));
					instance.setHostName(rs.getString(2));
					instance.setOracleHome(rs.getString(3));
					instance.setOracleSID(rs.getString(4));
					instances.add(instance);
			}
		}
		catch (SQLException e)
		{
			s_log.error(" Exception while retrieving current instance details:", e);
			return instances;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		
		return instances;
	}
	
	/**
	 * Returns the RAC database name for an instance target, or the name unchanged for a
	 * rac_database target; gives null when the membership lookup finds no row or fails.
	 */
	public static String getTargetNameForInstance(String targetName,String targetType)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String dbName = null;
		EMSecurityContext.getSecurityContext();
		Connection repos = null;
		
		
		try
		{
			repos = EMSecurityContext.getConnection();
		}
		catch (SQLException e)
		{
			s_log.error("Error while getting repos connection", e);
			return dbName;
		}
		
		if(!targetType.equals("rac_database"))
		{
		try
		{
			stmt = repos.prepareStatement(DB_NAME_FROM_INSTANCE);
			stmt.setString(1, targetName);
			rs = stmt.executeQuery();
			if(rs.next())
			{
				dbName = rs.getString(1);
			}
		}
		
		catch (SQLException e)
		{
			s_log.error(" Exception while retrieving db name:", e);
			return dbName;
		}	
		finally
		{
			JDBCUtil.close(stmt, rs);			
		}
		return dbName;
		}
		else
		{
			dbName = targetName;
			return dbName;
		}		
	}
	
	/**
	 * Returns the Data Guard members tied to the given primary, with role, host and Oracle home; a
	 * target without the PRIMARY role, or a failed lookup, gives an empty list.
	 */
	public static List<DataGaurdTarget> getDataGaurdTargets(String targetName, String targetType)
	{
		List<DataGaurdTarget> targets = new ArrayList<DataGaurdTarget>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		EMSecurityContext.getSecurityContext();
		Connection repos = null;
		try
		{
			repos = EMSecurityContext.getConnection();
		}
		catch (SQLException e)
		{
			s_log.error("Error while getting repos connection", e);
			return targets;
		}
		try
		{
			stmt = repos.prepareStatement(DG_TARGET_DETAILS);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();			
			while( rs.next())
			{
				DataGaurdTarget target  = new DataGaurdTarget();
				// Columns are read by label, so the aliases in DG_TARGET_DETAILS must keep these
				// names.
				target.setTargetName(rs.getString("TARGET_NAME"));
				target.setTargetType(rs.getString("TARGET_TYPE"));
				target.setOracleHome(rs.getString("ORACLE_HOME"));
				target.setOracleSID(rs.getString("ORACLE_SID"));
				target.setRole(rs.getString("ROLE"));
				target.setHostName(rs.getString("HOST_NAME"));
				targets.add(target);
			}
		}
		catch(Exception e)
		{
			s_log.error("Error while retrieving Data Gaurd Target Details :", e);
			return targets;
		}
		
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		
		return targets;		
	}
	
	public static boolean isPrimaryDataGaurdEnvironment(String targetName, String targetType)
	{
		boolean result = false;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		EMSecurityContext.getSecurityContext();
		Connection repos = null;
		try
		{
			repos = EMSecurityContext.getConnection();
		}
		catch (SQLException e)
		{
			s_log.error("Error while getting repos connection", e);
			return result;
		}
		try
		{
			stmt = repos.prepareStatement(IS_PRIMARY_DG_TARGET);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();			
			if( rs.next())
			{
				// True only when the DataGuardStatus value is Primary, ignoring case; a missing
				// property row leaves false.
				result = rs.getString(1).equalsIgnoreCase("Primary");
			}
		}
		catch(Exception e)
		{
			s_log.error("Error while getting Data Gaurd Status :", e);
			return result;
		}
		
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		
		return result;		
	}
	

	/**
	 * Function to check whether given user is present in Password File  
	 * @param conn connection
	 * @param user - user name
	 * @return true if present in Password File, false if not present
	 */
	public static boolean isUserPasswordFileAuthenticated(EMConnection conn,String user)
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
			pstmt = conn.prepareStatement(IS_USER_PWDFILE_AUTHENTICATED);
			// The SQL equality on USERNAME decides the match, so any row returned already passes
			// the case-insensitive comparison below; no row gives false.
			pstmt.setString(1,user);
			rs = pstmt.executeQuery();
			if (rs != null)
			{
				if (rs.next())
				{
					return rs.getString(1).equalsIgnoreCase(user);
				}
			}
		}
		catch (Exception e)
		{
			// Any failure, including a failed prepare, is logged and the method falls through to
			// return false.
			s_log.error("Error while retrieving passwordfile users", e);
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}
		return false;
	}
}
