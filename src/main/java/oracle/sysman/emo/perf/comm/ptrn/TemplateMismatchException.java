package oracle.sysman.emo.perf.comm.ptrn;

/**
 * An exception thrown in the course of determining whether
 * a given Form matches a Template so that the Template's
 * index of available Field names is able to be filled 
 * in by the Pattern doing the matching.  Note that this
 * does **NOT** mean that any actual Template match
 * attempt has failed, only that some piece of it has.
 */
public class TemplateMismatchException extends Exception
{
	/**
	 * The field name that could not be matched, kept beside the message for handlers.
	 */
	protected String m_missedFieldName;
	
	// disallow no-arg and message-only constructors
	private TemplateMismatchException() { }
	private TemplateMismatchException(String message) { super(message); }

	/**
	 * Constructor includes both the type of the Template and the name of the Field
	 * that nothing could be matched to.
	 * @param template the Template that failed to match against the Form
	 * @param missing the name of the Template Field for which no match
	 * could be found in the Form
	 */
	public TemplateMismatchException (Template template, String missing)
	{
		// Template must not be null, as its class name goes into the message.
		this ("Template type " + template.getClass().getName() + " failed to match field named " + missing);
		m_missedFieldName = missing;
	}
} // TemplateMismatchException
