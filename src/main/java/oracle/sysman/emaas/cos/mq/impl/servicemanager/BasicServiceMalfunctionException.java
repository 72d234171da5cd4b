/*
 * Checked exception that carries the name of the failed service and also puts that name in front
 * of the message.
 */
package oracle.sysman.emaas.cos.mq.impl.servicemanager;

/**
 * Exception for service unexpected failure
 * 
 */
public class BasicServiceMalfunctionException extends Exception {
	private static final long serialVersionUID = 1L;

	private static final String MSG_DELIMITER = " - ";

	private final String serviceName;

	public BasicServiceMalfunctionException(String msg, String serviceName) {
		// For example, msg "timeout" with serviceName "Kafka" gives the message "Kafka - timeout".
		super(serviceName + MSG_DELIMITER + msg);
		this.serviceName = serviceName;
	}

	public String getServiceName() {
		return serviceName;
	}
}
