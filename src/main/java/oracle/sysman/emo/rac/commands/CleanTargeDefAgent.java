/*
 * Removes a RAC instance target from its source agent and then updates the parent RAC database
 * target on the same agent. The parent either loses its association to this instance and is saved
 * back, or is removed when no associations remain. Before that, doPreProcessing runs discovery
 * with DB_NAME set and stops with UNKOWN when the first discovered instance of this type has the
 * job's SID. The repository step does nothing.
 */
package oracle.sysman.emo.rac.commands;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.db.rac.util.CRSEventUtils;
import oracle.sysman.emSDK.emd.comm.EnvVariable;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

public class CleanTargeDefAgent extends EventBasedTargetHandler
{
	private String racDBName;

	@Override
	protected CRSEventUtils.CommandResult validateParameters()
	{
		boolean retVal = super.validateParameters().isContinue();
		// compositeTargetName, the parent RAC database name, is required in addition to the base
		// parameters.
		retVal = retVal && ((racDBName = getJobParamValue("compositeTargetName")) != null);
		return retVal ? CRSEventUtils.CommandResult.SUCCESS : CRSEventUtils.CommandResult.INVALID_PARAM;
	}

	@Override
	protected TargetInstance initTargetInstance()
	{
		return new TargetInstance();
	}

	@Override
	protected CRSEventUtils.CommandResult doPreProcessing()
	{
		boolean retVal = true;
		if (s_log.isDebugEnabled())
			s_log.debug("About to invoke target discovery");
		EnvVariable[] addEnv = { new EnvVariable("DB_NAME", racDBName) };
		ArrayList<TargetInstance> tgts = doTargetsDiscovery(addEnv);
		// SID is read here without validation.
		String sid = getJobParamValue("SID");

		for (TargetInstance tgt : tgts)
		{
			if (!getTargetType().equalsIgnoreCase(tgt.getType()))
				continue;

			if (s_log.isDebugEnabled())
				s_log.debug("Got instance target from discovery");
			String instSid = tgt.getProperty("SID");
			// Only the first discovered instance of this type is compared, case-insensitively; a
			// match keeps the target and returns UNKOWN.
			if (instSid.equalsIgnoreCase(sid))
			{
				retVal = false;
				if (s_log.isDebugEnabled())
					s_log.debug("SID: " + sid + " exist on host, target won't be deleted");
			}
			break;
		}
		return retVal ? CRSEventUtils.CommandResult.SUCCESS : CRSEventUtils.CommandResult.UNKOWN;
	}

	@Override
	protected CRSEventUtils.CommandResult processTargetToAgent()
	{
		boolean retVal = true;
		boolean success = removeThisTargetFromThisAgent(getTargetName(), getTargetType(), getEmdUrl());
		if (success)
		{
			if (s_log.isDebugEnabled())
				s_log.debug("Removed rac instance target from source agent : " + getEmdUrl());
			String parentTgtType = getJobParamValue("compositeTargetType");
			// The parent is looked up on the source agent using the compositeTargetType job value
			// as its type.
			TargetInstance parentTarget = getThisTargetFromThisAgent(racDBName, parentTgtType, getEmdUrl());

			Vector<AssocTargetInstance> assocTgts = parentTarget.getAssocTargetInstances();
			// Removes only the first association matching this target's name and type. The break
			// is needed because removing from the Vector and then continuing the for-each loop
			// would throw ConcurrentModificationException.
			for (AssocTargetInstance inst : assocTgts)
			{
				if (inst.getAssocTgtName().equals(getTargetName()) && inst.getAssocTgtType().equals(getTargetType()))
				{
					assocTgts.remove(inst);
					break;
				}
			}

			// Example: a parent with instances a and b keeps one association after a is removed
			// and is saved back; removing the last one leaves zero and the parent is removed.
			if (assocTgts.size() > 0)
			{
				if (s_log.isDebugEnabled())
					s_log.debug("Other assoc rac target instance exist on source agent");
				// Computed properties are filtered from the parent before it is written back to
				// the agent.
				filterComputedProperties(parentTarget, getEmdUrl());
				saveThisTargetToThisAgent(parentTarget, getEmdUrl());
			}
			else
			{
				if (s_log.isDebugEnabled())
					s_log.debug("Removing rac db target from source agent");
				// The removal uses the fixed type rac_database rather than compositeTargetType.
				removeThisTargetFromThisAgent(racDBName, "rac_database", getEmdUrl());
			}
		}

		// Reports AGENT_PROC_FAIL when the first removal failed.
		return (retVal && success) ? CRSEventUtils.CommandResult.SUCCESS : CRSEventUtils.CommandResult.AGENT_PROC_FAIL;
	}

	@Override
	protected CRSEventUtils.CommandResult processTargetToRepos(Connection conn)
	{
		return CRSEventUtils.CommandResult.SUCCESS;
	}

	@Override
  protected boolean isRecordConfigActivity()
  {
    return false;
  }

  @Override
  protected String getConfigType()
  {
    return "remove";
  }
}
