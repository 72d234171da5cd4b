package oracle.sysman.emSDK.emaas.platform.tenantmanager;

/**
 * Class that indicates a problem with a basic OMC service.
 */
public class BasicServiceMalfunctionException extends Exception {
    private static final String MSG_DELIMITER = " - ";

    private String serviceName;
    
    private int serviceStatus;

    /**
     * Suggested body for returning to callers
     */
    private String body;

    /**
     * Constructor
     *
     * @param msg Error message
     * @param serviceName Name of the failing service
     * @param responseCode Status returned by the service
     */
    public BasicServiceMalfunctionException(String msg, String serviceName, int responseCode) {
        // Message form is "name - Status: code - msg", for example "svc - Status: 503 - down".
        super(new StringBuilder()
                .append(serviceName)
                .append(MSG_DELIMITER)
                .append("Status: ")
                .append(responseCode)
                .append(MSG_DELIMITER)
                .append(msg)
                .toString());
        this.serviceName = serviceName;
        this.serviceStatus = responseCode;
    }

    /**
     * Constructor
     *
     * @param msg Error message
     * @param serviceName Name of the failing service
     */
    public BasicServiceMalfunctionException(String msg, String serviceName) {
        super(serviceName + MSG_DELIMITER + msg);
        this.serviceName = serviceName;
        // Zero means no status was returned by the service.
        this.serviceStatus = 0;
    }

    /**
     * Constructor
     *
     * @param msg Error message
     * @param serviceName Name of the failing service
     * @param responseCode Status returned by the service
     * @param cause Exception that caused the problem
     */
    public BasicServiceMalfunctionException(String msg, String serviceName, int responseCode, Throwable cause) {
        super(new StringBuilder()
                .append(serviceName)
                .append(MSG_DELIMITER)
                .append("Status: ")
                .append(responseCode)
                .append(MSG_DELIMITER)
                .append(msg)
                .toString(), cause);
        this.serviceName = serviceName;
        this.serviceStatus = responseCode;
    }

    /**
     * Constructor
     *
     * @param msg Error message
     * @param cause Exception that caused the problem
     */
    public BasicServiceMalfunctionException(String msg, Exception cause) {
        // serviceName stays null and serviceStatus stays 0 for this constructor.
        super(msg, cause);
    }

    /**
     * Constructor
     *
     * @param msg Error message
     * @param serviceName Name of the failing service
     * @param cause Exception that caused the problem
     */
    public BasicServiceMalfunctionException(String msg, String serviceName, Throwable cause) {
        super(serviceName + MSG_DELIMITER + msg, cause);
        this.serviceName = serviceName;
		this.serviceStatus = 0;
    }

    /**
     * Getter - serviceName
     *
     * @return serviceName attribute
     */
    public String getServiceName() {
        return serviceName;
    }


	/**
	 * Getter - serviceStatus
	 * 
	 * @return serviceStatus attribute
	 */
	public int getServiceStatus() {
		return serviceStatus;
	}

    /**
     * Method to suggest a body to use for returning to the caller
     *
     * @param body Body to be used for returning to the caller
     * @return this exception
     */
    public BasicServiceMalfunctionException withSuggestedBody (String body) {
        this.body = body;

        // Returns this exception so the call can be chained inside a throw statement.
        return this;
    }

    /**
     * Method to get the suggested HTTP status for returning back to the caller
     *
     * @return Suggested HTTP status to return to the caller
     */
    public int getSuggestedHttpStatus() {
        // Only echoes the service status, so it is 0 when none was given and is not a valid HTTP
        // status in that case.
        return serviceStatus;
    }

    /**
     * Method to get the suggested HTTP body for returning to the caller
     *
     * @return Suggested HTTP body to return to the caller
     */
    public String getSuggestedHttpBody() {
        return body;
    }
}
