/*
 * Checked exception for ORDS configuration failures, carrying a message and optionally a cause.
 */
package oracle.omc.db.ords.restsql;

/**
 * custom exception for ORDSConfig errors
 */
public class ORDSConfigException extends Exception {

	public ORDSConfigException() {
		super();
	}
	
	public ORDSConfigException(String msg) {
		super(msg);
	}
	
	public ORDSConfigException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
