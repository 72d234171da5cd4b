package oracle.sysman.emo.util.pdbrefresh.relocate;

import static oracle.sysman.emo.util.pdbrefresh.relocate.PDBRelocateConstants.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;

/**
 * This class implements the deployment procedure step that cleans up after a PDB relocation.
 * It reverts changes made to the source and destination CDBs and hosts at runtime to aid the relocate procedure.
 */
public class PDBRelocateCleanup extends DBConfigDpFunction
{
	protected ExecutionContext m_ctx = null;
	private Map<String, Object> m_inputParams = null;

	private static final Logger s_log = Logger.getLogger(PDBRelocateCleanup.class);

	// An Oracle nonquoted identifier, or a quoted identifier without embedded quotes.
	private static final String SQL_NAME_PART = "(?:[A-Za-z][A-Za-z0-9_$#]*|\"[^\"\\u0000]+\")";
	private static final Pattern SQL_NAME = Pattern.compile(SQL_NAME_PART);
	private static final Pattern DB_LINK_NAME_PATTERN = Pattern.compile(
			SQL_NAME_PART + "(?:\\." + SQL_NAME_PART + ")*(?:@" + SQL_NAME_PART + ")?");

	private static String checkSqlName(String name, Pattern pattern)
	{
		if (name == null || !pattern.matcher(name).matches())
		{
			throw new IllegalArgumentException("Invalid name: " + name);
		}
		return name;
	}
	
	@Override
	public Object execute(ExecutionContext executionContext,
						  Object[] object) throws ProcedureException
	{
		m_ctx = executionContext;
		ExecutionData data = m_ctx.getExecutionData();
		if (data == null) 
		{
			return null;
		}
		
		m_inputParams = fetchInputParams(data);
		
		// Populates the credential info for source CDB, source host, destination CDB and destination host.
		populateCredInfo();
		
		// Change the mode of the relocated PDB on destination CDB to
		// what it was at source.
		changePdbState();
		
		String relocateType = (String)m_inputParams.get(RELOCATE_TYPE);
		if (RELOCATE_TYPE_DBLINK.equals(relocateType))
		{
			String availability = (String)m_inputParams.get(AVAILABILITY);
			if (AVAILABILITY_NORMAL.equals(availability))
			{
				// Remove source PDB target from EM.
				removeSourcePdbTarget();
			}

			// Drop user in source CDB.
			String dbLinkUser = (String)m_inputParams.get(DB_LINK_USER);
			if (!isNullOrEmpty(dbLinkUser))
			{
				dropDbUser(dbLinkUser);
			
				String dbLinkName = (String)m_inputParams.get(DB_LINK_NAME);
				// Drop the DB link in destination CDB.
				dropDbLink(dbLinkName);
			}
		}
		else
		{
			if (RELOCATE_TYPE_PLUG.equals(relocateType))
			{
				// Unplug-plug approach uses source PDB.
				// Remove source PDB target from EM.
				removeSourcePdbTarget();
			}
			
			// Clean up temporary work directory on source host.
			String[] srcPath = new String[1];
			srcPath[0] = (String)m_inputParams.get(SRC_WORK_DIR);
			ConfigUtil.deleteRemoteHostDirectory((String)m_inputParams.get(SRC_HOST_NAME), 
												 "host",
												 (EMCredentialReference)m_inputParams.get(SRC_HOST_CRED_REF),
												 srcPath);
			
			// Clean up temporary work directory on destination host.
			String[] destPath = new String[1];
			destPath[0] = (String)m_inputParams.get(DEST_WORK_DIR);
			ConfigUtil.deleteRemoteHostDirectory((String)m_inputParams.get(DEST_HOST_NAME), 
					 "host",
					 (EMCredentialReference)m_inputParams.get(DEST_HOST_CRED_REF),
					 destPath);
		}
		
		// Clean up temporary work directory on destination host.
		String[] destTempPath = new String[1];
		destTempPath[0] = (String)m_inputParams.get(DEST_TEMP_WORK_DIR);
		ConfigUtil.deleteRemoteHostDirectory((String)m_inputParams.get(DEST_HOST_NAME), 
				 "host",
				 (EMCredentialReference)m_inputParams.get(DEST_HOST_CRED_REF),
				 destTempPath);

		return null;
	}

