package oracle.sysman.emSDK.emaas.authz.exception;

/**
 * Thrown when the authorization (privileges, roles, grants) of a user cannot be checked: bad
 * input, or no valid answer from the authorization service.
 */
public class AuthorizationException extends Exception {

	private static final long serialVersionUID = 1L;

	public AuthorizationException(String message) {
		super(message);
	}

	public AuthorizationException(String message, Throwable cause) {
		super(message, cause);
	}

	public AuthorizationException(Throwable cause) {
		super(cause);
	}
}
