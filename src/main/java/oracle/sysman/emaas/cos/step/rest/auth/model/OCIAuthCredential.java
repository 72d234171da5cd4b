/*
 * Typed view of an OCI API-key credential exposing the fingerprint, private key, pass phrase,
 * tenancy and user column values. The tenant id is stored under the key tenancy and the user id
 * under user. Any getter returns null when its key or the column map is missing.
 */
package oracle.sysman.emaas.cos.step.rest.auth.model;

import oracle.sysman.emaas.cos.step.rest.auth.AuthSchemes;

public class OCIAuthCredential extends Credential {
	public static final String KEY_FINGER_PRINT="fingerprint";
    public static final String KEY_PRIVATE_KEY="private_key";
    public static final String KEY_PASS_PHRASE="pass_phrase";
    public static final String KEY_TENANT_ID="tenancy";
    public static final String KEY_USER_ID="user";

    public OCIAuthCredential(Credential cred) {
        super(typeValidatedCredential(AuthSchemes.OCI_AUTH,cred));
    }

    public String getFingerPrint() {
        return getColumnValue(KEY_FINGER_PRINT);
    }

    public String getPrivateKey() {
        return getColumnValue(KEY_PRIVATE_KEY);
    }

    public String getPassPhrase() {
        return getColumnValue(KEY_PASS_PHRASE);
    }

    public String getTenantId() {
        return getColumnValue(KEY_TENANT_ID);
    }

    public String getUserId() {
        return getColumnValue(KEY_USER_ID);
    }
}
