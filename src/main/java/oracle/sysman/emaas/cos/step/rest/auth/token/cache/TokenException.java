package oracle.sysman.emaas.cos.step.rest.auth.token.cache;

/**
 * Checked lookup failure whose flag separates an expired entry (true) from one missing from the
 * cache (false).
 */
public class TokenException extends Exception
{
	boolean isExpired;

	public TokenException(boolean isExpired, String message)
	{
		super(message);
		this.isExpired=isExpired;
	}
	public boolean isExpired() {return isExpired;}

}
