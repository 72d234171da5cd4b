/*
 * Runs the command held in FMTOPO_X_COMMAND through Exec and returns its XML text, turning
 * failures and empty output into FetchletExceptions. It also builds LogExcUtil instances that pair
 * this package's message bundle with the caller's hardware identifier.
 */
package oracle.sysman.si.common.fmtopo;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.common.LogExcUtil;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrCommand;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrException;

public final class FmtopoUtils
{

	private static final FmtopoMsg FMTOPO_RESOURCE_BUNDLE = new FmtopoMsg(); 

	private static final Logger LOGGER = LoggerFactory.getLogger(FmtopoUtils.class);

	private static final NmrCommand FMTOPO_X_COMMAND = new NmrCommand("/usr/lib/fm/fmd/fmtopo -x", "FMTOPO_X_SOLARIS");

	private FmtopoUtils()
	{
		// empty
	}

	public static String executeFmtopo(final Properties requestEnv, final LogExcUtil callerLogger) throws FetchletException
	{
		final LogExcUtil logger = createLogger(LOGGER, callerLogger);
		String fmtopoOutput = null;
		try
		{
			fmtopoOutput = Exec.exec(requestEnv, FMTOPO_X_COMMAND, null);
		}
		catch (FetchletException fe)
		{
			throw logger.createFetchletExcExc("ERROR_EXECUTING_FMTOPO", requestEnv, fe, FMTOPO_X_COMMAND);
		}
		catch (NmrException ne)
		{
			// Only an NmrException whose message says the command does not exist or is
			// inaccessible becomes ERROR_EXECUTING_FMTOPO, without its cause. Any other
			// NmrException is rethrown unchanged.
			if ((ne.getMessage() != null) && ne.getMessage().contains("does not exist or is inaccessible"))
			{
				throw logger.createFetchletExc("ERROR_EXECUTING_FMTOPO", requestEnv);
			}
			throw ne;
		}

		// A null or empty result is an error, so callers always get non-empty text.
		if ((fmtopoOutput == null) || fmtopoOutput.isEmpty())
		{
			throw logger.createFetchletExc("FMTOPO_EMPTY_OUTPUT", requestEnv, FMTOPO_X_COMMAND);
		}

		return fmtopoOutput;
	}

	/**
	 * The new LogExcUtil uses FMTOPO_RESOURCE_BUNDLE and the given logger, but copies the hardware
	 * identifier and its request-env key from callerLogger, which must not be null.
	 */
	public static LogExcUtil createLogger(final Logger logger, final LogExcUtil callerLogger)
	{
		return new LogExcUtil(FMTOPO_RESOURCE_BUNDLE, logger, callerLogger.getLogHwIdentifier(), callerLogger.getLogHwIdRequestEnvKey());
	}
}
