/*
 * Supplies a DBConfigStep whose execute and undo each return 0 without touching the ConfigContext,
 * so running or rolling it back changes nothing.
 */
package oracle.sysman.emo.config.dbconfig;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;

/**
 * ReevaluateECMStep - compliance re-evaluation step; it currently performs no work.
 */
public class ReevaluateECMStep extends DBConfigStep
{
	private final static Log4jLogger s_log = Log4jLogger.getInstance(ReevaluateECMStep.class);

	@Override
	public int execute(ConfigContext context) throws ConfigException
	{
		s_log.debug("Entering method: execute in ReevaluateECMStep");
		// No work sits between the two debug calls, so the result stays 0 and the exit log always
		// reports that value.
		int retVal = 0;

		s_log.debug("Leaving method: execute in ReevaluateECMStep with " + retVal);
		return retVal;
	}

	/**
	 * Nothing to undo for this step.
	 */
	@Override
	public int undo(ConfigContext context) throws ConfigException
	{
		return 0;
	}

	@Override
	public String getConfigStepID()
	{
		return "";
	}

}
