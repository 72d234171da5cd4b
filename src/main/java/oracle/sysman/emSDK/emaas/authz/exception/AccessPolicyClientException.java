/*
 * Checked exception for access-policy operations that carries a PolicyErrorCode. The code supplies
 * the number shown by toString and picks the HTTP status returned for the failure.
 */
package oracle.sysman.emSDK.emaas.authz.exception;

import javax.ws.rs.core.Response;

public class AccessPolicyClientException extends Exception {

	private static final long serialVersionUID = -4094272754799888220L;

	/**
	 * Each constant has a fixed numeric code, with InternalError set apart at 999.
	 */
	public static enum PolicyErrorCode {
		Ignore(0),
		PolicyNotFoundDB(1), 
		SQLException(2),
		ValidationError(3),
		PolicyAlreadyExists(4),
		AccessDenied(5),
		ConsumerError(6),
		TenantMappingError(7),
		InternalError(999); 

		int m_code;

		PolicyErrorCode(int c) {
			this.m_code = c;
		}

		public int getCode() {
			return m_code;

		}
	}

	private PolicyErrorCode m_errorCode;

	public AccessPolicyClientException(PolicyErrorCode code, String msg) {
	  super(msg);
		m_errorCode= code;
	}

	public AccessPolicyClientException(Exception e, PolicyErrorCode code) {
	  super(e);
		m_errorCode= code;
	}

	public AccessPolicyClientException(Exception e, PolicyErrorCode code, String msg) {
	  super(msg,e);
		m_errorCode= code;
	}

	
	public PolicyErrorCode getErrorCode() {
		return m_errorCode;
	}
	
	@Override
	public String toString() {
		// For PolicyAlreadyExists this gives "Code:4 " plus the message. When built from a cause
		// alone, getMessage is that cause's toString.
		return "Code:"+m_errorCode.getCode()+" "+getMessage();
	}
	
	
	/**
	 * SQLException and InternalError map to 500, PolicyAlreadyExists to 409 and AccessDenied to
	 * 401. Every other code, including Ignore, ValidationError and a null code, falls through to
	 * 400.
	 */
	public Response.Status getHTTPResponseStatus() {
		
		if((m_errorCode == PolicyErrorCode.SQLException ||m_errorCode == PolicyErrorCode.InternalError )) {
			return Response.Status.INTERNAL_SERVER_ERROR;
		}else if(m_errorCode == PolicyErrorCode.PolicyAlreadyExists) {
			return Response.Status.CONFLICT;
		}
		else if(m_errorCode == PolicyErrorCode.AccessDenied) {
			return Response.Status.UNAUTHORIZED;
		}
		
			return Response.Status.BAD_REQUEST;
		
	}
}
