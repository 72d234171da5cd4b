/*
 * Typed view of a basic-auth credential exposing the username and password column values. Each
 * returns null when the key or the column map is missing.
 */
package oracle.sysman.emaas.cos.step.rest.auth.model;

import oracle.sysman.emaas.cos.step.rest.auth.AuthSchemes;

public class BasicAuthCredential extends Credential {
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";

    public BasicAuthCredential(Credential cred) {
        super(typeValidatedCredential(AuthSchemes.BASIC_AUTH, cred));
    }

    public String getUsername() {
        return getColumnValue(KEY_USERNAME);
    }

    public String getPassword() {
        return getColumnValue(KEY_PASSWORD);
    }
}
