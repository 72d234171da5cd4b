/*
 * Signals failures of procedure calls, using component "HA" and the HAMsgBundle resource for
 * message lookup.
 */
package oracle.sysman.emo.hamanager;

/**
 * This is the error class that handles the exceptions thrown 
 * during procedure call.
 */
public class ProcedureException extends HAException {
	private static final String COMPONENT_NAME = "HA";
    public static final String RESOURCE_LOCATION = 
    	"oracle.sysman.emo.hamanager.rsc.HAMsgBundle";

	/**
	 * Wrapping a throwable always uses message code "0030"; the String constructors take the
	 * caller's code instead.
	 */
	public ProcedureException(Throwable t)  {
		super(COMPONENT_NAME, "0030", RESOURCE_LOCATION, t);
	}

	public ProcedureException(Throwable t, String... input) {
		super(COMPONENT_NAME, "0030", RESOURCE_LOCATION, t, input);
	}

	public ProcedureException(String errorCode) {
		super(COMPONENT_NAME, errorCode, RESOURCE_LOCATION);
	}

	public ProcedureException(String errorCode, String... input) {
		super(COMPONENT_NAME, errorCode, RESOURCE_LOCATION, input);	
	}
}
