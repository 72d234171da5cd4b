package oracle.sysman.emo.perf.comm.ptrn;

/**
 * An exception thrown when a Pattern type is asked to process some Form type 
 * that it was not designed to handle.  This exception should always be
 * treated as a programming bug.
 */
public class FormMismatchException extends Exception
{
	protected Object m_actual;
	
	// disallow no-arg and message-only constructors
	private FormMismatchException() { }
	private FormMismatchException(String message) { super(message); }

	/**
	 * Constructor includes both the type of the Pattern and the instance of the Form
	 * object so that an error message can be targeted for the service provider.
	 */
	public FormMismatchException (Class pattern, Object actual)
	{
		// A null Form is reported as "null instance" rather than failing, so the message is always
		// built; the pattern class itself must not be null.
		this("Pattern " +
			pattern.getName () + " cannot process " +
			(actual != null ? actual.getClass().getName() :"null instance"));
		// Keeps the offending Form so a handler can inspect the actual object, not just its class
		// name.
		m_actual = actual;
	}
}
// FormMismatchException