	/**
	 * Deletes the source PDB target metadata properties and remove the target from EM.
	 * 
	 * @throws ProcedureException
	 */
	private void removeSourcePdbTarget() throws ProcedureException
	{
		ManageableEntity pdbMangeableEntity = new ManageableEntity("oracle_pdb", (String)m_inputParams.get(SRC_PDB_TARGET_NAME));
		String entityGuid = null;
		String srcPdbTargetGuid = null;

		TestMasterManager tmPropManager = null;
		
		// Delete the target properties first
		try {
				//Fetching the source PDB target GUID.
				srcPdbTargetGuid = DLMCommonUtil.fetchTargetGUID(m_ctx.getContextConnection(),
						(String)m_inputParams.get(SRC_PDB_TARGET_NAME), 
						"oracle_pdb");
				
				// Fetch the entity GUID of the PDB, required to delete its properties.
				entityGuid = EntityManager.instance().getEntityGuid(m_ctx.getContextConnection(), 
						pdbMangeableEntity);
				
				// Initializing the connection to property table
				tmPropManager = new TestMasterManager(m_ctx.getContextConnection());
				
				writeDebugMsgToJobLog(m_ctx, LINE_START +
						"About to remove source PDB target " + 
						(String)m_inputParams.get(SRC_PDB_TARGET_NAME) + LINE_END);
				
				// Deleting the target properties for the source PDB.
				if (null != tmPropManager)
				{
					tmPropManager.deleteTargetProperties(entityGuid);
					writeDebugMsgToJobLog(m_ctx, "Metadata properties of the source Pluggable Database target deleted successfully.\n");
				}
		} catch(SQLException e) {
			// In case there was any error getting the target GUID.
			writeDebugMsgToJobLog(m_ctx, "Error getting the entity GUID.");
		} catch(EntityException e) {
			// The target does not exist.
			writeDebugMsgToJobLog(m_ctx, "Target does not exist.");
	    } catch(Exception e) {
	    	// In case there was any other exception
	    	writeDebugMsgToJobLog(m_ctx, "Exception while getting source PDB target GUID.");
	    }
		
		// Remove the pluggable database target from EM.
		try
		{
			EntityManager.instance().deleteEntity(m_ctx.getContextConnection(), 
					pdbMangeableEntity, false);
			
			writeDebugMsgToJobLog(m_ctx, "Source PDB target removed from EM successfully.");
		}
		catch (InsufficientPrivilegesException e)
		{
			String errorMsg = "Insufficient privileges for removing source PDB target.";
			s_log.severe(errorMsg, e);
			writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
			throw new ProcedureException(errorMsg, e);
		}
		catch (InvalidEntityException e)
		{
			String errorMsg = "Invalid source PDB target entity.";
			s_log.severe(errorMsg, e);
			writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
			throw new ProcedureException(errorMsg, e);
		}
		catch (EntityException e)
		{
			String errorMsg = "Error while deleting source PDB target.";
			s_log.severe(errorMsg, e);
			writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
			throw new ProcedureException(errorMsg, e);
		}
		catch (SQLException e)
		{
			String errorMsg = "Error while deleting source PDB target.";
			s_log.severe(errorMsg, e);
			writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
			throw new ProcedureException(errorMsg, e);
		}
	}

