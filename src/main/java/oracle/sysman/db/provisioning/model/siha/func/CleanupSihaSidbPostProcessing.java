package oracle.sysman.db.provisioning.model.siha.func;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;

/**
 * Reads a comma-separated list of home GUIDs from ORACLE_HOME_TARGET_LIST and, for each, deletes
 * every target linked by "install_home_for" before deleting the home itself.
 */
public class CleanupSihaSidbPostProcessing extends DbProvCommonComputeStep
{
	// Deletes the Oracle Home targets and the targets associated with them
	public Object execute() throws ProcedureException
	{
		String entityGuid = null;
		ManageableEntity dbME = null;
		String tType = "oracle_home";
		String targetName = null;
		boolean deleteMem = false;

		String oracleHomeList = getVariableValueAsString("ORACLE_HOME_TARGET_LIST");
		List<String> homeList = DbProvCommonUtil.explodeString(oracleHomeList, ",");
		for (String targetGuid : homeList) {
			// Reset on every pass so a GUID resolved for an earlier home cannot carry over to a
			// later one.
			entityGuid = null;
			if (!DbProvCommonUtil.isNullOrEmpty(targetGuid))
			{
				tType = "oracle_home";
				try
				{
					targetName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), targetGuid);
				}
				catch (SQLException sqlexcp)
				{
					throw new ProcedureException("Error getting targetName ", sqlexcp);
				}
				dbME = new ManageableEntity(tType, targetName);
				writeDebugMsgToJobLog("Going to delete the Oracle Home target: " + targetName + "\n");
				try
				{
					entityGuid = EntityManager.instance().getEntityGuid(getConn(), dbME);
				}
				catch (SQLException ex)
				{
					throw new ProcedureException("Error fetching connection.", ex);
				}
				catch (EntityException ex)
				{
					// The lookup failure is only logged; entityGuid stays null and the check below
					// skips this home.
					writeDebugMsgToJobLog("\n\t Oracle Home Target does not  exist\n");
				}
			}

			// A blank list entry or a home that cannot be found is skipped, and the remaining homes
			// in the list are still processed.
			if (null == entityGuid)
			{
				continue;
			}

			try
			{
				List<AssocInstance> assocList = null;
				// get all the associated targets in an Oracle Home
				assocList = EntityManager.instance().getAssociations(getConn(), dbME,
						"install_home_for");
				// Associated targets are deleted first, while the home still exists to resolve its
				// associations.
				for (AssocInstance assocInst : assocList)
				{
					ManageableEntity dbme = assocInst.getDestination();
					writeDebugMsgToJobLog("\nDeleting target : " + dbme.getDiscoveredName());
					// delete the target associated with the oracle home
					EntityManager.instance().deleteEntity(getConn(), dbme, deleteMem);
				}
				// Deleting the home last keeps its "install_home_for" associations available until
				// every destination has been removed.
				EntityManager.instance().deleteEntity(getConn(), dbME, deleteMem);
			}
			catch (SQLException ex)
			{
				throw new ProcedureException("Error fetching connection.", ex);
			}
			catch (EntityException ex)
			{
				throw new ProcedureException("Error deleting the Db home Target.", ex);
			}
			writeDebugMsgToJobLog("\nOracle home target deleted successfully.\n\n");
		}
		return null;
	}
}
