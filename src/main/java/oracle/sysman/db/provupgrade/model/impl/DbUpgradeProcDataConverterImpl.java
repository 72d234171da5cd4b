/*
 * Fills a provisioning procedure's configuration from its interview parameters:
 * loadProcConfigFromInterviewParams takes the target name, asks getDatabaseFilterData for that
 * database's details from dbprov_upgrade.fetch_si_database_details, and writes the name, platform
 * ARU id and home version into the DATABASE_LIST, SOURCE_DB_PLATFORM and SOURCE_DB_VERSION
 * variables. Query errors are logged and swallowed at the load step, so a failed lookup or an
 * unknown database leaves those variables as they were.
 */
package oracle.sysman.db.provupgrade.model.impl;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.beans.DbModelData;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.api.ProvAppProcConfigDataConverter;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbUpgradeProcDataConverterImpl implements ProvAppProcConfigDataConverter
{

	private Logger m_log = oracle.sysman.emSDK.util.logging.Logger.getLogger(DbUpgradeProcDataConverterImpl.class);
	private static final String DB_FILTER_INFO_QUERY = "{ ? = call dbprov_upgrade.fetch_si_database_details(?)}";

	@Override
	public void loadProcConfigFromInterviewParams(InterviewParams interviewParams, ProcedureConfiguration procedureConfiguration)
	{

		m_log.info("Populate Config Data method entry");

		// Null arguments return silently with nothing written.
		if(null == interviewParams || null == procedureConfiguration)
		{
			return;
		}
		String targetName = (String) interviewParams.get("TARGET_NAME");
		String targetType = (String) interviewParams.get("TARGET_TYPE");

		m_log.info("Target name :" + targetName + " : Target type :" + targetType);

		// The target type is only checked for presence; only the name is used for the lookup.
		if(DbProvCommonUtil.isNullOrEmpty(targetName) || DbProvCommonUtil.isNullOrEmpty(targetType))
		{
			return;
		}

		try
		{
				DbModelData modelData = getDatabaseFilterData(targetName);
				// A null result, meaning no matching row, skips all three writes.
				if(modelData != null)
				{
					// The three writes share one try, so a LockedVariableException on one skips
					// the writes after it; a locked SOURCE_DB_PLATFORM leaves DATABASE_LIST
					// written and SOURCE_DB_VERSION unset.
					try
					{
						DbProvCommonProcedureUtil.setStringValueToDPVariable(procedureConfiguration.getConfigData(), "DATABASE_LIST", modelData.getDatabaseName(), true);
						DbProvCommonProcedureUtil.setStringValueToDPVariable(procedureConfiguration.getConfigData(), "SOURCE_DB_PLATFORM", modelData.getAruId(), true);
						DbProvCommonProcedureUtil.setStringValueToDPVariable(procedureConfiguration.getConfigData(), "SOURCE_DB_VERSION", modelData.getDbHomeVersion(), true);
					}
					catch (LockedVariableException e)
					{
						m_log.severe("Error occured while setting the variable value." + e.getMessage(), e);
					}
				}

		}
		catch (SQLException e)
		{
			// The lookup has already logged and rethrown this error; it is logged again here and
			// not passed to the caller.
			m_log.severe("Error occured while fetching the list of oracle homes. " + e.getMessage(), e);
		}
	}

	/**
	 * Fetches the details of the given single instance database.
	 *
	 * @param databaseName name of the database target
	 * @return the database details, or null if none were found
	 * @throws SQLException
	 */
	public DbModelData getDatabaseFilterData(String databaseName) throws SQLException
	{
		CallableStatement cStmt = null;
		ResultSet rs = null;
		DbModelData dbData = null;
		if(!DbProvCommonUtil.isNullOrEmpty(databaseName))
		{
			try
			{
				EMSecurityContext.getSecurityContext();
				// The connection comes from EMSecurityContext rather than from the caller.
				Connection conn = EMSecurityContext.getConnection();
				cStmt = conn.prepareCall(DB_FILTER_INFO_QUERY);
				// The cursor comes back in out parameter 1 and the database name is bound to
				// parameter 2.
				cStmt.registerOutParameter(1, oracle.jdbc.OracleTypes.CURSOR);
				cStmt.setString(2, databaseName);
				cStmt.execute();
				if(cStmt != null)
				{
					rs = (ResultSet) cStmt.getObject(1);
					if(rs != null)
					{
						// Only the first row is read; any further rows are ignored.
						if(rs.next())
						{
							dbData = new DbModelData();
							dbData.setDatabaseName(rs.getString("db_name"));
							dbData.setAruId(rs.getString("home_aru_platform_id"));
							dbData.setAruName(rs.getString("home_aru_platform_name"));
							dbData.setDbHomeVersion(rs.getString("home_version"));
							dbData.setHostName(rs.getString("host_name"));
							m_log.fine("getDatabaseFilterData=>Db name is: " + dbData.getDatabaseName());
							m_log.fine("getDatabaseFilterData=>host name is: " + dbData.getHostName());
							m_log.fine("getDatabaseFilterData=>aru name is: " + dbData.getAruName());
							m_log.fine("getDatabaseFilterData=>aru id is: " + dbData.getAruId());
							m_log.fine("getDatabaseFilterData=>version is: " + dbData.getDbHomeVersion());
						}

					}
				}

			}
			catch (SQLException e)
			{
				// Logged and rethrown so the caller sees the failure; the finally block closes the
				// statement and cursor either way.
				m_log.severe("Error occured while fetching the list of oracle homes. " + e.getMessage(), e);
				throw e;
			}
			finally
			{
				JDBCUtil.close(cStmt, rs);
			}

		}

		return dbData;

	}
}
