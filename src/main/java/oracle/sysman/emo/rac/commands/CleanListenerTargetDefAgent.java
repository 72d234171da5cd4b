/*
 * Removes a listener target from an agent after a CRS event, unless discovery still finds that
 * listener on the host. The listener name comes from the LsnrName job value. doPreProcessing runs
 * discovery with LsnrName and isScanLsnr added to the environment. processTargetToAgent removes
 * the target named by the handler. No repository work is done, and config activity is not
 * recorded.
 */
package oracle.sysman.emo.rac.commands;

import java.sql.Connection;
import java.util.ArrayList;

import oracle.sysman.db.rac.util.CRSEventUtils;
import oracle.sysman.emSDK.emd.comm.EnvVariable;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

public class CleanListenerTargetDefAgent extends EventBasedTargetHandler
{
	private String listenerName;

	@Override
	protected CRSEventUtils.CommandResult validateParameters()
	{
		boolean retVal = super.validateParameters().isContinue();
		// LsnrName is required in addition to the base parameters.
		retVal = retVal && ((listenerName = getJobParamValue("LsnrName")) != null);
		return retVal ? CRSEventUtils.CommandResult.SUCCESS : CRSEventUtils.CommandResult.INVALID_PARAM;
	}

	@Override
	protected TargetInstance initTargetInstance()
	{
		// An empty instance is returned; the name, type and agent used for removal come from the
		// handler's getters.
		return new TargetInstance();
	}

	@Override
	protected CRSEventUtils.CommandResult doPreProcessing()
	{
		boolean retVal = true;
		if (s_log.isDebugEnabled())
			s_log.debug("About to invoke target discovery");
		// An absent isScanLsnr means false; otherwise Boolean.valueOf gives true only for the text
		// true, ignoring case.
		Boolean isScanLsnr = getJobParamValue("isScanLsnr") != null ? Boolean.valueOf(getJobParamValue("isScanLsnr")) : Boolean.FALSE;
		EnvVariable[] addEnv = { new EnvVariable("LsnrName", listenerName), new EnvVariable("isScanLsnr", isScanLsnr.toString()) };
		ArrayList<TargetInstance> tgts = doTargetsDiscovery(addEnv);

		for (TargetInstance tgt : tgts)
		{
			// Only the first discovered target of this handler's type is compared, because the
			// loop breaks after it.
			if (!getTargetType().equalsIgnoreCase(tgt.getType()))
				continue;

			if (s_log.isDebugEnabled())
				s_log.debug("Got listener target from discovery");
			String lsnrName = tgt.getProperty("LsnrName");
			// A case-insensitive name match blocks deletion by returning UNKOWN; any other
			// outcome, including no match, returns SUCCESS.
			if (lsnrName.equalsIgnoreCase(listenerName))
			{
				retVal = false;
				if (s_log.isDebugEnabled())
					s_log.debug("Listner: " + listenerName + " exist on host, target won't be deleted");
			}
			break;
		}
		return retVal ? CRSEventUtils.CommandResult.SUCCESS : CRSEventUtils.CommandResult.UNKOWN;
	}

	@Override
	protected CRSEventUtils.CommandResult processTargetToAgent()
	{
		boolean retVal = removeThisTargetFromThisAgent(getTargetName(), getTargetType(), getEmdUrl());
		return retVal ? CRSEventUtils.CommandResult.SUCCESS : CRSEventUtils.CommandResult.AGENT_PROC_FAIL;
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
