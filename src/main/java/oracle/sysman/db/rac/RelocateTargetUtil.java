package oracle.sysman.db.rac;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;

public class RelocateTargetUtil 

{
	private static final String sourceClass = RelocateTargetUtil.class.getName();

	private static Logger m_logger = Logger.getLogger(sourceClass);

	public static final String WEEK_INTERVAL = "INTERVAL '7' DAY";
	public static final String SUPPORTED_DB_VERSION = "11.2.0.0.0";
	
	/**
	 * Gives number of reconfiguration activities for given database.
	 * @param conn
	 * @param name database name
	 * @param type target type
	 * @return count of the reconfig activities, 0 on error
	 */
	public static int getReconfigActivityCountForDatabase(EMConnection conn, String  name, String  type)
	{
		int count = 0;
		
		String runningJobSql = "(select count(distinct Job.job_id) "
									+ " from gc$jobs_sys Job, gc$job_parameters jparam where "
									+ " jparam.job_id=Job.job_id and Job.job_type='EventBasedProcessing' and "
									+ " jparam.parameter_name='parentTargetName' "
									+ " and jparam.scalar_value= ? "
									+ ")" ;
		
		//if system property is not set disable the check of running jobs
		if (!RacConstants.RECONFIG_PROCESSING_ENABLE)
		{
			runningJobSql = "";
		}		
		
		String sql = "select sum(" + runningJobSql
					+ " + (select count(1) from mgmt_config_activities where target_guid in "
						+ "(select member_target_guid from mgmt$rac_memberships where composite_target_name= ? "
							+ " and composite_target_type= ? ) "
					+ "))   AS count FROM DUAL";
		
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try 
		{
			stmt = conn.prepareStatement(sql); 
			int idx = 1;
			//the running job placeholder is only present when the check is enabled
			if (RacConstants.RECONFIG_PROCESSING_ENABLE)
				stmt.setString(idx++, name);
			stmt.setString(idx++, name);
			stmt.setString(idx, type);
			rs = stmt.executeQuery();

			while (rs.next()) 
			{
				count = rs.getInt(1);
			}
		} 
		catch (Throwable e) 
		{
			return count;
		} 
		finally 
		{
			JDBCUtil.close(stmt, rs);
			
		}
		return count;
	}


	public static int getReconfigActivityCountForDatabase(PageInfo pageInfo, String  name, String  type)
	{
		EMConnection conn =  ClusterUtil.getRepConnection(pageInfo);
		return getReconfigActivityCountForDatabase(conn, name, type);
	}
	
	/**
	 * Get the count of cluster reconfig activities: running event based jobs
	 * + config activities + add node violations of the cluster.
	 * @param pageInfo
	 * @param clsName cluster name
	 * @return count of the reconfig activites
	 */
	public static int getReconfigActivityCountForCluster(PageInfo pageInfo, String  clsName)
	{
		if(m_logger.isFinerEnabled()) m_logger.entering(sourceClass, "getReconfigActivityCountForCluster", new Object[]{clsName});
		
		int count = 0;
		String runningJobSql = "(select count(distinct Job.job_id) from gc$jobs_sys Job, gc$job_parameters jpact, gc$job_parameters jpcls "
				+ " where jpcls.parameter_name = 'clusterName' and jpcls.scalar_value = ? "
				+ " and jpact.job_id = jpcls.job_id  and jpact.job_id = Job.job_id and Job.job_type='EventBasedProcessing' "
				+ " and (jpact.parameter_name, jpact.scalar_value) in  ("		
													+ " ('action','add'),"
													+ "('action','relocate')," 
													+ " ('action','modify'),"
													+ "('action','config')"
													+ "))";
		
		if (!RacConstants.RECONFIG_PROCESSING_ENABLE)
			runningJobSql = "";		
		
		//Cluster config activities also includes database relocation activities which are
		//initiated on member node. 
		String sql = "select sum(" + runningJobSql 
				+" + (select count(1) from mgmt_config_activities where cluster_name= ? )" 
				+ " + (select count(1) from mgmt_current_violation where policy_guid = hextoraw('2B3903B93E8D6BC74BD3E41815A6CEAF') and " 
						+ "target_guid =(select target_guid from mgmt_targets where target_name= ? and target_type='cluster') " 
							+ "and key_value like 'add_node_alert_%')" 
				+ ")  as count from dual";
		
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try 
		{
			if(pageInfo != null)
			{
				conn = ClusterUtil.getRepConnection(pageInfo);
			}
			else
			{
				conn = EMSecurityContext.getConnection();
			}
			
			stmt = conn.prepareStatement(sql); 
			int idx = 1;
			//the running job placeholder is only present when the check is enabled
			if (RacConstants.RECONFIG_PROCESSING_ENABLE)
				stmt.setString(idx++, clsName);
			stmt.setString(idx++, clsName);
			stmt.setString(idx, clsName);

			rs = stmt.executeQuery();

			while (rs.next()) 
			{
				count = rs.getInt(1);
			}
		} 

		catch (SQLException e ) 
		{
	        m_logger.warning("SQLException in getting getReconfigActivityCountForCluster" +  clsName + e.getMessage(), new Object[0]);
		} 
		catch (Exception e ) 
		{
	        m_logger.warning("Exception in getting getReconfigActivityCountForCluster" +  clsName + e.getMessage(), new Object[0]);
		} 
		
		finally 
		{
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(conn);
		}
		
		if(m_logger.isFinerEnabled()) m_logger.exiting(sourceClass, "getReconfigActivityCountForCluster", new Object[]{count});
		
		return count;
	}
	
