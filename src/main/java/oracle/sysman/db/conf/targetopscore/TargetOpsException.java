/*
 * Checked exception of the target-ops code that carries an int code alongside the message and
 * cause; the code stays 0 when the constructor used does not set it.
 */
package oracle.sysman.db.conf.targetopscore;

/**
 * This class is the generic exception thrown by the TargetOps framework.
 * 
 */
public class TargetOpsException extends Exception
{
	private static final long serialVersionUID = 1L;

	private int code;

	public TargetOpsException()
	{
	}

	public TargetOpsException(int code)
	{
		this.setCode(code);
	}

	public TargetOpsException(String msg)
	{
		super(msg);
	}

	public TargetOpsException(String msg, int code)
	{
		super(msg);
		this.setCode(code);
	}

	public TargetOpsException(String msg, Throwable cause)
	{
		super(msg, cause);
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}

}
