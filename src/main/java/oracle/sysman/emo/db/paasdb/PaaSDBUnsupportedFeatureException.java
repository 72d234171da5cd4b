package oracle.sysman.emo.db.paasdb;

/**
 * Thrown to end request processing when a page is not offered for a PaaS target.
 */
public class PaaSDBUnsupportedFeatureException extends Exception {

	//Empty message instead of the default null message
    private static final String s_message = "";

	public PaaSDBUnsupportedFeatureException() {
		// Empty string keeps getMessage() from returning null.
		super(s_message);
	}

	public PaaSDBUnsupportedFeatureException(String message) {
		super(message);
	}
}
