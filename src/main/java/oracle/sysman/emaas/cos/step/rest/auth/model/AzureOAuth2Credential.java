/*
 * Typed view of an Azure OAuth2 credential over the generic Credential. Directory id, application
 * id and application key come from stored column values. Login and resource URLs come only from
 * the user inputs map.
 */
package oracle.sysman.emaas.cos.step.rest.auth.model;

import oracle.sysman.emaas.cos.step.rest.auth.AuthSchemes;

import org.apache.commons.lang3.StringUtils;

public class AzureOAuth2Credential extends Credential {
	public static final String KEY_ACTIVE_DIRECTORY_ID = "activeDirectoryId";
    public static final String KEY_APPLICATION_ID = "applicationId";
    public static final String KEY_APPLICATION_KEY = "applicationKey";
    public static final String KEY_LOGIN_URL = "loginUrl";
    public static final String KEY_RESOURCE_URL = "resourceUrl";

    public AzureOAuth2Credential(Credential cred) {
        super(typeValidatedCredential(AuthSchemes.AZURE_OAUTH2, cred));
    }

    public String getActiveDirectoryId() {
        return getColumnValue(KEY_ACTIVE_DIRECTORY_ID);
    }

    public String getApplicationId() {
        return getColumnValue(KEY_APPLICATION_ID);
    }

    public String getApplicationKey() {
        return getColumnValue(KEY_APPLICATION_KEY);
    }

    /**
     * Returns null when the user inputs map is null or holds an empty value. Unlike the AWS
     * region, it has no fallback to the column values.
     */
    public String getLoginUrl() {
    	String loginUrl = null;
    	if (getUserInputsMap() != null
    			&& !StringUtils.isEmpty(getUserInputsMap().get(KEY_LOGIN_URL))) {
    		loginUrl = getUserInputsMap().get(KEY_LOGIN_URL);
        }
        return loginUrl;
    }

    public String getResourceUrl() {
    	String resourceUrl = null;
    	if (getUserInputsMap() != null
    			&& !StringUtils.isEmpty(getUserInputsMap().get(KEY_RESOURCE_URL))) {
    		resourceUrl = getUserInputsMap().get(KEY_RESOURCE_URL);
        } 
        return resourceUrl;
    }
}
