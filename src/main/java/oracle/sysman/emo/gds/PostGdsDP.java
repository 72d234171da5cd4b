/*
 * Finishes a GDS procedure by optionally removing one repository target and then triggering metric
 * collections. execute builds a fresh CollectionInfo before readParameters so the reader can fill
 * it. It gets the collection name (ha_gds_summary unless USE_SHARD_COLLECTION gives another), the
 * GDS target name and type copied from m_gdsInfo, and the delete and repository-metric flags.
 * Deletion runs and commits before the on-demand collection, and repository metric collections run
 * last, and only when requested.
 */
package oracle.sysman.emo.gds;

import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;

/**
 * DP to optionally delete a target and then run the on-demand
 * collection, plus the repository metric collections if requested.
 * 
 */
public class PostGdsDP extends AbstractGdsDP implements Function
{
	private final static String HA_GDS_SUMMARY_COLL = "ha_gds_summary";
	
	private boolean deleteTarget;
	
	private Target targetToDelete;
	
	public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException 
	{
		try 
		{
			super.execute(execContext, arglist);
			
			s_log.info("PostGdsDP:execute()");
			
			m_collInfo = new CollectionInfo();
			readParameters();
			
			if (deleteTarget)
			{
				performTargetDeletion();
			}
			
			runOnDemandCollection();
			
			if (m_collInfo.runReposMetrics)
			{
				runReposMetricCollection();
			}
			
		} 
		catch (Throwable ex) 
		{
			  writeDebugMsg(ex.getMessage());
			  
			  try 
			  {
				  execContext.writeOutput(ex.getMessage());
			  } 
			  catch (Throwable outputEx) 
			  {
				  writeErrMsg(outputEx.getMessage());
			  }
			  
			  throw new ProcedureException(ex.getMessage());
		}
		
		return null;
	}
	
	@Override
	protected boolean isShardedConfig()
	{
		// Returns false only when the collection name is ha_gds_summary in any case. A null
		// CollectionInfo or name gives true, so this reports a sharded configuration until
		// readParameters assigns the name. Example: with USE_SHARD_COLLECTION unset the name stays
		// ha_gds_summary and this returns false.
		return m_collInfo == null || m_collInfo.collName == null || !m_collInfo.collName.equalsIgnoreCase(HA_GDS_SUMMARY_COLL);
	}
	
	@Override
	protected void readParameters() throws ProcedureException 
	{
		super.readParameters();
		
		Variable<ScalarValue> variable = (Variable<ScalarValue>) m_execData.getVariable("USE_SHARD_COLLECTION");
		ScalarValue scalarValue = (variable != null) ? (ScalarValue) variable.getValue() : null;
		// The default is set first and replaced only by a non-null value from the variable, so a
		// missing variable or value keeps ha_gds_summary.
		m_collInfo.collName = HA_GDS_SUMMARY_COLL;
		
		if (scalarValue != null)
		{
			String collName = scalarValue.getActualValue();
			
			if (collName != null)
			{
				m_collInfo.collName = collName;
			}
		}
		
		m_collInfo.targetName = m_gdsInfo.targetName;
		m_collInfo.targetType = m_gdsInfo.targetType;
		
		String deleteTargetStr = "N";
		variable = (Variable<ScalarValue>) m_execData.getVariable("DELETE_TARGET");
		if (variable != null && 
			variable.getValue() != null &&
			variable.getValue() instanceof ScalarValue)
		{
			scalarValue = (ScalarValue) variable.getValue();
			deleteTargetStr = scalarValue.getActualValue();
			// Only "Y" in any case turns deletion on; a null value or "N" leaves deleteTarget
			// false.
			if (deleteTargetStr != null && deleteTargetStr.equalsIgnoreCase("Y"))
			{
				deleteTarget = true;
			}
			
			if (deleteTarget)
			{
				List targetList = m_execData.getTargetList("deleteTargetList").getValues();
				if (targetList != null && targetList.size() > 0)
				{
					// Only the first entry of deleteTargetList is used; with an empty list
					// targetToDelete stays null and performTargetDeletion does nothing.
					targetToDelete = (Target) targetList.get(0);
				}
			}
		}
		
		variable = (Variable<ScalarValue>) m_execData.getVariable("RUN_REPOS_COLLECTIONS");
		if (variable != null && 
			variable.getValue() != null &&
			variable.getValue() instanceof ScalarValue)
		{
			scalarValue = (ScalarValue) variable.getValue();
			String runReposMetrics = scalarValue.getActualValue();
			// Any value other than "true" in any case, including null, leaves repository metrics
			// off.
			if (runReposMetrics != null && 
				runReposMetrics.equalsIgnoreCase("true"))
			{
				m_collInfo.runReposMetrics = true;
			}
		}
		
		return;
	}
	
	private void performTargetDeletion() throws Exception
	{
		if (targetToDelete == null)
		{
			return;
		}
		
		writeDebugMsg("Deleting target : " + targetToDelete.getName() + " : " + targetToDelete.getType() + "\n");
		ManageableEntity me = new ManageableEntity(targetToDelete.getType(), targetToDelete.getName());

		// The deletion is committed at once, before any collection runs.
		EntityManager.instance().deleteEntity(m_repConn, me, false);
		m_repConn.commit();

		writeDebugMsg("Target deleted successfully.\n");
	}
	
}
