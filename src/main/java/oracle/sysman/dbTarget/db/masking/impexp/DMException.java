package oracle.sysman.dbTarget.db.masking.impexp;

/**
 * When args is set, it carries values that go with the message; the message-only and cause-only
 * constructors leave it null.
 */
public class DMException extends Exception
{

	private String[] args = null;
	
	public DMException(String msg)
	{
		super(msg);
	}

 	/**
 	 * used when throwing a new DMException with a msg and a cause.
 	 *
 	 * @param msg mgs of the Exception
 	 * @param cause of the Exception
 	 */
	public DMException(String msg, Throwable cause)
	{
		this(msg, cause, null);
	}
	
	public DMException(String msg, Throwable cause, String[] args)
	{
		super(msg, cause);
		this.args = args;
	}


	/**
 	 * used when rethrowing an exception
 	 *
 	 * @param cause of the Exception
 	 */
	public DMException(Throwable cause)
	{
		super(cause);
	}
	
	public String[] getArgs()
	{
		return args;
	}
}
