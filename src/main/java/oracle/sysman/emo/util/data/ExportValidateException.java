package oracle.sysman.emo.util.data;

/**
 * The class <code>ExportValidateException</code> is a wrapper exception 
 * for any validation errors
 */
public class ExportValidateException extends Exception {

	// Nested exception if any
	private Exception nestedException = null;

	public ExportValidateException(String errorMsg) {
		super (errorMsg);
	}
	
	/**
	 * The message is copied from e, so e must not be null.
	 */
	public ExportValidateException(Exception e) {
		super (e.getMessage());
		nestedException = e;
	}

	public ExportValidateException(Exception e, String errorMsg) {
		super (errorMsg);
		nestedException = e;
	}
	
	/**
	 * Get the nested exception
	 * @return the nested exception
	 */
	public Exception getNestedException() {
		return nestedException;
	}
	
}
