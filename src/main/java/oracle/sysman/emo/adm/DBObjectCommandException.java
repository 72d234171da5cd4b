package oracle.sysman.emo.adm;

/**
 * DBObjectCommandException will be thrown when there is an application level error processing a command.
 * This exception is usually raised by a {@link DBObjectCommandHandler command handler}.
 *
 */
public class DBObjectCommandException extends java.lang.Exception
{
	/**
	 * Sole Constructor
	 * @param message the exception message
	 */
	public DBObjectCommandException(String message)
	{
		super(message);
	}
}
