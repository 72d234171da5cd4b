/*
 * Passes HALogger calls through to an emSDK Logger obtained by name, or by a class's name. debug
 * maps to fine, warn to warning, and both error forms to severe, so each message lands at the
 * matching level of the underlying logger.
 */
package oracle.sysman.emo.util;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.hamanager.HALogger;

public class EMLogger implements HALogger
{

	private Logger em_logger = null;

	private int _level = -1;

	public EMLogger(String loggerName)
	{
		em_logger = Logger.getLogger(loggerName);
	}

	public EMLogger(Class loggerclass)
	{
		em_logger = Logger.getLogger(loggerclass.getName());
	}

	@Override
	public void debug(String message)
	{
		em_logger.fine(message);
	}

	@Override
	public void info(String message)
	{
		em_logger.info(message);
	}

	@Override
	public void warn(String message)
	{
		em_logger.warning(message);
	}

	@Override
	public void error(String message)
	{
		em_logger.severe(message);
	}

	@Override
	public void error(String message, Throwable throwable)
	{
		em_logger.severe(message, throwable);
	}

	@Override
	public int getLevel()
	{
		return 1;
	}

}
