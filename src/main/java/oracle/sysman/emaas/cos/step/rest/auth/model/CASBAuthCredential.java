/*
 * Typed view of a CASB credential exposing the token URL, access key and access secret column
 * values. The accessor names carry a Key prefix that the column keys lack, and each returns null
 * when the key or column map is missing.
 */
package oracle.sysman.emaas.cos.step.rest.auth.model;

import oracle.sysman.emaas.cos.step.rest.auth.AuthSchemes;

public class CASBAuthCredential extends Credential {
    public static final String KEY_TOKEN_URL="tokenURL";
    public static final String KEY_ACCESS_KEY="accessKey";
    public static final String KEY_ACCESS_SECRET="accessSecret";

    public CASBAuthCredential(Credential cred) {
        super(typeValidatedCredential(AuthSchemes.CASB_AUTH, cred));
    }

    public String getTokenUrl() {
        return getColumnValue(KEY_TOKEN_URL);
    }

    public String getKeyAccessKey() {
        return getColumnValue(KEY_ACCESS_KEY);
    }

    public String getKeyAccessSecret() {
        return getColumnValue(KEY_ACCESS_SECRET);
    }
}
