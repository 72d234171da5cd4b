package oracle.sysman.dbTarget.db.bsln.ctlr;

import oracle.sysman.dbTarget.db.bsln.model.BSLNConstants;

/**
 * A nested exception for exceptions that arise during page preparation.
 */
class
PagePreparationException extends Exception
{
    /**
     * Constructs a new exception wrapping the given throwable.
     * @param   wrapped             the throwable to wrap
     */
    public PagePreparationException(Throwable wrapped)
    {
        m_wrapped = wrapped;
    }

    /**
     * Returns the wrapped throwable.
     * @return  the wrapped throwable
     */
    public Throwable getWrappedThrowable()
    {
        return m_wrapped;
    }

    /**
     * Logs the message of the wrapped throwable, with its stack trace when
     * debug logging is enabled.
     */
    public void logStackTrace()
    {
        // The stack trace is written only when debug is enabled; otherwise a single message line
        // is logged.
        if (BSLNConstants.s_log.isDebugEnabled())
        {
            BSLNConstants.s_log.error(m_wrapped.getMessage(), m_wrapped);
        }
        else
        {
            BSLNConstants.s_log.error(m_wrapped.getMessage());
        }
    }

    /**
     * Returns the message of the wrapped exception.
     * @return the message
     */
    @Override
    public String
    getMessage()
    {
        // The message is delegated, so a null wrapped throwable causes a NullPointerException here
        // and in logStackTrace.
        return m_wrapped.getMessage();
    }

    private Throwable m_wrapped;
}
