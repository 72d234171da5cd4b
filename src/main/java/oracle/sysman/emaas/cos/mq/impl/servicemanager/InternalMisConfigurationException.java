/*
 * Checked exception for internal misconfiguration, built from a message and optionally a cause.
 */
package oracle.sysman.emaas.cos.mq.impl.servicemanager;

/**
 * Exception for internal misconfiguration
 * 
 */
public class InternalMisConfigurationException extends Exception {

	public InternalMisConfigurationException(String message, Throwable throwable) {
		super(message, throwable);
	}
	
	public InternalMisConfigurationException(String message) {
		super(message);
	}
}