	/** 
	 * Gives number of relocation operations happened within 7days for a given instance
	 * @param pageInfo
	 * @param targetName
	 * @param targetType
	 * @return count of the relocations, 0 on error
	 */
	public static int getReconfigHistoryCountForInstance(PageInfo pageInfo, String targetName, String targetType)
	{
	
		int count = 0;
		
		String sql = "SELECT count(1)  FROM  mgmt_config_activities WHERE target_guid = (SELECT target_guid FROM mgmt_targets "
				+ " WHERE target_name= ? AND target_type= ? ) and config_type='relocate' AND occurence_time > "
				+ "(SYSTIMESTAMP-" + RelocateTargetUtil.WEEK_INTERVAL +")" ; 

		
		OracleConnection conn = ClusterUtil.getRepConnection(pageInfo);
	
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try 
		{
			stmt = conn.prepareStatement(sql); 
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();

			while (rs.next()) 
			{
				count = rs.getInt(1);
			}
		} 
		catch (SQLException e) 
		{
			return count;
		} 
		finally 
		{
			JDBCUtil.close(stmt, rs);
			
		}
		return count;
	}
	
	
	/**
	 * Checks whether an event based job exists for the database named by the
	 * part of the search token before the first ':'.
	 * @param pageInfo
	 * @param searchToken
	 * @return true if at least one such job exists
	 */
	public static boolean isRelocationJobExist(PageInfo pageInfo, String  searchToken)
	{
		int count = 0;
		
		//if system property is not set disable the check of running jobs
		if (!RacConstants.RECONFIG_PROCESSING_ENABLE)
			return false;

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try 
		{
			String dbName = searchToken.split(":")[0];
			String sql = "(select count(distinct Job.job_id) "
									+ " from gc$jobs_sys Job, gc$job_parameters jparam where "
									+ " jparam.job_id=Job.job_id and Job.job_type='EventBasedProcessing' and "
									+ " jparam.parameter_name='parentTargetName' "
									+ " and jparam.scalar_value= ? "
									+ ")" ;
			
			
			OracleConnection conn = ClusterUtil.getRepConnection(pageInfo);
			stmt = conn.prepareStatement(sql); 
			stmt.setString(1, dbName);
			
			rs = stmt.executeQuery();

			while (rs.next()) 
			{
				count = rs.getInt(1);
			}
		} 
		catch (Throwable e) 
		{
			m_logger.warning("Exception in isRelocationJobExist " + searchToken + " " + e.getMessage(), new Object[0]);
		} 
		finally 
		{
			JDBCUtil.close(stmt, rs);
			
		}


		return count>0;
	}

	public static String getDateAsTimeStringe(Date date)
	{
		SimpleDateFormat  format = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}
	
	public static Date getTimeStringAsDate(String timeStr)
	{
		Date date = null;
		
		SimpleDateFormat  format = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		try 
		{
			date = format.parse(timeStr);
		} catch (ParseException e) 
		{
			
			e.printStackTrace();
		}
		
		if(date == null) date = new Date();
		
		return date;
	}
	
}