	/**
	 * After relocate, changes the state of PDB at destination CDB to
	 * whatever was the state at source.
	 * 
	 * @throws ProcedureException
	 */
	private void changePdbState() throws ProcedureException
	{
		writeToJobLog(m_ctx, LINE_START +
				"Checking the mode of relocated PDB" + LINE_END,
				false);
		
		Connection destCdbConn = null;
		
		String destCdbTargetName = (String)m_inputParams.get(DEST_CDB_TARGET_NAME);
		String destCdbTargetType = (String)m_inputParams.get(DEST_CDB_TARGET_TYPE);
		EMCredentialReference destCdbCredRef = (EMCredentialReference)m_inputParams.get(DEST_CDB_CRED_REF);
		String pdbName = (String)m_inputParams.get(DEST_PDB_NAME);
		
		String originalMode = (String)m_inputParams.get(SRC_PDB_MODE);
		boolean isRac = "rac_database".equals(destCdbTargetType);
		
		// Establishing a connection to destination CDB container
		// to change the mode of the relocated PDB.
		try
		{
			destCdbConn = DBConnectionUtil.getConnection(destCdbTargetName, 
					destCdbTargetType, destCdbCredRef.getCredential(),
					m_ctx.getContextConnection());
			
			PDBConfigUtil.alterPdbMode(destCdbConn, pdbName, originalMode, isRac);
		}
		catch (SQLException e)
		{
			String errorMsg = "Error while changing the mode of relocated PDB to "
					+ originalMode;
			s_log.severe(errorMsg, e);
			writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
			throw new ProcedureException(errorMsg, e);
		}
		catch (Exception e)
		{
			String errorMsg = "Error while changing the mode of relocated PDB to "
					+ originalMode;
			s_log.severe(errorMsg, e);
			writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
			throw new ProcedureException(errorMsg, e);
		}
		finally
		{
			JDBCUtil.close(destCdbConn);
		}
	}

	
	/**
	 * Drops the user in source CDB container.
	 * 
	 * @param dbLinkUser The user name
	 * @throws ProcedureException
	 */
	private void dropDbUser(String dbLinkUser) throws ProcedureException
	{
		writeToJobLog(m_ctx, LINE_START +
				"Dropping user in source CDB" + LINE_END,
				false);
		
		String dropUserSql = "DROP USER " + dbLinkUser + " CASCADE";
		Connection srcCdbConn = null;
		PreparedStatement pStmt = null;
		EMCredentialReference srcCredRef = (EMCredentialReference)m_inputParams.get(SRC_CDB_CRED_REF);
		
		// Establishing a connection to source CDB container
		// to drop the user.
		try
		{
			checkSqlName(dbLinkUser, SQL_NAME);
			srcCdbConn = DBConnectionUtil.getConnection((String)m_inputParams.get(SRC_CDB_TARGET_NAME), 
					(String)m_inputParams.get(SRC_CDB_TARGET_TYPE), 
					srcCredRef.getCredential(),
					m_ctx.getContextConnection());
			
			pStmt = srcCdbConn.prepareStatement(dropUserSql);
			pStmt.execute();
			
			writeToJobLog(m_ctx, "User '" + dbLinkUser + "' dropped successfully. \n", false);
		}
		catch (Exception e)
		{
			String errorMsg = "Error while dropping user in the source CDB.";
			s_log.severe(errorMsg, e);
			writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
			throw new ProcedureException(errorMsg, e);
		}
		finally
		{
			// Closing the source CDB connection.
			JDBCUtil.close(srcCdbConn);
			// Closing the prepare statement.
			JDBCUtil.close(pStmt);
		}
	}
	
	
	/**
	 * Drops the temporary DB link in destination CDB container.
	 * The input for this function is the DB link name.
	 *     
	 * @param dbLinkName The DB link name
	 * @throws ProcedureException
	 */
	private void dropDbLink(String dbLinkName) throws ProcedureException
	{
		writeToJobLog(m_ctx, LINE_START +
				"Dropping DB link in the destination CDB" + LINE_END,
				false);
		
		String dropDbLinkSql = "drop database link " + dbLinkName;
		Connection destCdbConn = null;
		PreparedStatement pStmt = null;
		EMCredentialReference destCredRef = (EMCredentialReference)m_inputParams.get(DEST_CDB_CRED_REF);
		
		// Establishing a connection to destination CDB container
		// to drop the DB link.
		try
		{
			checkSqlName(dbLinkName, DB_LINK_NAME_PATTERN);
			destCdbConn = DBConnectionUtil.getConnection((String)m_inputParams.get(DEST_CDB_TARGET_NAME), 
					(String)m_inputParams.get(DEST_CDB_TARGET_TYPE), 
					destCredRef.getCredential(),
					m_ctx.getContextConnection());
			
			pStmt = destCdbConn.prepareStatement(dropDbLinkSql);
			pStmt.execute();
			
			writeToJobLog(m_ctx, "DB link '" + dbLinkName + "' dropped successfully \n", false);
		}
		catch (Exception e)
		{
			// A failure to drop the DB link is logged but not rethrown.
			String errorMsg = "Error while dropping temp DB link in destination CDB.";
			s_log.severe(errorMsg, e);
			writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
		}
		finally
		{			
			// Closing destination CDB connection.
			JDBCUtil.close(destCdbConn);
			// Closing the prepare statement.
			JDBCUtil.close(pStmt);
		}
	}

