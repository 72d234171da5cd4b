/*
 * Checked exception for cloud lookup failures that carries an ErrorCode. toString puts the numeric
 * code before the message, e.g. "Code:3 ..." for GWLookupError. The cause-taking constructor keeps
 * the wrapped exception as the cause.
 */
package oracle.sysman.emInternalSDK.rproxy.lookup;

public class CloudLookupException extends Exception {

	public static enum ErrorCode {
		RESTError(1), JSONError(2), GWLookupError(3), IOError(4);
		int m_code;

		ErrorCode(int code) {
			m_code = code;
		}

		public int getCode() {
			return m_code;
		}
	}

	private ErrorCode m_errorCode;

	public CloudLookupException(ErrorCode code, String msg) {
		super(msg);
		m_errorCode = code;
	}

	public CloudLookupException(Exception e, ErrorCode code) {
		super(e);
		m_errorCode = code;
	}

	public ErrorCode getErrorCode() {
		return m_errorCode;
	}

	public String toString() {
		return "Code:" + m_errorCode.getCode() + " " + this.getMessage();
	}
}
