/*
 * Typed view of an Autonomous DB credential that reads token URL, user name, tenant name, database
 * name and password from the stored column values. Each getter returns null when its key is absent
 * or the column map is null, and none of them reads the user inputs. The copy constructor keeps
 * the source credential's user inputs map.
 */
package oracle.sysman.emaas.cos.step.rest.auth.model;

import oracle.sysman.emaas.cos.step.rest.auth.AuthSchemes;

/**
 * Authentication credential model for Autonomous DB
 */

public class AutonomousDBCredential extends Credential {
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_TENANT_NAME = "tenant_name";
    public static final String KEY_DATABASE_NAME = "database_name";
    public static final String KEY_TOKEN_URL = "token_url";

    public AutonomousDBCredential(Credential cred) {
        super(typeValidatedCredential(AuthSchemes.AUTONOMOUS_DB, cred));
    }

    public String getTokenUrl() {
        return getColumnValue(KEY_TOKEN_URL);
    }

    public String getUserName() {
        return getColumnValue(KEY_USERNAME);
    }

    public String getTenantName() {
        return getColumnValue(KEY_TENANT_NAME);
    }

    public String getDatabaseName() {
        return getColumnValue(KEY_DATABASE_NAME);
    }

    public String getPassword() {
        return getColumnValue(KEY_PASSWORD);
    }
}