	/**
	 * Populates the credential info for source CDB, source host, destination CDB and 
	 * destination host using the credential guid input parameters.
	 * 
	 * @throws ProcedureException
	 */
	private void populateCredInfo() throws ProcedureException
	{
		try
		{
			EMCredentialReference srcCdbCredRef = getCredentialReference((String)m_inputParams.get(SRC_CDB_CRED), 
					(String)m_inputParams.get(SRC_CDB_TARGET_NAME), 
					(String)m_inputParams.get(SRC_CDB_TARGET_TYPE),
					DB_CRED_SET_TYPE);
			
			// Sets the preferred credential info on the source CDB.
			ConfigUtil.populatePrefCredRef(srcCdbCredRef, 
					(String)m_inputParams.get(SRC_CDB_TARGET_NAME), 
					(String)m_inputParams.get(SRC_CDB_TARGET_TYPE));
			
			m_inputParams.put(SRC_CDB_CRED_REF, srcCdbCredRef);
			
			// We populate this only if the relocate type is backup or unplug.
			String relocateType = (String)m_inputParams.get(RELOCATE_TYPE);
			if (RELOCATE_TYPE_BACKUP.equals(relocateType) ||
					RELOCATE_TYPE_PLUG.equals(relocateType))
			{
				m_inputParams.put(SRC_HOST_CRED_REF, getHostCredentialReference(
						(String)m_inputParams.get(SRC_HOST_CRED), 
						(String)m_inputParams.get(SRC_HOST_NAME)));
			}
			
			EMCredentialReference destCdbCredRef = getCredentialReference((String)m_inputParams.get(DEST_CDB_CRED), 
					(String)m_inputParams.get(DEST_CDB_TARGET_NAME), 
					(String)m_inputParams.get(DEST_CDB_TARGET_TYPE),
					DB_CRED_SET_TYPE);
			
			// Sets the preferred credential info on the destination CDB.
			ConfigUtil.populatePrefCredRef(destCdbCredRef, 
					(String)m_inputParams.get(DEST_CDB_TARGET_NAME), 
					(String)m_inputParams.get(DEST_CDB_TARGET_TYPE));
			
			m_inputParams.put(DEST_CDB_CRED_REF, destCdbCredRef);
			
			m_inputParams.put(DEST_HOST_CRED_REF, getHostCredentialReference(
					(String)m_inputParams.get(DEST_HOST_CRED), 
					(String)m_inputParams.get(DEST_HOST_NAME)));
		}
		catch (SQLException e)
		{
			String errorMsg = "Error while populating credential information.";
			s_log.severe(errorMsg, e);
			writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
			throw new ProcedureException(errorMsg, e);
		}
		catch (EMCredentialException e)
		{
			String errorMsg = "Error while populating credential information.";
			s_log.severe(errorMsg, e);
			writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
			throw new ProcedureException(errorMsg, e);
		}
	}
	
	/**
	 * Fetches the specified input parameters.
	 * 
	 * @param data ExecutionData
	 * @return Map of the inputs
	 */
	private Map<String, Object> fetchInputParams(ExecutionData data)
	{
		Map<String, Object> inputParams = new HashMap<String, Object>();
		
		// Obtaining source CDB related parameters.
		setValueToInputParam(data,inputParams, SRC_CDB_TARGET_NAME);
		setValueToInputParam(data,inputParams, SRC_CDB_TARGET_TYPE);
		setValueToInputParam(data,inputParams, SRC_PDB_TARGET_NAME);
		setValueToInputParam(data,inputParams, SRC_CDB_CRED);
		setValueToInputParam(data,inputParams, SRC_HOST_CRED);		
		setValueToInputParam(data,inputParams, SRC_WORK_DIR);
		setValueToInputParam(data,inputParams, AVAILABILITY);
		
		// Obtaining destination CDB related parameters.
		setValueToInputParam(data,inputParams, DEST_PDB_NAME);
		setValueToInputParam(data,inputParams, DEST_CDB_TARGET_NAME);
		setValueToInputParam(data,inputParams, DEST_CDB_TARGET_TYPE);
		setValueToInputParam(data,inputParams, DB_LINK_NAME);
		setValueToInputParam(data,inputParams, DEST_CDB_CRED);
		setValueToInputParam(data,inputParams, DEST_HOST_CRED);
		setValueToInputParam(data,inputParams, DEST_WORK_DIR);
		setValueToInputParam(data,inputParams, DEST_TEMP_WORK_DIR);
		
		setValueToInputParam(data,inputParams, DB_LINK_USER);
		setValueToInputParam(data,inputParams, SRC_HOST_NAME);
		setValueToInputParam(data,inputParams, DEST_HOST_NAME);
		setValueToInputParam(data,inputParams, RELOCATE_TYPE);
		setValueToInputParam(data,inputParams, SRC_PDB_MODE);
		
		return inputParams;
	}
	
	/**
	 * Reads the specified variable from ExecutionData into the input parameter map.
	 * 
	 * @param data ExecutionData
	 * @param inputParams Map
	 * @param key String
	 */
	private void setValueToInputParam(ExecutionData data,Map<String, Object>inputParams,String key)
	{
		String value = getVariableValueAsString(data, key);
		// Updating only the valid values, letting exceptional
		// scenario such as value is empty to be handled by specific module.
		if (isNullOrEmpty(value))
		{
			return;
		}
		inputParams.put(key, value);
	}
}
