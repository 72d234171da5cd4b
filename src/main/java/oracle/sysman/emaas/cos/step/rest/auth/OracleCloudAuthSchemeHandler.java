/*
 * Adds authentication headers to a REST invocation from an Oracle Public Cloud credential. apply
 * first validates the required properties and wraps the credential as an
 * OraclePublicCloudCredential. It then checks the user-supplied service type against
 * OraclePublicCloudServiceTypesEnum. A compute type gets a Cookie header fetched through the
 * OPCHandlerCommon instance, using a composed user name and the invocation URI. The standard type
 * gets Basic Authorization and tenant headers instead.
 */
package oracle.sysman.emaas.cos.step.rest.auth;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.DatatypeConverter;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.step.rest.auth.model.Credential;
import oracle.sysman.emaas.cos.step.rest.auth.model.OraclePublicCloudCredential;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;

import org.apache.commons.lang3.StringUtils;

public class OracleCloudAuthSchemeHandler extends AuthSchemeHandlerCommon {

	/**
	 * Per-instance rather than static, so the setter replaces the cookie source for this handler
	 * only.
	 */
	private OPCHandlerCommon OPC_HANDLER_COMMON = new OPCHandlerCommon();
	public static final String USERNAME_ERROR_MSG = "Oracle Public Cloud "
			+ " - user name value is empty.";
	public static final String PASSWORD_ERROR_MSG = "Oracle Public Cloud "
			+ " - password value is empty.";
	public static final String TENANT_ERROR_MSG = "Oracle Public Cloud "
			+ " - tenant id value is empty.";
	private static final String COOKIE_KEY = "Cookie";
	private static final String TENANT_KEY = "tenantId";
	private static final String AUTHORIZATION_HEADER="Authorization";
	private static final String TENANT_HEADER="X-ID-TENANT-NAME";
	/**
	 * Maps each property key passed to validateCredential to the message for an empty value. It is
	 * built once in the static block and cannot be modified. TENANT_KEY holds the same string as
	 * OraclePublicCloudCredential.KEY_TENANTID.
	 */
	public static Map<String, String> propErrorMsgMap = null;
	public static List<String> serviceTypesList = null;
	// error messages for required credential properties
	static {
		Map<String, String> msgMap = new HashMap<String, String>();
		msgMap.put(OraclePublicCloudCredential.KEY_USERNAME,
				USERNAME_ERROR_MSG);
		msgMap.put(OraclePublicCloudCredential.KEY_PASSWORD,
				PASSWORD_ERROR_MSG);
		msgMap.put(TENANT_KEY,
				TENANT_ERROR_MSG);
		propErrorMsgMap = Collections.unmodifiableMap(msgMap);
	}

	@Override
	public void apply(RESTInvocation restData, Credential credential)
			throws ServiceException {//NOSONAR
		// Validate credential
		validateCredential(credential, propErrorMsgMap);
		OraclePublicCloudCredential opcCredential = new OraclePublicCloudCredential(credential);

		// Oracle Public cloud type is compute or standard
		String serviceType = opcCredential.getServiceType();
		// Throws before any header is added if the type is empty or unrecognised, so fromValue on
		// the next line never returns null here.
		validateServiceType(serviceType);

		//Compute type uses cookie
		if(OraclePublicCloudServiceTypesEnum.fromValue(serviceType)==OraclePublicCloudServiceTypesEnum.COMPUTE){
			// Sends the /Compute-<id>/<user> form of the name, not the plain username that the
			// standard branch uses.
			String cookieVal = OPC_HANDLER_COMMON. getAuthenticationCookie(
					getOpcUserName(opcCredential),opcCredential.getPassword(),restData.getUri());

			restData.addHeader(COOKIE_KEY, cookieVal);
		}
		else{// Standard type uses basic authentication
			// Example: username u and password p give u:p, which is UTF-8 encoded and Base64
			// encoded to dTpw, so the header is Basic dTpw.
			String authString= opcCredential.getUsername()+":"+opcCredential.getPassword();
			String basicAuthString="Basic "+DatatypeConverter.printBase64Binary(authString.getBytes(StandardCharsets.UTF_8));
			restData.addHeader(AUTHORIZATION_HEADER, basicAuthString);
			restData.addHeader(TENANT_HEADER, opcCredential.getTenantId());
		}
	}

	/**
	 * Returns true or throws, and never returns false. An empty or null type gives EMPTY_DATA. A
	 * value that matches no enum value, ignoring case, gives INVALID_ARGUMENT. Both messages list
	 * the allowed values.
	 */
	public boolean validateServiceType(String serviceType)
			throws ServiceException {//NOSONAR
		if (StringUtils.isEmpty(serviceType))
		{
			throw new ServiceException(ServiceErrorCode.EMPTY_DATA,
					"Service type not set for Oracle public cloud credential."
						+ "Possible values are: "
						+ Arrays.toString(OraclePublicCloudServiceTypesEnum.values()) );//NOSONAR

		}
		if (OraclePublicCloudServiceTypesEnum.fromValue(serviceType) == null) {
             throw new ServiceException(ServiceErrorCode.INVALID_ARGUMENT, "Invalid service type:"
				+ serviceType + "Possible values are: "
				+ Arrays.toString(OraclePublicCloudServiceTypesEnum.values()));//NOSONAR
		}
		return true;
	}

	/**
	 * Sets the handler used to obtain the authentication cookie
	 * @param oPC_HANDLER_COMMON
	 */
	public void setOPC_HANDLER_COMMON(OPCHandlerCommon oPC_HANDLER_COMMON) {
		OPC_HANDLER_COMMON = oPC_HANDLER_COMMON;
	}
	/**
	 * Function to return OPC username in format /Compute-&lt;serviceInstanceId or tenantId&gt;/username
	 * @param opcCredential
	 * @return user name
	 */
	private String getOpcUserName(OraclePublicCloudCredential opcCredential) {
		StringBuilder sb = new StringBuilder("/Compute-");
		String serviceInstanceId = opcCredential.getServiceInstanceId();
		// A blank service instance id falls back to the tenant id. For example, an empty instance
		// id, tenant t1 and user u1 give /Compute-t1/u1.
		sb.append(StringUtils.isNotBlank(serviceInstanceId) ? serviceInstanceId : opcCredential.getTenantId());
		sb.append("/");
		sb.append(opcCredential.getUsername());
		return sb.toString();
	}
}
