/*
 * Typed view of an Oracle Public Cloud credential. Username, password and tenant id come from
 * stored column values, while service type and service instance id come from the user inputs map.
 * The two SERVICE_TYPE_ constants match the values in OraclePublicCloudServiceTypesEnum.
 */
package oracle.sysman.emaas.cos.step.rest.auth.model;

import oracle.sysman.emaas.cos.step.rest.auth.AuthSchemes;

/**
 * Authentication credential model for Oracle Public Cloud
 **/
public class OraclePublicCloudCredential extends Credential {
	public static final String KEY_USERNAME = "username";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_TENANTID = "tenantId";
	public static final String SERVICE_TYPE = "serviceType";
	public static final String SERVICE_INSTANCE_ID = "serviceInstanceId";
	public static final String SERVICE_TYPE_STANDARD = "standard";
	public static final String SERVICE_TYPE_COMPUTE = "compute";

	public OraclePublicCloudCredential(Credential cred) {
		super(typeValidatedCredential(AuthSchemes.ORACLE_PUBLIC_CLOUD, cred));
	}

	public String getUsername() {
		return getColumnValue(KEY_USERNAME);
	}

	public String getPassword() {
		return getColumnValue(KEY_PASSWORD);
	}

	public String getTenantId() {
		return getColumnValue(KEY_TENANTID);
	}

	/**
	 * Requires the user inputs map to be set, since a null map makes this call throw
	 * NullPointerException. A missing key gives null. getServiceInstanceId behaves the same way.
	 */
	public String getServiceType() {
		return getUserInputsMap().get(SERVICE_TYPE);
	}

	public String getServiceInstanceId() {
		return getUserInputsMap().get(SERVICE_INSTANCE_ID);
	}

}
