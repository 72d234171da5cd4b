/*
 * Unchecked exception whose constructors each pass their arguments unchanged to the matching
 * RuntimeException constructor, so callers need not declare it.
 */
package oracle.sysman.si.agent.utils.pojo.exception;

/**
 * Exception thrown by {@link oracle.sysman.si.agent.utils.pojo.LocaleUtil} if any precondition fails or internal error occurs. 
 */
public class LocaleUtilException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Passing false for writableStackTrace skips capturing the stack trace, and false for
	 * enableSuppression makes addSuppressed ignore any exceptions added later.
	 */
	public LocaleUtilException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public LocaleUtilException(Throwable cause) {
		super(cause);
	}

	public LocaleUtilException(String message, Throwable cause) {
		super(message, cause);
	}

	public LocaleUtilException(String message) {
		super(message);
	}

	public LocaleUtilException() {
		super();
	}
	
}
