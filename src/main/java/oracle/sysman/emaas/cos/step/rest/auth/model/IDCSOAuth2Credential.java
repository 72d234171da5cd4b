/*
 * Typed view of an IDCS OAuth2 credential over the generic Credential. Token URL, client id and
 * client secret are read from stored column values. Grant type and scope are read only from the
 * user inputs map.
 */
package oracle.sysman.emaas.cos.step.rest.auth.model;

import oracle.sysman.emaas.cos.step.rest.auth.AuthSchemes;

import org.apache.commons.lang3.StringUtils;

public class IDCSOAuth2Credential extends Credential {
    public static final String KEY_TOKEN_URL="tokenURL";
    public static final String KEY_GRANT_TYPE="grantType";
    public static final String KEY_CLIENT_ID="clientID";
    public static final String KEY_CLIENT_SECRET="clientSecret";
    public static final String KEY_SCOPE="scope";

    public IDCSOAuth2Credential(Credential cred) {
        super(typeValidatedCredential(AuthSchemes.IDCS_OAUTH2, cred));
    }

    public String getTokenUrl() {
        return getColumnValue(KEY_TOKEN_URL);
    }

    public String getClientId() {
        return getColumnValue(KEY_CLIENT_ID);
    }

    public String getClientSecret() {
        return getColumnValue(KEY_CLIENT_SECRET);
    }

    /**
     * Yields null when the user inputs map is null or the entry is empty. getScope follows the
     * same rule, and neither method reads the column values.
     */
    public String getGrantType() {
    	String grantType = null;
    	if (getUserInputsMap() != null
    			&& !StringUtils.isEmpty(getUserInputsMap().get(KEY_GRANT_TYPE))) {
    		grantType = getUserInputsMap().get(KEY_GRANT_TYPE);
        }
        return grantType;
    }

    public String getScope() {
    	String scope = null;
    	if (getUserInputsMap() != null
    			&& !StringUtils.isEmpty(getUserInputsMap().get(KEY_SCOPE))) {
    		scope = getUserInputsMap().get(KEY_SCOPE);
        }
        return scope;
    }
}
