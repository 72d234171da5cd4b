/*
 * Signals job-submission failures, using component "HA" and the HAMsgBundle resource for message
 * lookup.
 */
package oracle.sysman.emo.hamanager;

/**
 * This is the error class that handles the exceptions thrown 
 * during job submission.
 */
public class JobSystemException extends HAException {
	private static final String COMPONENT_NAME = "HA";
    public static final String RESOURCE_LOCATION = 
    	"oracle.sysman.emo.hamanager.rsc.HAMsgBundle";

	/**
	 * Wrapping a throwable always uses message code "0020"; the String constructors take the
	 * caller's code instead.
	 */
	public JobSystemException(Throwable t)  {
		super(COMPONENT_NAME, "0020", RESOURCE_LOCATION, t);
	}

	public JobSystemException(Throwable t, String... input) {
		super(COMPONENT_NAME, "0020", RESOURCE_LOCATION, t, input);
	}

	public JobSystemException(String errorCode) {
		super(COMPONENT_NAME, errorCode, RESOURCE_LOCATION);
	}

	public JobSystemException(String errorCode, String... input) {
		super(COMPONENT_NAME, errorCode, RESOURCE_LOCATION, input);	
	}
}
