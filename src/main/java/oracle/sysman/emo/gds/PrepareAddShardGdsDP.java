/*
 * Clears the repository targets listed in removeGdsTargetList before shards are added.
 * readParameters collects the listed targets without calling the base reader. deleteTargets then
 * removes each one through EntityManager. Deletions are tried one at a time in list order; an
 * exception for a target is logged at severe level and that target is skipped.
 */
package oracle.sysman.emo.gds;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;

/**
 *  Delete the targets given in the removeGdsTargetList before
 *  shards are added
 * 
 *
 */
public class PrepareAddShardGdsDP extends AbstractCreateGdsDP implements Function
{
	/**
	 * Filled only by readParameters, so execute must call it before deleteTargets or nothing is
	 * deleted.
	 */
	private List<Target> targets = new ArrayList<Target>();
	
	public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException 
	{
		try 
		{
			super.execute(execContext, arglist);
			s_log.info("PrepareAddShardGdsDP:execute()");
			
			readParameters();
			deleteTargets();
			return null;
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
	}
	
	@Override
	protected void readParameters() throws ProcedureException 
	{
		List<Target> targetList = m_execData.getTargetList("removeGdsTargetList").getValues();
		// With no list there is nothing to remove, and the step still succeeds.
		if (targetList == null)
		{
			return;
		}
		
		for (Target target : targetList)
		{
			targets.add(target);
		}
	}
	
	private void deleteTargets()
	{
		EntityManager mgr = EntityManager.instance();
		for (Target target : targets)
		{
			try 
			{
				ManageableEntity[] entity = new ManageableEntity[1];
				entity[0] = new ManageableEntity(target.getType(), target.getName());
				mgr.deleteEntity(m_repConn, entity[0], true);
			} 
			catch(Exception e) 
			{
				s_log.severe("Exception while deleting target", new Object[] { e.getMessage() });
			}
		}
	}
}
