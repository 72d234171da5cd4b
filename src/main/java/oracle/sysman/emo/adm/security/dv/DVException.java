package oracle.sysman.emo.adm.security.dv;

import oracle.sysman.emSDK.util.jdk.EMException;

/**
 * The class <code>DVException</code> is the exception class of the Database Vault package.
 *
 */
public class DVException extends EMException
{

	/**
	 * Creates a new instance of <code>DVException</code> without detail message.
	 */
	public DVException()
	{
		// No message template or cause is set.
		super();
	}


	/**
	 * Constructs an instance of <code>DVException</code> with the specified message template
	 * ids and root cause.
	 * @param logMsgTmplId the message template id.
	 * @param logMsgTmplNlsid the NLS id of the message template.
	 * @param rootCause the root cause.
	 */
	public DVException(String logMsgTmplId, final String logMsgTmplNlsid, Throwable rootCause)
	{
		// The identifiers are passed unchanged to EMException, which resolves the message from
		// them.
		super(logMsgTmplId, logMsgTmplNlsid, rootCause);
	}
	
	/**
	 * Constructs an instance of <code>DVException</code> with the specified message template ids.
	 * @param logMsgTmplId the message template id.
	 * @param logMsgTmplNlsid the NLS id of the message template.
	 */
	public DVException(String logMsgTmplId, final String logMsgTmplNlsid)
	{
		super(logMsgTmplId, logMsgTmplNlsid);
	}

	
	/**
	 * Constructs an instance of <code>DVException</code> with a message and cause.
	 * @param logMsg the detail message.
	 * @param cause the cause.
	 */
	public DVException(String logMsg, Throwable cause)
	{
		// This variant takes plain message text rather than a template id.
		super(logMsg,cause);
	}
	
	/**
	 * Constructs an instance of <code>DVException</code> with a message.
	 * @param exceptionRootCause the detail message.
	 */
	public DVException(String exceptionRootCause)
	{
		super(exceptionRootCause);
	}
	
	/**
	 * Constructor
	 * 
	 * @param e the cause.
	 */
	public DVException(Throwable e)
	{
	  // The message is taken from whatever EMException derives from the cause.
	  super(e);
	}
}
