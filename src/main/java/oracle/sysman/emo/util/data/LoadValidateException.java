package oracle.sysman.emo.util.data;

/**
 * This Exception is thrown when a Load Data package type job is submitted with
 * bad parameters or missing parameters.
 */
public class LoadValidateException extends Exception
{
	private Exception nestedException = null;

	/**
	 * Constructor
	 * @param s The details of the exception related to load data.
	 */
	public LoadValidateException(String s)
	{
		super(s);
	}

	/**
	 * Constructor
	 * @param e The regular exception that caused this exception.
	 */
	public LoadValidateException(Exception e)
	{
		super(e.getMessage());
		nestedException = e;
	}

	/**
	 * Constructor
	 * @param e The regular exception.
	 * @param s The exception.
	 */
	public LoadValidateException(Exception e, String s)
	{
		super(s);
		nestedException = e;
	}

	/**
	 * This method returns the nested exception.
	 * @return Exception
	 */
	public Exception getNestedException()
	{
		return nestedException;
	}

}
