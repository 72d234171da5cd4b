/*
 * Checked exception for this package's callers, carrying a message, a cause, or both; each
 * constructor passes its arguments unchanged to Exception.
 */
package oracle.sysman.emInternalSDK.db.gis.exp;

public class GISException extends Exception {


	public GISException() {
		super();
	}

	public GISException(String message) {
		super(message);
	}


	public GISException(Throwable cause) {
		super(cause);
	}

	public GISException(String message, Throwable cause) {
		super(message, cause);
	}


	public GISException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

}
