/*
 * Wraps a Log4jLogger so callers can write messages and stack traces to one category. The
 * constructors pick the category, falling back to the default when given null, and every later
 * call forwards to that single logger.
 */
package oracle.sysman.emo.perf.hist;

import java.io.PrintWriter;
import java.io.StringWriter;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.util.logging.Level;

public class ExceptionLogger {
	private Log4jLogger m_log = null;
    private static String _LOGGER_DEFAULT_CATEGORY =  "em.ExceptionLogger";

	/**
	 * A null logger is replaced by the logger of the default category, so m_log is never null
	 * after construction.
	 */
	public ExceptionLogger(Log4jLogger p_category)
	{
		m_log = (p_category != null)? p_category:
			 Log4jLogger.getInstance(_LOGGER_DEFAULT_CATEGORY);
	}
	/**
	 * A null name selects the default category.
	 */
	public ExceptionLogger(String p_categoryName)
	{
		m_log = Log4jLogger.getInstance(
		    (p_categoryName != null)? p_categoryName:_LOGGER_DEFAULT_CATEGORY);
	}
	public ExceptionLogger()
	{
		this(_LOGGER_DEFAULT_CATEGORY);
	}

    public boolean isEnabledFor(Level p_priority)
    {
        return m_log.isEnabledFor(p_priority);
    }

    public boolean isDebugEnabled()
    {
        return m_log.isDebugEnabled();
    }

    public boolean isInfoEnabled()
    {
        return m_log.isInfoEnabled();
    }

    public boolean isWarnEnabled()
    {
        // Warn and error checks go through isEnabledFor with the level constant, as the wrapped
        // logger is asked for the other two levels directly.
        return m_log.isEnabledFor(Log4jLevel.WARN);
    }

    public boolean isErrorEnabled()
    {
        return m_log.isEnabledFor(Log4jLevel.ERROR);
    }

    public void debug(Object p_message)
    {
        m_log.debug(p_message);
    }

    public void info(Object p_message)
    {
        m_log.info(p_message);
    }

    public void warn(Object p_message)
    {
        m_log.warn(p_message);
    }

    public void error(Object p_message)
    {
        m_log.error(p_message);
    }

    // dump the stack trace to the log
    public void logStackTrace(Throwable p_throwable)
    {
        // The trace, including any cause chain printStackTrace writes, goes into the buffer and is
        // logged at error level with the writer itself passed as the message object.
        StringWriter sw = new StringWriter(1000);

        // log the stack trace
        p_throwable.printStackTrace(new PrintWriter(sw));
        error(sw);
    }
}
