/*
 * Applies workload initialization parameters to a pluggable database in a destination container,
 * then closes and reopens it on all instances. execute resolves the destination container and PDB
 * targets from the DEST_ variables. alterPdbInitParams parses INIT_PARAMS, copies DB_CRED_GUID
 * into DBCRED, drops the storage limit when the PDB already uses more, and passes the map and one
 * PDB connection to alterInitParamsForPdb. That method runs each change in its own try so one
 * failure does not stop the others, and checks values taken straight from the map with
 * toParameterValue before putting them into SQL text.
 */
package oracle.sysman.db.provisioning.model.pdb.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class PDBSetInitParamsForRelocate extends PdbAbstractComputeStep
{

	private TargetInstance m_targetCDBInstance = null;

	private TargetInstance m_targetPDBInstance = null;

	/**
	 * Inputs equal to this, ignoring case, become null in the parameter map.
	 */
	private static final String NULL = "null";

	private static final Logger s_logger = Logger.getLogger(PDBSetInitParamsForRelocate.class);

	@Override
	public Object execute() throws ProcedureException
	{
		fetchDbDetails();
		alterPdbInitParams();
		return null;
	}

	private void alterPdbInitParams() throws ProcedureException
	{

		Connection targetPdbConn = null;
		try
		{
			List initParamList = getVariableValueAsList("INIT_PARAMS");
			HashMap<String, String> initParamMap = convertInitListToMap(initParamList);
			String dbCred = getVariableValueAsString("DB_CRED_GUID");
			setVariableValue("DBCRED", dbCred);

			targetPdbConn = super.getTargetPdbConnection(m_targetPDBInstance.getName());

			// *.storage is compared as a number with the PDB size in GB, so it is read in GB here.
			String maxStorage = initParamMap.get("*.storage");
			// Fetch the pdb total size
			if (!DbProvCommonUtil.isNullOrEmpty(maxStorage))
			{
				Double pdbTotalSize = null;
				if (targetPdbConn != null)
				{
					pdbTotalSize = DbProvCommonUtil.fetchPdbTotalSizeInGB(targetPdbConn);
				}
				writeDebugMsgToJobLog("PDB's Total Size:" + pdbTotalSize + "GB\n");

				// Example: a PDB of 12.5 GB with *.storage=10 loses the entry, so
				// alterInitParamsForPdb resets MAXSIZE to UNLIMITED; with 20 the entry stays. If
				// no size was fetched the entry also stays, and a non-numeric value throws
				// NumberFormatException into the general catch below.
				if (pdbTotalSize != null && pdbTotalSize > Double.parseDouble(maxStorage))
				{
					initParamMap.remove("*.storage");
					writeDebugMsgToJobLog("The storage value specified in the new workload is less than the PDB's actual storage size. \n "
							+ "So, PDB's storage parameter will not be set as the value specified in the workload.");
				}
			}

			alterInitParamsForPdb(initParamMap, targetPdbConn);
			writeDebugMsgToJobLog("\n Altered the Initialization Parameters of the Pluggable Database.");
		}
		catch (SQLException e)
		{
			s_logger.severe("Unable to alter initialization parameters for pdb", e);
			logError("Unable to alter initialization parameters for pdb." + e.getMessage());
		}
		catch (LockedVariableException e)
		{
			s_logger.severe("Locked Variable Exception occured while trying to set variable in DP:", e);
			logError("Locked Variable Exception occured while trying to set variable in DP:." + e.getMessage());
		}
		catch (Exception e)
		{
			s_logger.severe("Unable to alter initialization parameters for pdb:", e);
			logError("Unable to alter initialization parameters for pdb:." + e.getMessage());
		}
		finally
		{
			// alterInitParamsForPdb closes this connection too; this close covers failures before
			// that call is reached.
			JDBCUtil.close(targetPdbConn);
		}

	}

	private void fetchDbDetails() throws ProcedureException
	{
		String cdbTargetName = getVariableValueAsString("DEST_CDB_TARGET_NAME");
		String cdbTargetType = getVariableValueAsString("DEST_CDB_TARGET_TYPE");
		// The PDB target name is the container target name, an underscore and the upper-cased PDB
		// name: cdb1 and sales give cdb1_SALES.
		String pdbTargetName = cdbTargetName + "_" + getVariableValueAsString("DEST_PDB_NAME").toUpperCase(Locale.ROOT);

		try
		{

			m_targetCDBInstance = TargetManager.getInstance().getTargetInstance(cdbTargetName, cdbTargetType);
			m_targetPDBInstance = TargetManager.getInstance().getTargetInstance(pdbTargetName, "oracle_pdb");

		}
		catch (TargetException e)
		{
			s_logger.severe("Exception occured while fetching target data. " + e.getMessage(), e);
			logError("Unable to fetch target data from repository. " + e.getMessage());

		}

	}

	/**
	 * Each entry is split at equals signs; the first piece is the name and the second, trimmed,
	 * the value, with a missing value or null in any case stored as null. For example
	 * "*.cpu_count= 4" maps to 4 and "*.memory=null" to null; a repeated name keeps its last
	 * value.
	 */
	private HashMap<String, String> convertInitListToMap(List<String> paramList)
	{
		String param = null;
		String[] strTokens = null;
		String name = null;
		String value = null;

		HashMap<String, String> initParamMap = new HashMap();

		//Initialize the map with size = size of list
		initParamMap = new HashMap(paramList.size());
		Iterator<String> i1 = paramList.iterator();

		while (i1.hasNext())
		{
			param = (String) i1.next();
			strTokens = param.split("=");
			if (strTokens.length > 0)
			{
				name = strTokens[0];
				value = null;
				if (strTokens.length > 1)
				{
					value = strTokens[1];
					if (value != null)
					{
						value = value.trim();
					}
					// If using string literal "null" in the initialization value in input, we should actually use null to represent it
					if (NULL.equalsIgnoreCase(value))
					{
						value = null;
					}
				}
				initParamMap.put(name, value);
			}
		}
		return initParamMap;
	}

	/**
	 * Applies each parameter on pdbConn and then closes pdbConn in the outer finally whatever
	 * happens, so callers must not reuse it. open_cursors, cursor_sharing, sessions and storage
	 * are always attempted, while memory and cpu_count are skipped when absent. Each change
	 * catches its own SQLException, logs it and moves on.
	 */
	public void alterInitParamsForPdb(HashMap<String, String> initParamMap, Connection pdbConn) throws SQLException
	{
		PreparedStatement ps = null;

		try
		{
			String openCursors = initParamMap.get("*.open_cursors");
			String cursorSharing = initParamMap.get("*.cursor_sharing");
			String sessions = initParamMap.get("*.sessions");
			String memory = initParamMap.get("*.memory");
			String cpuCount = initParamMap.get("*.cpu_count");

			Double sgaMemory = 0.0;
			Double pgaMemory = 0.0;

			String alterSql = null;
			String maxSize = null;

			writeDebugMsgToJobLog("\n Altering the initialization parameters of the Pluggable database.");

			//Altering open cursors parameter
			try
			{
				maxSize = initParamMap.get("*.storage");
				// toParameterValue throws SQLException for a missing or malformed value, so an
				// absent key lands in this catch and the parameter is skipped.
				alterSql = "alter system set open_cursors=" + toParameterValue(openCursors);
				ps = pdbConn.prepareStatement(alterSql);
				ps.execute();

				writeDebugMsgToJobLog("\n Parameter open_cursors set to " + initParamMap.get("*.open_cursors"));
			}
			catch (SQLException e)
			{
				writeDebugMsgToJobLog("\n Unable to alter open_cursors parameter  for pdb " + e.getMessage());
				s_logger.severe("Unable to alter open_cursors for pdb", e);
			}
			finally
			{
				// Each step closes its statement in its own finally before ps is reassigned.
				JDBCUtil.close(ps);
			}
			//Altering cursor sharing parameter
			try
			{
				alterSql = "alter system set cursor_sharing=" + toParameterValue(cursorSharing);
				ps = pdbConn.prepareStatement(alterSql);
				ps.execute();
				writeDebugMsgToJobLog("\n Parameter cursor_sharing set to " + initParamMap.get("*.cursor_sharing"));
			}
			catch (SQLException e)
			{
				writeDebugMsgToJobLog("\n Unable to alter cursor_sharing parameter for pdb " + e.getMessage());
				s_logger.severe("Unable to alter  cursor_sharing parameter for pdb", e);
			}
			finally
			{
				JDBCUtil.close(ps);
			}

			//Altering sessions parameter
			try
			{
				alterSql = "alter system set sessions=" + toParameterValue(sessions);
				ps = pdbConn.prepareStatement(alterSql);
				ps.execute();

				writeDebugMsgToJobLog("\n Parameter sessions set to " + initParamMap.get("*.sessions"));
			}
			catch (SQLException e)
			{
				writeDebugMsgToJobLog("\n Unable to alter sessions for pdb " + e.getMessage());
				s_logger.severe("Unable to alter  sessions for pdb", e);
			}
			finally
			{
				JDBCUtil.close(ps);
			}
			//Altering the memory(sga and pga) parameter
			if (!DbProvCommonUtil.isNullOrEmpty(memory))
			{
				ResultSet rs = null;
				Double pgaLimit = 0.0;
				try
				{
					//Fetching the pga_aggregate_limit parameter value
					writeDebugMsgToJobLog("\n Fetching pga_aggregate_limit parameter value for the PDB.");
					String sql = "select value from v$parameter where name='pga_aggregate_limit' ";
					ps = pdbConn.prepareStatement(sql);
					ps.clearParameters();
					rs = ps.executeQuery();

					while (rs.next())
					{
						String str = rs.getString(1);
						if (!DbProvCommonUtil.isNullOrEmpty(str))
						{//50% of pga_aggregate_limit in MB
							// Bytes to MB, then 50%: 2147483648 bytes is 2048 MB, giving 1024. If
							// several rows come back the last non-empty one wins.
							pgaLimit = (((Double.parseDouble(str)) / (1024.0)) / (1024.0)) * (50.0) / (100.0);
						}

					}

				}
				catch (SQLException e)
				{
					// On failure pgaLimit stays 0.0, so the PGA step below is skipped unless its
					// target rounds to 0 MB.
					writeDebugMsgToJobLog("\n Unable to fetch pga_aggregate_limit initialization parameters for pdb " + e.getMessage());

				}
				finally
				{
					JDBCUtil.close(ps, rs);
				}
				//Setting SGA_TARGET parameter
				try
				{
					//getting SGA_TARGET memory (75% of lower memory value specified in the input)
					sgaMemory = ((Double.parseDouble(memory) * (1024)) * (75)) / (100);

					alterSql = "alter system set sga_target=" + Math.round(sgaMemory) + "M scope=spfile";
					ps = pdbConn.prepareStatement(alterSql);
					ps.execute();
					writeDebugMsgToJobLog("\n Parameter sga_target set to " + Math.round(sgaMemory) + "M");
				}
				catch (SQLException e)
				{
					writeDebugMsgToJobLog("\n Unable to alter  sga_target initialization parameters for pdb " + e.getMessage());
					s_logger.severe("Unable to alter  sga_target initialization parameters for pdb", e);
				}
				catch (NumberFormatException e)
				{
					writeDebugMsgToJobLog("\n Unable to alter  sga_target initialization parameters for pdb " + e.getMessage());
					s_logger.severe("Unable to alter  sga_target initialization parameters for pdb", e);
					// A null sgaMemory marks an unparsable *.memory; the check below tests it
					// first so the value is not parsed again and thrown out of the method.
					sgaMemory = null;
				}
				finally
				{
					JDBCUtil.close(ps);
				}
				//setting pga_aggregate_target(25% of lower memory specified in the input) if pgaLimit >= 25% of lower memory value specified in the input
				if (sgaMemory != null && Math.round(pgaLimit) >= Math.round((Double.parseDouble(memory) * (1024)) * (25) / (100)))
				{
					try
					{
						//getting PGA_target memory (25% of lower memory value specified in the input)
						pgaMemory = ((Double.parseDouble(memory) * (1024)) * (25)) / (100);
						alterSql = "alter system set pga_aggregate_target=" + Math.round(pgaMemory) + "M scope=both";// pga_aggregate_target can be altered dynamically
						ps = pdbConn.prepareStatement(alterSql);
						ps.execute();
						JDBCUtil.close(ps);
						writeDebugMsgToJobLog("\n Parameter pga_aggregate_target set to " + Math.round(pgaMemory) + "M");
					}
					catch (SQLException e)
					{
						writeDebugMsgToJobLog("\n Unable to alter  pga_aggregate_target initialization parameters for pdb " + e.getMessage());
						s_logger.severe("Unable to alter pga_aggregate_target initialization parameters for pdb", e);
					}
					finally
					{
						JDBCUtil.close(ps);
					}
				}
				else
				{
					writeDebugMsgToJobLog("\n Unable to set parameter pga_aggregate_target initialization parameters   pga_aggregate_target "
							+ " can not be more than  50% of the pga_aggregate_limit  for pdb " + pgaLimit);

				}

			}
			//Altering the cpuCount parameter
			if (!DbProvCommonUtil.isNullOrEmpty(cpuCount))
			{
				try
				{
					alterSql = "alter system set cpu_count=" + toParameterValue(cpuCount);
					ps = pdbConn.prepareStatement(alterSql);
					ps.execute();

					writeDebugMsgToJobLog("\n Parameter cpu_count set to " + cpuCount);
				}
				catch (SQLException e)
				{
					writeDebugMsgToJobLog("\n Unable to alter cpu_count  initialization parameters for pdb " + e.getMessage());
					s_logger.severe("Unable to alter  cpu_count initialization parameters for pdb", e);
				}
				finally
				{
					JDBCUtil.close(ps);
				}

			}
			//Altering the storage parameter
			if (DbProvCommonUtil.isNullOrEmpty(maxSize))
			{
				maxSize = "UNLIMITED";
			}
			try
			{
				alterSql = "ALTER PLUGGABLE DATABASE STORAGE(MAXSIZE " + toParameterValue(maxSize) + ")";
				ps = pdbConn.prepareStatement(alterSql);
				ps.execute();

				writeDebugMsgToJobLog("\n Parameter storage set to " + maxSize);
			}
			catch (SQLException e)
			{
				writeDebugMsgToJobLog("\n Unable to alter storage size for pdb " + e.getMessage());
				s_logger.severe("Unable to alter storage size for pdb", e);
			}
			finally
			{
				JDBCUtil.close(ps);
			}
			//Close and reopen the pluggable database on all instances
			try
			{
				// Closing and reopening applies the spfile-scoped sga_target; instances=all covers
				// every instance of a cluster database, and if the close fails the open is not
				// tried.
				alterSql = "alter pluggable database close immediate instances=all";
				ps = pdbConn.prepareStatement(alterSql);
				ps.execute();
				JDBCUtil.close(ps);
				writeDebugMsgToJobLog("\n pluggable database closed\n");
				alterSql = "alter pluggable database open instances=all services=all";
				ps = pdbConn.prepareStatement(alterSql);
				ps.execute();
				writeDebugMsgToJobLog("\n pluggable database opened");
			}
			catch (SQLException e)
			{
				writeDebugMsgToJobLog("\n Error during close/open pluggable database operation" + e.getMessage());
				s_logger.severe("Error during close/open pluggable database operation", e);
			}
			finally
			{
				JDBCUtil.close(ps);
			}
		}
		finally
		{
			// Closes the caller's connection as well, on success or failure.
			JDBCUtil.close(pdbConn, ps);
		}
	}

	/**
	 * Values are spliced into SQL text, so only letters, digits, underscore and dot are accepted,
	 * at least one of them: 300, EXACT, 10.5 and UNLIMITED pass, while null, an empty string, -1,
	 * or anything with spaces or quotes throws SQLException.
	 */
	private static String toParameterValue(String value) throws SQLException
	{
		if (value == null || !value.matches("[A-Za-z0-9_.]+"))
		{
			throw new SQLException("Invalid initialization parameter value: " + value);
		}
		return value;
	}

}
